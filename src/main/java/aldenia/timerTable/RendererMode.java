/*
 * Renders the repeat-mode column by showing the German name for the timer's repeat code.
 */
package aldenia.timerTable;

import aldenia.technisat.Timer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RendererMode extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;
  
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, 
      int row, int column) {
    // super first sets the text from value's toString, and that text stays when repeat matches
    // none of the five codes.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    setHorizontalAlignment(SwingConstants.LEADING);
    // value must be a Timer; a null value throws.
    Timer timer = (Timer)value;
    value = timer.repeat;
    if ("1x".equals(value))
      this.setText("Einmal");
    if ("T".equals(value))
      this.setText("Täglich");
    if ("1 W".equals(value))
      this.setText("Wöchentlich");
    if ("1-5".equals(value))
      this.setText("Werktags");
    if ("6-7".equals(value))
      this.setText("Wochenende");
    return this;
  }
}
