/*
 * Table cell editor that shows a fixed JButton, with either an icon or a text, in place of the
 * cell. Clicking the button ends editing at once.
 */
package aldenia.timerTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class EditorButton extends DefaultCellEditor {
  private static final long serialVersionUID = 1L;
  private JButton button = new JButton();
  
  private void init() {
    // Editing starts only on a double click.
    this.setClickCountToStart(2);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Stopping the edit makes the JTable write the editor value back through the model's
        // setValueAt.
        fireEditingStopped();
      }
    });
  }
  
  public EditorButton(ImageIcon icon) {
    // The JCheckBox only satisfies the DefaultCellEditor constructor; getTableCellEditorComponent
    // always returns the button instead.
    super(new JCheckBox());
    init();
    button.setIcon(icon);
    button.setText("");
  }
  
  public EditorButton(String text) {
    super(new JCheckBox());
    init();
    button.setIcon(null);
    button.setText(text);
  }
  
  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
    return button;
  }
}
