package aldenia;

import static org.junit.Assert.assertEquals;

import aldenia.technisat.Timer;
import aldenia.technisat.TimerList;

import java.util.List;

import javax.swing.Action;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AddActionTest {

	private final String tomorrow = Fixture.date(1);

	@Before
	public void start() throws Exception {
		Fixture.start("stubs/epg.txt");
	}

	@After
	public void stop() {
		Fixture.stop();
	}

	/**
	 * One timer as "channel date start-stop repeat", the form the assertions compare.
	 */
	private static String row(Timer timer) {
		return timer.sender + " " + timer.date + " " + timer.start + "-" + timer.stop + " " + timer.repeat;
	}

	@Test
	public void recordsTheProgramWithLeadAndTrailInTheChosenMode() {
		// The five entries in menu order; Fixture.record's mode number indexes this same array, so
		// mode 1 records daily, which the receiver labels "T".
		String[] names = { "Einmal", "Täglich", "Wöchentlich", "Werktags", "Wochenende" };
		for (int mode = 0; mode < names.length; mode++) {
			assertEquals(names[mode], Fixture.plugin.getContextMenuActions(null).getSubItems()[mode].getAction()
					.getValue(Action.NAME));
		}
		Fixture.record(Fixture.program(Fixture.day(1), "Das Erste", "Nachtgespräch"), 1);
		List<Timer> timers = TimerList.refresh();
		assertEquals(1, timers.size());
		assertEquals("Das Erste " + tomorrow + " 23:25-00:40 T", row(timers.get(0)));
	}

	@Test
	public void widensTheOverlappingTimerOfTheSameChannel() {
		// A once recording and a weekly recording of the earlier program on the same channel and
		// day end in one widened timer that stays 1x.
		Fixture.record(Fixture.program(Fixture.day(1), "Das Erste", "Der Abendfilm"), 0);
		Fixture.record(Fixture.program(Fixture.day(1), "Das Erste", "Tagesschau"), 2);
		List<Timer> timers = TimerList.refresh();
		assertEquals(1, timers.size());
		assertEquals("Das Erste " + tomorrow + " 19:55-21:55 1x", row(timers.get(0)));
	}
}
