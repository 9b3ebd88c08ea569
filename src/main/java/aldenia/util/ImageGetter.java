/*
 * Loads the icon PNG for each EnumImageIcon constant from classpath resources in this class's
 * package.
 */
package aldenia.util;

import javax.swing.ImageIcon;

public class ImageGetter {

	private static ImageIcon get(String filename) {
		return new ImageIcon(ImageGetter.class.getResource(filename));
	}

	public static ImageIcon getImageIcon(EnumImageIcon enumImageIcon) {

		try {
			if (EnumImageIcon.HARDDISC.equals(enumImageIcon)) {
				return get("harddisc.png");
			}
			if (EnumImageIcon.DELETE.equals(enumImageIcon)) {
				return get("delete.png");
			}

		} catch (Exception e) {
			// A loading failure is rethrown and names the constant.
			throw new RuntimeException("Das Bild [" + enumImageIcon + "] konnte nicht geladen werden");
		}

		// Reached only for a null argument.
		return null;
	}
}
