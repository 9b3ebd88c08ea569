package aldenia.timerTable;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Plain cell renderer of the timer table; the other renderers build on it.
 */
public class RendererDefault extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;
}
