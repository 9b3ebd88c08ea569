/*
 * Cell editor that shows a Calendar cell as zero-padded day and month text, e.g. "05.03.", in a
 * text field.
 */
package aldenia.timerTable;

import java.awt.Component;
import java.util.Calendar;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class EditorDate extends DefaultCellEditor {
  private static final long serialVersionUID = 1L;
  
  public EditorDate() {
    super(new JTextField());
  }
  
  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    // The super call lets the delegate set up the text field first; its text is then overwritten.
    super.getTableCellEditorComponent(table, value, isSelected, row, column);
    // value must be a Calendar, and a null value throws. The year is not shown.
    Calendar calendar = (Calendar)value;
    int d = calendar.get(Calendar.DATE);
    int m = calendar.get(Calendar.MONTH)+1;
    ((JTextField)this.editorComponent).setText(((d<10) ? "0" + d : d) + "." + ((m<10) ? "0" + m : m) + ".");
    return editorComponent;
  }
}
