package aldenia.timerTable;

import static org.junit.Assert.assertEquals;

import aldenia.Fixture;
import aldenia.technisat.Timer;
import aldenia.technisat.TimerList;
import aldenia.technisat.TimerMod;

import devplugin.Channel;
import devplugin.Program;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TimerModelTest {

	private Properties settings;
	private TimerTable table;

	@Before
	public void start() throws Exception {
		settings = Fixture.start("stubs/epg.txt");
		Fixture.record(Fixture.program(Fixture.day(1), "Das Erste", "Der Abendfilm"), 0);
		Fixture.record(Fixture.program(Fixture.day(2), "ZDF", "Die Hafenwache"), 1);
		table = new TimerTable(new TimerModel(settings));
	}

	@After
	public void stop() {
		Fixture.stop();
	}

	/**
	 * The text as the table would draw it, after the column's renderer has formatted the value;
	 * getValueAt gives the raw object instead.
	 */
	private String shown(int row, int column) {
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
	}

	@Test
	public void listsTheReceiversTimersWithChannelAndCoveredTitles() {
		// Row 1 is the ZDF timer. Its columns are its number, type, mode, date, and start and stop
		// with lead and trail already added (19:20 and 20:25), then the guide's Channel and the
		// programs the timer covers.
		assertEquals(2, table.getRowCount());
		assertEquals("1", table.getValueAt(1, 0));
		assertEquals("TV", table.getValueAt(1, 1));
		assertEquals("Täglich", shown(1, 2));
		assertEquals(Fixture.date(2), shown(1, 3));
		assertEquals("19:20", table.getValueAt(1, 4));
		assertEquals("20:25", table.getValueAt(1, 5));
		assertEquals("ZDF", ((Channel) table.getValueAt(1, 6)).getName());
		List<String> titles = new ArrayList<String>();
		for (Object program : (List<?>) table.getValueAt(1, 7)) {
			titles.add(((Program) program).getTitle());
		}
		assertEquals("[Die Hafenwache]", titles.toString());
	}

	@Test
	public void sendsTheEditedModeDateAndTimesToTheReceiver() {
		// Column 2 hands out the Timer object itself, which the mode editor needs to build its
		// choices.
		Timer timer = (Timer) table.getValueAt(0, 2);
		EditorMode mode = new EditorMode();
		mode.getTableCellEditorComponent(table, timer, false, 0, 2);
		((JComboBox) mode.getComponent()).setSelectedItem("Wöchentlich");
		// Setting column 9 to true sends the row's edits to the receiver, and TimerList.refresh
		// reads them back.
		table.setValueAt(mode.getCellEditorValue(), 0, 2);
		table.setValueAt("20:00", 0, 4);
		table.setValueAt("22:00", 0, 5);
		table.setValueAt(Boolean.TRUE, 0, 9);
		Timer sent = TimerList.refresh().get(0);
		assertEquals(timer.date + " 20:00-22:00 1 W", sent.date + " " + sent.start + "-" + sent.stop + " " + sent.repeat);

		// A new date alone turns the weekly timer back into a once timer.
		table.setValueAt(Fixture.date(3), 0, 3);
		table.setValueAt(Boolean.TRUE, 0, 9);
		sent = TimerList.refresh().get(0);
		assertEquals(Fixture.date(3) + " 1x", sent.date + " " + sent.repeat);
	}

	@Test
	public void showsTheRowOfATimerAddedBeforeASend() {
		// A timer recorded after the table was built appears as a third row once a send reloads
		// the list, with the same row height as the others.
		Fixture.record(Fixture.program(Fixture.day(3), "ZDF", "Die Hafenwache"), 0);
		table.setValueAt(Boolean.TRUE, 0, 9);
		assertEquals(3, table.getRowCount());
		assertEquals(table.getRowHeight(0), table.getRowHeight(2));
	}

	@Test
	public void deletesTheTimerOnTheReceiver() {
		// Timer "0" is the Das Erste one, recorded first, so only ZDF remains.
		TimerMod.deleteTimer("127.0.0.1", Fixture.receiver.getAddress().getPort(), "box", "0");
		List<Timer> timers = TimerList.refresh();
		assertEquals(1, timers.size());
		assertEquals("ZDF", timers.get(0).sender);
	}

	@Test
	public void offersWeekdaysOrTheWeekendByTheTimersDay() {
		Timer timer = (Timer) table.getValueAt(0, 2);
		// Each of the next seven days falls on a different weekday. The editor's fourth and last
		// choice is Werktags for Monday to Friday and Wochenende for Saturday and Sunday, never
		// both.
		for (int day = 1; day <= 7; day++) {
			timer.setDate(Fixture.date(day));
			JComboBox box = (JComboBox) new EditorMode().getTableCellEditorComponent(table, timer, false, 0, 2);
			int weekday = Fixture.day(day).get(Calendar.DAY_OF_WEEK);
			boolean weekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
			assertEquals(weekend ? "Wochenende" : "Werktags", box.getItemAt(box.getItemCount() - 1));
			assertEquals(4, box.getItemCount());
		}
	}
}
