/*
 * Renders a Channel cell as its default icon scaled to fit 40x20, with the channel name as
 * tooltip.
 */
package aldenia.timerTable;

import devplugin.Channel;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public class RendererChannel extends RendererDefault {
  private static final long serialVersionUID = 1L;
  
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, 
      int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    Channel channel = (Channel)value ;
    // Icon, text and tooltip are reset first because one renderer draws every cell; a null channel
    // leaves the cell empty.
    this.setIcon(null);
    this.setText("");
    this.setToolTipText("");
    if (channel != null) {
      this.setToolTipText(channel.getName());
      // The default icon is cast to ImageIcon, so an icon of another type throws.
      Image image = ((ImageIcon)channel.getDefaultIcon()).getImage();
      float h = image.getHeight(this);
      float w = image.getWidth(this);
      // Height is capped at 20 and then width at 40, keeping the aspect ratio. A 100x50 logo
      // becomes 40x20; a 120x20 logo becomes 40 wide and 6.67 high, truncated to 6.
      if (h > 20) {
        w = w / (h/20);
        h = 20;
      }
      if (w > 40) {
        h = h / (w/40);
        w = 40;
      }
      image = image.getScaledInstance((int)w, (int)h, Image.SCALE_SMOOTH);
      this.setIcon(new ImageIcon(image));
    }
    return this;
  }
}
