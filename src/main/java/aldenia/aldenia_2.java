/*
 * Plugin entry point that keeps the settings in a static Properties field read by AddAction and
 * the timer table dialog. The host hands settings in through loadSettings and gets the same object
 * back from storeSettings. The class also builds text-labelled icons, a "Aufnehmen" context menu
 * with five AddAction entries for modes 0 to 4, and a toolbar group whose one child opens the
 * timer table.
 */
package aldenia;

import devplugin.ActionMenu;
import devplugin.ContextMenuAction;
import devplugin.Plugin;
import devplugin.PluginInfo;
import devplugin.Program;
import devplugin.ThemeIcon;
import devplugin.Version;

import aldenia.core.settings.SettingsTab;
import aldenia.timer.marker.ProgramMarker;
import aldenia.timerTable.TimerTableDialog;
import aldenia.util.ImageCreator;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class aldenia_2 extends Plugin {

	private SettingsTab settingsTab;

	// icons labelled with the repeat mode
	public static ImageIcon iconOneTime, iconEveryDay, iconEveryWeekday,
			iconWeekly, iconEveryWeekend;
	
	/**
	 * Null until loadSettings runs; AddAction checks for null only when reading the record
	 * padding.
	 */
	public static Properties properties;

	/**
	 * Each icon is a 100 by 20 image combining a repeat label with the 16 pixel theme icon.
	 */
	public aldenia_2() {
		iconOneTime = new ImageIcon(ImageCreator.createImage(
				100,
				20,
				"Einmal",
				createImageIcon("mimetypes", "video-x-generic", 16)
						.getImage()));
		iconEveryDay = new ImageIcon(ImageCreator.createImage(
				100,
				20,
				"Täglich",
				createImageIcon("mimetypes", "video-x-generic", 16)
						.getImage()));
		iconEveryWeekday = new ImageIcon(ImageCreator.createImage(
				100,
				20,
				"Werktags",
				createImageIcon("mimetypes", "video-x-generic", 16)
						.getImage()));
		iconWeekly = new ImageIcon(ImageCreator.createImage(
				100,
				20,
				"Wöchendlich",
				createImageIcon("mimetypes", "video-x-generic", 16)
						.getImage()));
		iconEveryWeekend = new ImageIcon(ImageCreator.createImage(
				100,
				20,
				"Wochenende",
				createImageIcon("mimetypes", "video-x-generic", 16)
						.getImage()));
	}

	// returns PluginsVersion
	public static Version getVersion() {
		return new Version(1, 0, 2, true);
	}

	// returns Icon from current IconTheme
	public ThemeIcon getMarkIconFromTheme() {
		return new ThemeIcon("mimetypes", "video-x-generic",
				16);
	}

	// returns PluginInfo
	public PluginInfo getInfo() {
		return new PluginInfo(getClass(), "etipotpluginLight",
				"Steuerung des HD8-C", "Jonas Beispiel");
	}

	// no plugin data is read
	public void readData(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
	}

	// is called to restore settings (the settings saved in the storeSettings()
	// method)
	public void loadSettings(Properties settings) {
		// Markers are refreshed after the swap so program marks follow the new settings.
		aldenia_2.properties = settings;
		ProgramMarker.refreshMarker();
	}

	public SettingsTab getSettingsTab() {
		// Created on first request and reused afterwards.
		if (settingsTab == null) {
			settingsTab = new SettingsTab();
		}
		return settingsTab;
	}

	public Properties storeSettings() {
		// Returns the same object given to loadSettings, so changes made through it are saved.
		return aldenia_2.properties;
	}

	public void writeData(ObjectOutputStream out) throws IOException {
	}

	public ActionMenu getContextMenuActions(Program program) {
		// A plain entry that only serves as the parent of the mode submenu.
		Action a = new ContextMenuAction();
		a.putValue(Action.NAME, "Aufnehmen");
		a.putValue(Action.SMALL_ICON, createImageIcon("mimetypes",
				"video-x-generic", 16));
		// Submenu order matches the mode numbers 0 to 4.
		return new ActionMenu(a, new ActionMenu[]{
				new ActionMenu(new AddAction(properties, program, 0)),
				new ActionMenu(new AddAction(properties, program, 1)),
				new ActionMenu(new AddAction(properties, program, 2)),
				new ActionMenu(new AddAction(properties, program, 3)),
				new ActionMenu(new AddAction(properties, program, 4))});
	}

	public ActionMenu getButtonAction() {
		AbstractAction actionGrp = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			// Left empty because this entry only groups the child actions.
			public void actionPerformed(ActionEvent evt) {

			}
		};
		actionGrp.putValue(Action.NAME, "etipotpluginLight");
		actionGrp.putValue(Action.SMALL_ICON, createImageIcon("mimetypes",
				"video-x-generic", 16));
		actionGrp.putValue("BigIcon", createImageIcon("mimetypes",
				"video-x-generic", 22));

		AbstractAction timerTableAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent evt) {
				new TimerTableDialog(aldenia_2.properties);
			}
		};
		timerTableAction.putValue(Action.NAME, "Aufnahmen");
		timerTableAction.putValue(Action.SMALL_ICON, createImageIcon("mimetypes",
				"video-x-generic", 16));
		timerTableAction.putValue("BigIcon", createImageIcon("mimetypes",
				"video-x-generic", 22));

		return new ActionMenu(actionGrp, new Action[]{timerTableAction});
	}
}
