package aldenia.technisat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import aldenia.Fixture;
import aldenia.aldenia_2;
import aldenia.core.event.Utils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import standin.Receiver;

/** The receiver requests that the jobs rest on, and what they do when the receiver fails them. */
public class ReceiverRequestsTest {

	/**
	 * Tomorrow in the receiver's "dd.mm." form.
	 */
	private final String tomorrow = Fixture.date(1);

	@Before
	public void start() throws Exception {
		Fixture.start("stubs/epg.txt");
	}

	@After
	public void stop() {
		Fixture.stop();
	}

	@Test
	public void printsThePageOfTheReceiverAtItsFixedName() throws Exception {
		HttpServer receiver;
		try {
			receiver = Receiver.start(80, "stubs/receiver-channels.txt");
		} catch (BindException e) {
			Assume.assumeNoException("port 80 is not free here", e);
			return;
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			TimerMod.createTimer("127.0.0.1", 80, "box", "2", tomorrow, "19:00", "19:20", "0");
			// System.out is swapped only around main. It is restored in finally, together with
			// stopping the port-80 server, so a failure leaves neither behind.
			System.setOut(new PrintStream(printed, true));
			GetWebSite.main(new String[0]);
		} finally {
			System.setOut(out);
			receiver.stop(0);
		}
		// The printed page must hold the row of the timer just created: channel 2 shown as "TV:
		// ZDF" with tomorrow's date.
		assertTrue(printed.toString(), printed.toString().contains("<tr><td>TV: ZDF</td><td align='center'>" + tomorrow));
	}

	@Test
	public void findsNoTimersButFailsTheChannelListWhenTheReceiverIsDown() {
		Fixture.stop();
		// With the receiver stopped, the timer list comes back empty instead of throwing, while
		// the channel list throws IOException.
		assertEquals(0, TimerList.refresh().size());
		try {
			SenderList.refresh();
			fail("no receiver, no channel list");
		} catch (IOException e) {
			// ChannelModel shows this as "TV-Sender gescheitert:..."
		}
	}

	@Test
	public void takesTheLastChannelOnceWhenNoOtherChoiceFollowsIt() throws Exception {
		// A bare receiver page with two channel options, where ZDF is last and nothing follows it;
		// the list must still take ZDF exactly once.
		HttpServer receiver = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		receiver.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] page = "<option value='1'>1 Das Erste</option>\n<option value='2'>2 ZDF</option>\n".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, page.length);
				exchange.getResponseBody().write(page);
				exchange.close();
			}
		});
		receiver.start();
		// The plug-in reads the receiver's port from the shared settings, so this points the next
		// call at the server above.
		aldenia_2.properties.setProperty("receiverPort", String.valueOf(receiver.getAddress().getPort()));
		try {
			SenderList.refresh();
		} finally {
			receiver.stop(0);
		}
		assertEquals(2, SenderList.getTv().size());
		assertEquals("ZDF", SenderList.getTv().get(1).getReceiverName());
	}

	@Test
	public void sendsNoChangeForATimerWhoseChannelIsNotMapped() {
		// Channel 3 has no entry in the fixture's mapping, which lists only positions 1 and 2.
		// translateChannel2Id therefore gives "", and the edit sent with it leaves the stop at
		// 21:55.
		TimerMod.createTimer("127.0.0.1", Fixture.receiver.getAddress().getPort(), "box", "3", tomorrow, "20:10",
				"21:55", "0");
		Timer timer = TimerList.refresh().get(0);
		timer.setStop("22:30");
		String channel = timer.translateChannel2Id(Utils.getSenderList());
		assertEquals("", channel);
		TimerMod.editTimer("127.0.0.1", Fixture.receiver.getAddress().getPort(), "box", channel, timer.date,
				timer.start, timer.stop, timer.translateRepeat(), timer.id);
		assertEquals("21:55", TimerList.refresh().get(0).stop);
	}

	@Test
	public void skipsStoredMappingLinesWithoutAPosition() {
		// Only ZDF has four fields with a numeric position. ARTE has too few fields and 3sat a
		// non-numeric position, so both are skipped and ARTE maps to no guide name.
		aldenia_2.properties.setProperty("senderList", "ZDF§§ZDF§§2§§TV\nARTE§§arte\n3sat§§3 sat§§vier§§TV\n");
		List<Sender> senders = Utils.getSenderList();
		assertEquals(1, senders.size());
		assertEquals(2, senders.get(0).getPosition());
		assertNull(Utils.getSender2TVBrowserName("ARTE"));
	}
}
