package aldenia.util;

/**
 * Aufzählungstyp für die Bilder im Projekt
 */
public enum EnumImageIcon {
	/**
	 * Every constant needs a branch in ImageGetter.getImageIcon, otherwise that returns null.
	 */
	HARDDISC, DELETE;
}
