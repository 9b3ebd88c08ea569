package aldenia.core.settings;

import static org.junit.Assert.assertEquals;

import aldenia.Fixture;
import aldenia.core.settings.table.ChannelTable;
import aldenia.core.settings.table.EditorChannel;

import java.awt.Component;
import java.awt.Container;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class SettingsTabTest {

	@After
	public void stop() {
		Fixture.stop();
	}

	/** The components of one kind on the page, top to bottom. */
	private static <T> List<T> find(Component component, Class<T> type, List<T> found) {
		// A match is collected without looking inside it, so a match nested in another match is
		// never found. The walk is depth-first in child order.
		if (type.isInstance(component)) {
			found.add(type.cast(component));
		} else if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				find(child, type, found);
			}
		}
		return found;
	}

	private static <T> List<T> find(Class<T> type) {
		// Each call asks the settings tab for its panel again, so nothing found is kept between
		// calls.
		return find(Fixture.plugin.getSettingsTab().createSettingsPanel(), type, new ArrayList<T>());
	}

	private static ChannelTable fetchChannels() {
		for (JButton button : find(JButton.class)) {
			// Every button with the fetch label is clicked, and the table is looked up only
			// afterwards so that it holds the fetched list.
			if ("hole Kanalliste".equals(button.getText())) {
				button.doClick();
			}
		}
		return find(ChannelTable.class).get(0);
	}

	private static List<String> column(ChannelTable table, int column) {
		List<String> values = new ArrayList<String>();
		for (int row = 0; row < table.getRowCount(); row++) {
			values.add((String) table.getValueAt(row, column));
		}
		return values;
	}

	@Test
	public void savesTheFieldsAndShowsThemAgainAfterTheNextStart() throws Exception {
		Fixture.start("stubs/epg.txt");
		// The third text field holds receiverIdentification, "box" from Fixture.start, and the
		// first combo box holds prefixRecord, 5.
		assertEquals("box", find(JTextField.class).get(2).getText());
		assertEquals("5", find(JComboBox.class).get(0).getSelectedItem());
		find(JTextField.class).get(2).setText("wohnzimmer");
		find(JComboBox.class).get(1).setSelectedItem("24");
		Fixture.plugin.getSettingsTab().saveSettings();

		// The settings go through a real Properties text round trip, so only what survives store
		// and load reaches the reloaded plug-in.
		StringWriter file = new StringWriter();
		Fixture.plugin.storeSettings().store(file, null);
		Properties stored = new Properties();
		stored.load(new StringReader(file.toString()));
		Fixture.load("stubs/epg.txt", stored);
		List<JTextField> fields = find(JTextField.class);
		assertEquals("127.0.0.1", fields.get(0).getText());
		assertEquals(String.valueOf(Fixture.receiver.getAddress().getPort()), fields.get(1).getText());
		assertEquals("wohnzimmer", fields.get(2).getText());
		assertEquals("5", find(JComboBox.class).get(0).getSelectedItem());
		assertEquals("24", find(JComboBox.class).get(1).getSelectedItem());
	}

	@Test
	public void fetchesTheReceiversTvChannelsWithTheStoredMappingAndMatchingNames() throws Exception {
		// The mapping is changed on the returned Properties after loading, and the table still
		// shows it, so the plug-in reads this object.
		Fixture.start("stubs/epg.txt").setProperty("senderList", "3sat§§Phoenix§§5§§TV\n");
		ChannelTable table = fetchChannels();
		// Column 0 shows each receiver channel as name(type/position). Phoenix at position 5 takes
		// "3sat" from the stored mapping. The others take a guide name that matches theirs, for
		// example "3 sat" gets "3sat". KiKA, with no match, gets "".
		assertEquals(Arrays.asList("Das Erste(TV/1)", "ZDF(TV/2)", "arte(TV/3)", "3 sat(TV/4)", "Phoenix(TV/5)",
				"KiKA(TV/6)"), column(table, 0));
		assertEquals(Arrays.asList("Das Erste", "ZDF", "ARTE", "3sat", "3sat", ""), column(table, 1));
	}

	@Test
	public void offersTheGuidesChannelsNotMappedElsewhereAndSavesTheMapping() throws Exception {
		Fixture.start("stubs/epg.txt");
		ChannelTable table = fetchChannels();
		// Clearing ZDF's mapping in row 1 frees that name, so the editor for row 4 offers it.
		// Names mapped in other rows are left out, and "" stands for no mapping.
		table.setValueAt("", 1, 1);
		JComboBox box = (JComboBox) new EditorChannel().getTableCellEditorComponent(table, "", false, 4, 1);
		List<Object> offered = new ArrayList<Object>();
		for (int i = 0; i < box.getItemCount(); i++) {
			offered.add(box.getItemAt(i));
		}
		assertEquals(Arrays.asList("", "ZDF"), offered);
		table.setValueAt("ZDF", 4, 1);
		Fixture.plugin.getSettingsTab().saveSettings();
		// Each row is saved as guide name§§receiver name§§position§§type. Unmapped rows, such as
		// the cleared ZDF row and KiKA, get an empty guide name.
		assertEquals("Das Erste§§Das Erste§§1§§TV\n§§ZDF§§2§§TV\nARTE§§arte§§3§§TV\n3sat§§3 sat§§4§§TV\n"
				+ "ZDF§§Phoenix§§5§§TV\n§§KiKA§§6§§TV\n", Fixture.plugin.storeSettings().getProperty("senderList"));
	}
}
