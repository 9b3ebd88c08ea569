// Stand-in for the program guide's plug-in API (devplugin): names an icon of the guide's theme.
package devplugin;

public class ThemeIcon {

	public ThemeIcon(String category, String name, int size) {
	}
}
