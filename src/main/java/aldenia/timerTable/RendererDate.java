/*
 * Formats a Calendar cell value as two-digit day and month, on top of the default renderer.
 */
package aldenia.timerTable;

import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;

/**
 * Shows a Calendar as day and month, as EditorDate does: 5 March gives "05.03.".
 */
public class RendererDate extends RendererDefault {
  private static final long serialVersionUID = 1L;
  
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, 
      int row, int column) {
    // Called first so that the selection colours and the focus border come from the default
    // renderer; the text it sets is then replaced.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // A value that is not a Calendar throws ClassCastException here, and null fails on the next
    // line.
    Calendar calendar = (Calendar)value;
    int d = calendar.get(Calendar.DATE);
    // Calendar.MONTH counts from 0, so March reads 2 and becomes 3.
    int m = calendar.get(Calendar.MONTH)+1;
    this.setText(((d<10) ? "0" + d : d) + "." + ((m<10) ? "0" + m : m) + ".");
    return this;
  }
}
