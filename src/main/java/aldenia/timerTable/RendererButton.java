package aldenia.timerTable;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the button of the delete and send columns, as EditorButton shows it.
 */
public class RendererButton extends JButton implements TableCellRenderer {
  private static final long serialVersionUID = 1L;
  
  public RendererButton(ImageIcon icon) {
    setIcon(icon);
    setText("");
  }
  
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, 
      int row, int column) {
    return this;
  }
}
