// Stand-in for the program guide's plug-in API (devplugin): a plug-in's page in the settings dialog.
package devplugin;

import javax.swing.Icon;
import javax.swing.JPanel;

public interface SettingsTab {

	JPanel createSettingsPanel();

	void saveSettings();

	Icon getIcon();

	String getTitle();
}
