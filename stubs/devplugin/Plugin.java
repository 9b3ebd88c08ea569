// Stand-in for the program guide's plug-in API (devplugin): only what this plug-in and the host stand-in use.
package devplugin;

import java.awt.image.BufferedImage;
import java.util.Properties;

import javax.swing.ImageIcon;

public abstract class Plugin {

	private static PluginManager pluginManager;

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Called by the host before it creates a plug-in. */
	public static void setPluginManager(PluginManager manager) {
		pluginManager = manager;
	}

	/** There is no icon theme here: a blank icon of size x size. */
	public ImageIcon createImageIcon(String category, String name, int size) {
		return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
	}

	public PluginInfo getInfo() {
		return new PluginInfo(getClass(), getClass().getSimpleName(), "", "");
	}

	public void loadSettings(Properties settings) {
	}

	public Properties storeSettings() {
		return null;
	}

	public SettingsTab getSettingsTab() {
		return null;
	}

	public ActionMenu getContextMenuActions(Program program) {
		return null;
	}

	public ActionMenu getButtonAction() {
		return null;
	}
}
