/*
 * Records one program, then loads a second plug-in with the stored settings, as the guide does at
 * its next start, and checks that this plug-in marks the receiver's timer.
 */
package aldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import devplugin.Program;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class PluginTest {

	@After
	public void stop() {
		Fixture.stop();
	}

	@Test
	public void loadsInTheHostAndMarksTheReceiversTimersAtTheNextStart() throws Exception {
		Properties settings = Fixture.start("stubs/epg.txt");
		assertEquals("etipotpluginLight", Fixture.plugin.getInfo().getName());
		assertEquals("1.0.2", aldenia_2.getVersion().toString());
		assertTrue(aldenia_2.iconEveryWeekend.getIconWidth() > 17);
		Fixture.record(Fixture.program(Fixture.day(1), "ZDF", "heute journal"), 0);

		Fixture.load("stubs/epg.txt", Fixture.plugin.storeSettings());
		// storeSettings hands back the very Properties object that start passed in.
		assertSame(settings, Fixture.plugin.storeSettings());
		Program program = Fixture.program(Fixture.day(1), "ZDF", "heute journal");
		assertEquals("Einmal", Fixture.marks(program));
	}
}
