/*
 * Writes a guide with the same two Das Erste programs on each of 15 days into a temporary file and
 * starts the plug-in on it. Timers are then recorded through the context menu. The tests check on
 * which days the programs carry the plug-in's marks, and that deleting the timer on the receiver
 * removes them.
 */
package aldenia.timer.marker;

import static org.junit.Assert.assertEquals;

import aldenia.Fixture;
import aldenia.technisat.TimerMod;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgramMarkerTest {

	private static final int DAYS = 15;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void start() throws Exception {
		File guide = folder.newFile("epg.txt");
		FileWriter out = new FileWriter(guide);
		for (int day = 0; day < DAYS; day++) {
			// Tagesschau at 20:00 for 15 minutes, then the film at 20:15, on every day from today
			// (0) to 14.
			out.write("Das Erste|" + day + "|20:00|15|Tagesschau||\nDas Erste|" + day + "|20:15|90|Der Abendfilm||\n");
		}
		out.close();
		Fixture.start(guide.getPath());
	}

	@After
	public void stop() {
		Fixture.stop();
	}

	/** The days from today, 0 to DAYS - 1, whose program carries that mark ("" for any). */
	private static String marked(String title, String mark) {
		String days = "";
		for (int day = 0; day < DAYS; day++) {
			String marks = Fixture.marks(Fixture.program(Fixture.day(day), "Das Erste", title));
			// An unmarked program gives "", which also contains "", so the emptiness check keeps
			// the "" wildcard from matching every day.
			if (!marks.isEmpty() && marks.contains(mark)) {
				days += day + " ";
			}
		}
		return days;
	}

	/** The first day after today that falls on that weekday. */
	private static int next(int weekday) {
		// Starting at 1 means today never counts, even on that weekday. Days 1 to 7 cover every
		// weekday, so the loop always ends within a week.
		int day = 1;
		while (Fixture.day(day).get(Calendar.DAY_OF_WEEK) != weekday) {
			day++;
		}
		return day;
	}

	@Test
	public void marksTheCoveredProgramsUntilTheTimerIsDeleted() {
		// Mode 2 is weekly: recording on day 2 marks that day and one week later, 2 and 9.
		// Tagesschau stays unmarked although the timer's 5-minute lead overlaps its last minutes.
		Fixture.record(Fixture.program(Fixture.day(2), "Das Erste", "Der Abendfilm"), 2);
		assertEquals("2 9 ", marked("Der Abendfilm", "Wöchendlich"));
		assertEquals("", marked("Tagesschau", ""));
		assertEquals(aldenia.aldenia_2.iconWeekly, Fixture.program(Fixture.day(9), "Das Erste", "Der Abendfilm")
				.getMarkers()[0].getMarkIcons(null)[0]);

		// "0" picks the one timer. After the delete on the receiver, its marks are gone the next
		// time they are read.
		TimerMod.deleteTimer("127.0.0.1", Fixture.receiver.getAddress().getPort(), "box", "0");
		assertEquals("", marked("Der Abendfilm", ""));
	}

	@Test
	public void marksWeekendAndWeekdayTimersOnTheirOwnDays() {
		// Mode 4, weekend, from the first coming Saturday, and mode 3, weekdays, from the first
		// coming Monday. The expected strings list every matching day from that start through day
		// 14.
		int saturday = next(Calendar.SATURDAY);
		int monday = next(Calendar.MONDAY);
		Fixture.record(Fixture.program(Fixture.day(saturday), "Das Erste", "Der Abendfilm"), 4);
		Fixture.record(Fixture.program(Fixture.day(monday), "Das Erste", "Tagesschau"), 3);
		String weekend = "", weekdays = "";
		for (int day = 0; day < DAYS; day++) {
			int weekday = Fixture.day(day).get(Calendar.DAY_OF_WEEK);
			boolean isWeekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
			weekend += isWeekend && day >= saturday ? day + " " : "";
			weekdays += !isWeekend && day >= monday ? day + " " : "";
		}
		assertEquals(weekend, marked("Der Abendfilm", "Wochenende"));
		assertEquals(weekdays, marked("Tagesschau", "Werktags"));
	}
}
