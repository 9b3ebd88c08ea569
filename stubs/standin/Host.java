// Stand-in for the TV-Browser program guide: loads the plug-in aldenia.aldenia_2 as the guide would,
// with guide data from a text file and settings from a Properties file, and shows the programs with
// their marks, the plug-in's context menu, its toolbar action and its settings page.
package standin;

import aldenia.aldenia_2;

import devplugin.ActionMenu;
import devplugin.Channel;
import devplugin.Date;
import devplugin.Marker;
import devplugin.Plugin;
import devplugin.PluginInfo;
import devplugin.PluginManager;
import devplugin.Program;
import devplugin.SettingsTab;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class Host implements PluginManager {

	private static final String[] COLUMNS = { "Tag", "Start", "Ende", "Sender", "Titel", "Markierungen" };

	private final Map<String, Channel> channels = new LinkedHashMap<String, Channel>();
	private final List<Program> programs = new ArrayList<Program>();

	/** One program a line: channel|day|HH:MM|minutes|title|episode|short info, day 0 being today. */
	public Host(String epgFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(epgFile), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (!channels.containsKey(f[0])) {
				channels.put(f[0], new Channel(f[0]));
			}
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(f[1]));
			String[] time = f[2].split(":");
			programs.add(new Program(channels.get(f[0]), new Date(day), Integer.parseInt(time[0]),
					Integer.parseInt(time[1]), Integer.parseInt(f[3]), f[4], f[5].isEmpty() ? null : f[5], f[6]));
		}
	}

	/**
	 * Every channel named in the guide-data file counts as subscribed here, whereas the guide
	 * itself returns only the channels the user has chosen.
	 */
	public Channel[] getSubscribedChannels() {
		return channels.values().toArray(new Channel[0]);
	}

	public Iterator<Program> getChannelDayProgram(Date date, Channel channel) {
		List<Program> day = new ArrayList<Program>();
		for (Program p : programs) {
			if (p.getChannel() == channel && p.getDate().equals(date)) {
				day.add(p);
			}
		}
		return day.isEmpty() ? null : day.iterator();
	}

	public Program[] getMarkedPrograms() {
		List<Program> marked = new ArrayList<Program>();
		for (Program p : programs) {
			if (p.getMarkers().length > 0) {
				marked.add(p);
			}
		}
		return marked.toArray(new Program[0]);
	}

	public static void main(String[] args) throws IOException {
		final Host host = new Host(args.length > 0 ? args[0] : "stubs/epg.txt");
		final File settingsFile = new File(args.length > 1 ? args[1] : "settings.properties");
		Plugin.setPluginManager(host);
		Properties settings = new Properties();
		if (settingsFile.exists()) {
			InputStream in = new FileInputStream(settingsFile);
			settings.load(in);
			in.close();
		}
		final aldenia_2 plugin = new aldenia_2();
		plugin.loadSettings(settings);
		SwingUtilities.invokeLater(() -> host.show(plugin, settingsFile));
	}

	private void show(final aldenia_2 plugin, final File settingsFile) {
		PluginInfo info = plugin.getInfo();
		final JFrame frame = new JFrame(info.getName() + " - " + info.getDescription() + " " + aldenia_2.getVersion());
		final JTable table = new JTable(new AbstractTableModel() {
			private static final long serialVersionUID = 1L;

			public int getRowCount() {
				return programs.size();
			}

			public int getColumnCount() {
				return COLUMNS.length;
			}

			@Override
			public String getColumnName(int column) {
				return COLUMNS[column];
			}

			public Object getValueAt(int row, int column) {
				Program p = programs.get(row);
				switch (column) {
				case 0: return p.getDate();
				case 1: return p.getTimeString();
				case 2: return p.getEndTimeString();
				case 3: return p.getChannel().getName();
				case 4: return p.getTitle();
				default: return p;
				}
			}
		});
		table.setRowHeight(22);
		table.getColumnModel().getColumn(4).setPreferredWidth(200);
		table.getColumnModel().getColumn(5).setPreferredWidth(250);
		table.getColumnModel().getColumn(5).setCellRenderer((t, value, selected, focus, row, column) -> {
			JPanel icons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			for (Marker marker : ((Program) value).getMarkers()) {
				for (Icon icon : marker.getMarkIcons((Program) value)) {
					icons.add(new JLabel(icon));
				}
			}
			return icons;
		});
		Program.setMarkListener(table::repaint);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				popup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				popup(e);
			}

			private void popup(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				if (e.isPopupTrigger() && row >= 0) {
					table.setRowSelectionInterval(row, row);
					JPopupMenu menu = new JPopupMenu();
					menu.add(item(plugin.getContextMenuActions(programs.get(row))));
					menu.show(table, e.getX(), e.getY());
				}
			}
		});

		JMenuBar bar = new JMenuBar();
		bar.add(item(plugin.getButtonAction()));
		JMenu settingsMenu = new JMenu("Einstellungen");
		JMenuItem settingsItem = new JMenuItem(plugin.getSettingsTab().getTitle());
		settingsItem.addActionListener(e -> settingsDialog(frame, plugin, settingsFile));
		settingsMenu.add(settingsItem);
		bar.add(settingsMenu);
		frame.setJMenuBar(bar);

		frame.add(new JScrollPane(table));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				store(plugin, settingsFile);
			}
		});
		frame.setSize(900, 600);
		frame.setVisible(true);
	}

	/** An action with sub-actions becomes a menu of them, with its own name and icon. */
	private static JMenuItem item(ActionMenu actionMenu) {
		if (actionMenu.getSubItems().length == 0) {
			return new JMenuItem(actionMenu.getAction());
		}
		JMenu menu = new JMenu(actionMenu.getAction());
		for (ActionMenu sub : actionMenu.getSubItems()) {
			menu.add(item(sub));
		}
		return menu;
	}

	private static void settingsDialog(JFrame frame, final aldenia_2 plugin, final File settingsFile) {
		final SettingsTab tab = plugin.getSettingsTab();
		final JDialog dialog = new JDialog(frame, tab.getTitle(), true);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			tab.saveSettings();
			store(plugin, settingsFile);
			dialog.dispose();
		});
		JButton cancel = new JButton("Abbrechen");
		cancel.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		dialog.add(tab.createSettingsPanel(), BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

	private static void store(aldenia_2 plugin, File settingsFile) {
		try {
			OutputStream out = new FileOutputStream(settingsFile);
			plugin.storeSettings().store(out, "aldenia_2");
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
