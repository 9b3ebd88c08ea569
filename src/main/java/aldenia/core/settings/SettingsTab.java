/*
 * Builds the plugin settings page: receiver address, port and identification fields, a table
 * mapping receiver channels to TV-Browser channels, and pre/post recording boxes. The constructor
 * fills the fields from aldenia_2.properties. createSettingsPanel lazily lays out the widgets
 * once, and saveSettings writes their current values back to the same properties. The refresh
 * button does not touch the table directly; it broadcasts a "refresh" event that the ChannelModel
 * handles.
 */
package aldenia.core.settings;

import aldenia.core.event.EventHandler;
import aldenia.core.settings.table.ChannelModel;
import aldenia.core.settings.table.ChannelTable;
import aldenia.aldenia_2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Settings page for the connection fields, the channel mapping table and the pre/post recording
 * boxes. Values are read from and written back to aldenia_2.properties.
 */
public class SettingsTab implements devplugin.SettingsTab {

	/**
	 * The panel is built on the first createSettingsPanel call, and later calls return this same
	 * instance.
	 */
	private JPanel panel;
	private JTabbedPane pane = new JTabbedPane();
	private JPanel settingsPanel, readmePanel;	
	private JTextField receiverAddress = new JTextField();
	private JTextField receiverPort = new JTextField();
	private JTextField receiverIdentification = new JTextField();
	private JButton channelListRefresh = new JButton("hole Kanalliste");
	/**
	 * The model registers itself with EventHandler when it is constructed, which is how the
	 * refresh button reaches it.
	 */
	private ChannelModel channelModel = new ChannelModel();
	private ChannelTable channelTable = new ChannelTable(channelModel);
	/**
	 * Pre- and post-recording times are kept as the strings "0" to "24" so they round-trip through
	 * the properties unchanged.
	 */
	private JComboBox prefixRecord = new JComboBox();
	private JComboBox postRecord = new JComboBox();

	/**
	 * The time boxes must be filled before setSelectedItem runs. A non-editable JComboBox ignores
	 * a value that is not among its items, so a stored value such as "30" leaves the default "0"
	 * selected.
	 */
	public SettingsTab() {
		createTimebox(prefixRecord);
		createTimebox(postRecord);
		if (aldenia_2.properties != null && aldenia_2.properties.containsKey("receiverAddress")) {
			receiverAddress.setText(aldenia_2.properties.getProperty("receiverAddress"));
		}
		if (aldenia_2.properties != null && aldenia_2.properties.containsKey("receiverPort")) {
			receiverPort.setText(aldenia_2.properties.getProperty("receiverPort"));
		}
		if (aldenia_2.properties != null && aldenia_2.properties.containsKey("receiverIdentification")) {
			receiverIdentification.setText(aldenia_2.properties.getProperty("receiverIdentification"));
		}
		if (aldenia_2.properties != null && aldenia_2.properties.containsKey("prefixRecord")) {
			prefixRecord.setSelectedItem(aldenia_2.properties.getProperty("prefixRecord"));
		}
		if (aldenia_2.properties != null && aldenia_2.properties.containsKey("postRecord")) {
			postRecord.setSelectedItem(aldenia_2.properties.getProperty("postRecord"));
		}

		// Broadcasts to every listener, so any other registered IEvent also receives "refresh".
		channelListRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EventHandler.fireEvent("refresh", null);
			}
		});
	}

	/**
	 * Adds the 25 string items "0" through "24" and returns the same box for chaining.
	 */
	private JComboBox createTimebox(JComboBox comboBox) {
		for(int i=0;i<25;i++){
			comboBox.addItem(i+"");
		}
		return comboBox;
	}
	
	public JPanel createSettingsPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(pane, BorderLayout.CENTER);

			// verbindungseinstellungen
			settingsPanel = new JPanel(new GridBagLayout());
			// One constraints object is reused for every widget. gridy advances once per row over
			// a three-column grid, so each field must be set again before each add.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.weightx = 1;
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 3;

			settingsPanel.add(new JLabel("1. Schritt Verbindungsdaten"), constraints);// Verbindungseinstellungen
			constraints.gridy++;
			constraints.gridwidth = 1;

			// Verbindungseinstellungen
			constraints.gridx = 0;
			settingsPanel.add(new JLabel("Receiver-Adresse/-Port"), constraints);// empfaenger-adresse
			constraints.gridx = 1;
			settingsPanel.add(receiverAddress, constraints);
			constraints.gridx = 2;
			settingsPanel.add(receiverPort, constraints);
			constraints.gridy++;

			constraints.gridwidth = 1;
			constraints.gridx = 0;
			settingsPanel.add(new JLabel("Receiver-Identifikation"), constraints);// empfaenger-identifikation
			constraints.gridx = 1;
			constraints.gridwidth=2;
			settingsPanel.add(receiverIdentification, constraints);

			constraints.gridx = 0;
			constraints.gridy++;
			constraints.gridwidth = 3;
			settingsPanel.add(new JLabel("2. Schritt Verbindungsdaten übernehmen"), constraints);
			constraints.gridwidth = 1;

			// Senderdaten holen
			constraints.gridx = 0;
			constraints.gridy++;
			constraints.gridwidth = 1;
			settingsPanel.add(new JLabel("3. Schritt Senderdaten holen"), constraints);
			// BOTH fill for the spacer and the table lets them grow vertically as well as
			// horizontally.
			constraints.fill = GridBagConstraints.BOTH;
			constraints.gridy++;
			constraints.gridwidth = 3;
			// An empty panel takes up one full-width row as a spacer above the table.
			settingsPanel.add(new JPanel(), constraints);
			constraints.gridy++;
			constraints.gridx = 0;
			JScrollPane channelScrollPane = new JScrollPane(channelTable);
			// The minimum size keeps the table visible when the grid would otherwise shrink the
			// scroll pane.
			channelScrollPane.setMinimumSize(new Dimension(400, 150));
			settingsPanel.add(channelScrollPane, constraints);// receiver sender y/x -
													// tvbrowser-sender x+1

			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridx = 0;
			constraints.gridy++;
			constraints.gridwidth = 2;
			settingsPanel.add(new JLabel("4. Schritt Senderdaten überprüfen"), constraints);

			constraints.gridwidth = 1;
			constraints.gridx = 0;
			constraints.gridy++;
			constraints.gridwidth = 2;
			settingsPanel.add(new JLabel("5. Schritt Senderdaten übernehmen"), constraints);

			// prefix und postfix
			constraints.gridy++;
			constraints.gridwidth = 1;
			constraints.gridx = 0;
			settingsPanel.add(new JLabel("6. Vor-/Nachlauf"), constraints);
			constraints.gridx = 1;
			settingsPanel.add(prefixRecord, constraints);
			constraints.gridx = 2;
			settingsPanel.add(postRecord, constraints);
			
			// senderliste neu holen
			constraints.gridy++;
			constraints.gridwidth = 1;
			constraints.gridx = 0;
			// An empty label fills column 0 so the button starts at column 1 and spans two
			// columns.
			settingsPanel.add(new JLabel(), constraints);
			constraints.gridwidth = 2;
			constraints.gridx = 1;
			settingsPanel.add(channelListRefresh, constraints);// button,
																			// daten
																			// holen...

			// readme
			JEditorPane readmePane = new JEditorPane();
			// The readme is shown as read-only HTML in a second tab.
			readmePane.setContentType("text/html");
			readmePane.setEditable(false);
			readmePane.setText("<b stlye='font-family:verdana'>Versionsverlauf</b><br>" +
					"<li stlye='font-family:verdana'>1.0.0 initiale Version" +
					"<li stlye='font-family:verdana'>1.0.1 Neu: einstellbarer Vor-/Nachlauf" +
					"<li stlye='font-family:verdana'>1.0.2 Neu: einstellbarer Port" +
					"<li stlye='font-family:verdana'>1.0.2 Bug: behoben - Senderwechsel-Timer verurachte Fehler");

			// setup panels usw
			readmePanel = new JPanel();
			readmePanel.setLayout(new BorderLayout());
			readmePanel.add(readmePane, BorderLayout.CENTER);
			
			// Both pages sit in scroll panes, so a small window still reaches every row.
			pane.add("Einstellungen", new JScrollPane(settingsPanel));
			pane.add("Readme", new JScrollPane(readmePanel));
		}
		return panel;
	}

	/**
	 * No icon is supplied for the settings tab.
	 */
	public Icon getIcon() {
		return null;
	}

	public String getTitle() {
		return "etipotpluginLight";
	}

	/**
	 * Requires aldenia_2.properties to be set, unlike the constructor, which checks for
	 * null.
	 */
	public void saveSettings() {
		// The texts are stored as typed, so address and port are not checked here.
		aldenia_2.properties.put("receiverAddress", receiverAddress.getText());
		aldenia_2.properties.put("receiverPort", receiverPort.getText());
		aldenia_2.properties.put("receiverIdentification", receiverIdentification.getText());
		// The mapping is only overwritten when the table holds senders. Saving before any refresh
		// therefore keeps the previously stored mapping.
		if (!channelModel.isSenderListEmpty()) {
			aldenia_2.properties.put("senderList", channelModel.getSenderList());
		}
		// The selected item is one of the time-box strings, so the stored value matches what the
		// constructor restores.
		aldenia_2.properties.put("prefixRecord", prefixRecord.getSelectedItem());
		aldenia_2.properties.put("postRecord", postRecord.getSelectedItem());
	}
	
	/**
	 * Shows the panel in its own window outside the plugin. The constructor's null checks let this
	 * run when aldenia_2.properties is unset, but the panel cannot be saved from here.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(new SettingsTab().createSettingsPanel(), BorderLayout.CENTER);
		
		frame.setVisible(true);
		// pack runs after setVisible, so the window is sized to the panel's preferred size once it
		// is shown.
		frame.pack();
	}
}
