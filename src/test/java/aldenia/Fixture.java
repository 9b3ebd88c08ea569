package aldenia;

import devplugin.Channel;
import devplugin.Date;
import devplugin.Marker;
import devplugin.Plugin;
import devplugin.Program;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Properties;

import standin.Host;
import standin.Receiver;

/**
 * The receiver stand-in on a free port and the host stand-in's guide, joined to the plug-in as
 * the program guide joins them.
 */
public class Fixture {

	public static HttpServer receiver;
	public static Host host;
	public static aldenia_2 plugin;

	/** Starts a fresh receiver and loads the plug-in with settings that point at it. */
	public static Properties start(String guide) throws IOException {
		receiver = Receiver.start(0, "stubs/receiver-channels.txt");
		Properties settings = new Properties();
		settings.setProperty("receiverAddress", "127.0.0.1");
		settings.setProperty("receiverPort", String.valueOf(receiver.getAddress().getPort()));
		settings.setProperty("receiverIdentification", "box");
		settings.setProperty("prefixRecord", "5");
		settings.setProperty("postRecord", "10");
		settings.setProperty("senderList", "Das Erste§§Das Erste§§1§§TV\nZDF§§ZDF§§2§§TV\n");
		load(guide, settings);
		return settings;
	}

	/** One start of the program guide: its guide data, a new plug-in, the settings loaded. */
	public static void load(String guide, Properties settings) throws IOException {
		host = new Host(guide);
		Plugin.setPluginManager(host);
		plugin = new aldenia_2();
		plugin.loadSettings(settings);
	}

	public static void stop() {
		receiver.stop(0);
	}

	public static Calendar day(int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return calendar;
	}

	/** That day as the receiver's forms take it, "dd.mm." */
	public static String date(int day) {
		return String.format("%1$td.%1$tm.", day(day));
	}

	public static Program program(Calendar day, String channel, String title) {
		for (Channel c : host.getSubscribedChannels()) {
			Iterator<Program> programs = host.getChannelDayProgram(new Date(day), c);
			while (c.getName().equals(channel) && programs != null && programs.hasNext()) {
				Program p = programs.next();
				if (p.getTitle().equals(title)) {
					return p;
				}
			}
		}
		throw new AssertionError(channel + " " + title + " " + new Date(day));
	}

	/** What a click on the context menu's entry of that mode (0 to 4) does. */
	public static void record(Program program, int mode) {
		plugin.getContextMenuActions(program).getSubItems()[mode].getAction().actionPerformed(null);
	}

	public static String marks(Program program) {
		String ids = "";
		for (Marker marker : program.getMarkers()) {
			ids += marker.getId();
		}
		return ids;
	}
}
