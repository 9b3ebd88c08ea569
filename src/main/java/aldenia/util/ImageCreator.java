/*
 * Builds AWT images: solid color swatches, and labels that draw an icon next to text. A label's
 * cyan background is made transparent by running the image through an RGB filter that clears the
 * alpha of matching pixels.
 */
package aldenia.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.ImageIcon;

public class ImageCreator {

	public static Image makeTransparent(Image image, final Color color) {
		ImageFilter imageFilter = new RGBImageFilter() {
			public int markerRGB;

			{
				// Forcing the alpha bits to opaque makes the comparison below depend only on the
				// RGB part.
				markerRGB = color.getRGB() | 0xFF000000;
			}

			@Override
			public final int filterRGB(int x, int y, int rgb) {
				// Example: for cyan the marker is 0xFF00FFFF, so a pixel of 0xFF00FFFF becomes
				// 0x0000FFFF, which is fully transparent. Any other pixel passes through
				// unchanged.
				if ((rgb | 0xFF000000) == markerRGB) {
					return 0x00FFFFFF & rgb;
				} else {
					return rgb;
				}
			}
		};
		ImageProducer imageProducer = new FilteredImageSource(image.getSource(), imageFilter);
		return Toolkit.getDefaultToolkit().createImage(imageProducer);
	}
	
	public static Image createImage(int width, int height, Color color) {

		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.white);
		g.fill3DRect(0, 0, width, height, true);
		
		g.setColor(color);
		// The colored 3D rectangle covers the white one completely, leaving the color with raised
		// edge shading.
		g.fill3DRect(0, 0, width, height, true);
		
		ImageIcon imageIcon = new ImageIcon(img);
		return imageIcon.getImage();
	}
	

	public static Image createImage(int width, int height, String text, Image icon) {

		// This first image only supplies font metrics to measure the text.
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setFont(new Font("Dialog", Font.PLAIN, 10));
		FontMetrics fontMetrics = g.getFontMetrics(g.getFont());

		int adv = fontMetrics.stringWidth(text);
		// The width leaves 16 pixels for the icon plus a 1-pixel gap, so text 40 pixels wide gives
		// a 57-pixel image.
		img = new BufferedImage(adv + 17, height, BufferedImage.TYPE_INT_RGB);
		g = img.getGraphics();
		g.setFont(new Font("Dialog", Font.PLAIN, 10));
		g.setColor(Color.CYAN);
		g.fillRect(0, 0, img.getWidth(), height);

		g.setColor(Color.BLACK);
		g.setFont(new Font("Dialog", Font.PLAIN, 10));
		g.drawImage(icon, 0, 4, 16, 16, null);
		g.drawString(text, 17, 15);

		ImageIcon imageIcon = new ImageIcon(img);
		// Every pure cyan pixel becomes transparent, including any inside the icon.
		return makeTransparent(imageIcon.getImage(), Color.CYAN);
	}

}
