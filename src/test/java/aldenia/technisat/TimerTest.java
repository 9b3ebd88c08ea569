/*
 * Builds Timer objects straight from a row of cells, as read from the receiver's timer page. It
 * checks the validation of times and dates, the setters, the start and end calendars, and the
 * translation of repeat labels and channel types.
 */
package aldenia.technisat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import aldenia.Fixture;

import java.util.Calendar;

import org.junit.Test;

/** The rules of one timer row that need no receiver. */
public class TimerTest {

	/**
	 * Cells in the order the Timer constructor reads them: "type: name", date with two-digit year
	 * plus start time with seconds, start, stop, title, repeat label and a last cell.
	 */
	private static Timer timer(String cell0, Calendar day, String start, String stop, String repeat) {
		String date = String.format("%1$td.%1$tm.%1$ty", day);
		return new Timer("0", new String[] { cell0, date + " " + start + ":00", start, stop, "Film", repeat, "6" });
	}

	@Test
	public void acceptsOnlyRealTimesAndDates() {
		assertTrue(Timer.checkTime("00:00"));
		assertTrue(Timer.checkTime("23:59"));
		// Hours must be 00 to 23 and minutes 00 to 59, two digits each, so "9:30" fails, and null
		// gives false, not an exception.
		assertFalse(Timer.checkTime("24:00"));
		assertFalse(Timer.checkTime("12:60"));
		assertFalse(Timer.checkTime("9:30"));
		assertFalse(Timer.checkTime(null));
		assertTrue(Timer.checkDate("30.04."));
		// Dates are "dd.mm." with a real day of that month, so April's 31st, day 00, a year part
		// and letters are all refused.
		assertFalse(Timer.checkDate("31.04."));
		assertFalse(Timer.checkDate("00.01."));
		assertFalse(Timer.checkDate("1.1.20"));
		assertFalse(Timer.checkDate("ab.cd."));
	}

	@Test
	public void editsKeepOnlyValidValuesAndANewDateRecordsOnce() {
		Timer timer = timer("TV: ZDF", Fixture.day(1), "20:15", "21:45", "T");
		// Invalid values are dropped and the old ones kept: 25:00 leaves 20:15, and 31.04. leaves
		// both the date and the daily repeat. A valid new date resets the repeat to 1x.
		timer.setStart("25:00");
		timer.setStop("21:50");
		timer.setDate("31.04.");
		assertEquals("20:15", timer.start);
		assertEquals("21:50", timer.stop);
		assertEquals("T", timer.repeat);
		timer.setDate("30.04.");
		assertEquals("30.04.", timer.date);
		assertEquals("1x", timer.repeat);
	}

	@Test
	public void endsOnTheNextDayWhenTheStopIsBeforeTheStart() {
		// A stop of 00:40 before a start of 23:30 means the next day: 30 minutes to midnight plus
		// 40 gives 70. The start stays on the timer's own day.
		Timer timer = timer("TV: ZDF", Fixture.day(1), "23:30", "00:40", "1x");
		long minutes = (timer.getCalEnd().getTimeInMillis() - timer.getCalStart().getTimeInMillis()) / 60000;
		assertEquals(70, minutes);
		assertEquals(Fixture.day(1).get(Calendar.DAY_OF_YEAR), timer.getCalStart().get(Calendar.DAY_OF_YEAR));
	}

	@Test
	public void startsNextYearOnceItsDayHasPassed() {
		Calendar yesterday = Fixture.day(-1);
		// A dd.mm. day already past this year is taken as next year's, so yesterday's date starts
		// one year later.
		Timer timer = timer("TV: ZDF", yesterday, "20:15", "21:45", "1x");
		assertEquals(yesterday.get(Calendar.YEAR) + 1, timer.getCalStart().get(Calendar.YEAR));
	}

	@Test
	public void readsTheReceiversRepeatLabelsAndChannelTypes() {
		// The labels map to the receiver's repeat codes 0 to 4 in this order. An unknown label
		// such as "2x" gives an empty code.
		String[] labels = { "1x", "T", "1 W", "1-5", "6-7", "2x" };
		String[] codes = { "0", "1", "2", "3", "4", "" };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(codes[i], timer("TV: ZDF", Fixture.day(1), "20:15", "21:45", labels[i]).translateRepeat());
		}
		Timer radio = timer("Radio: Bayern 3", Fixture.day(1), "20:15", "21:45", "1x");
		assertEquals("Radio", radio.tvmode);
		assertEquals("Bayern 3", radio.sender);
		// The text before ": " is the type and the rest is the channel name. A type other than TV
		// or Radio leaves tvmode null.
		assertNull(timer("DVB: x", Fixture.day(1), "20:15", "21:45", "1x").tvmode);
	}
}
