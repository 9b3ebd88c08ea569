// Stand-in for the program guide's plug-in API (devplugin): a channel of the guide.
package devplugin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Channel {

	private final String name;

	public Channel(String name) {
		this.name = name;
	}

	public String getDefaultName() {
		return name;
	}

	public String getName() {
		return name;
	}

	/** There is no channel logo here: a blank placeholder. */
	public Icon getDefaultIcon() {
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, 40, 20);
		return new ImageIcon(image);
	}
}
