/*
 * Holds one timer row from the receiver as public string fields. getCalStart and getCalEnd turn
 * the "DD.MM." date and "HH:MM" times into calendars in the current or following year, and
 * getTitels uses that window to pick programs from the plugin manager. The setters store only
 * values that pass checkDate or checkTime, and channel lookups match receiver names in a Sender
 * list.
 */
package aldenia.technisat;

import devplugin.Channel;
import devplugin.PluginManager;
import devplugin.Program;

import aldenia.aldenia_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class Timer {

	public String id;

	public String tvmode;

	public String titel;

	public String date;

	public String start;

	public String stop;

	public String repeat;

	public String sender;

	public String type;

	/**
	 * values needs at least seven cells: the channel with a "TV: " or "Radio: " prefix, then date,
	 * start, stop, title, repeat and type. Without either prefix, tvmode and sender stay null. The
	 * date keeps its first six characters, so "07.06.06 18:15:30" becomes "07.06.".
	 */
	public Timer(String _id, String[] values) {
		id = _id;
		if (values[0].startsWith("TV: ")) {
			tvmode = "TV";
			sender = values[0].substring("TV: ".length());
		}
		if (values[0].startsWith("Radio: ")) {
			tvmode = "Radio";
			sender = values[0].substring("Radio: ".length());
		}
		// 07.06.06 18:15:30
		date = values[1].substring(0, 6);
		start = values[2];
		stop = values[3];
		titel = values[4];
		repeat = values[5];
		type = values[6];
	}

	/**
	 * Combines the current year with the timer's month, day, hour and minute at 30 seconds. A
	 * result already in the past moves one year ahead, so in December a timer on "05.01." at 20:15
	 * falls in January of the next year.
	 */
	public Calendar getCalStart() {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new Date());

		String day = date.substring(0, 2);
		String month = date.substring(3, 5);

		String startStd = start.substring(0, 2);
		String startMin = start.substring(3, 5);
		cal.set(GregorianCalendar.MONTH, Integer.parseInt(month) - 1);
		cal.set(GregorianCalendar.DATE, Integer.parseInt(day));
		cal.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(startStd));
		cal.set(GregorianCalendar.MINUTE, Integer.parseInt(startMin));
		cal.set(GregorianCalendar.SECOND, 30);
		cal.set(GregorianCalendar.MILLISECOND, 0);

		GregorianCalendar now = new GregorianCalendar();
		now.setTime(new Date());

		if (cal.before(now)) {
			cal.add(GregorianCalendar.YEAR, 1);
		}

		return cal;
	}

	public Calendar getCalEnd() {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new Date());

		int day = Integer.parseInt(date.substring(0, 2));
		int month = Integer.parseInt(date.substring(3, 5)) - 1;

		int startStd = Integer.parseInt(start.substring(0, 2));
		int startMin = Integer.parseInt(start.substring(3, 5));

		int stopStd = Integer.parseInt(stop.substring(0, 2));
		int stopMin = Integer.parseInt(stop.substring(3, 5));

		// A stop time before the start time, such as 23:30 to 00:45, ends on the next day; the
		// lenient calendar rolls day 32 into the next month.
		if (stopStd < startStd || (startStd == stopStd && stopMin < startMin)) {
			day++;
		}

		cal.setTime(new Date());
		cal.set(GregorianCalendar.MONTH, month);
		cal.set(GregorianCalendar.DATE, day);
		cal.set(GregorianCalendar.HOUR_OF_DAY, stopStd);
		cal.set(GregorianCalendar.MINUTE, stopMin);
		cal.set(GregorianCalendar.SECOND, 30);
		cal.set(GregorianCalendar.MILLISECOND, 0);

		GregorianCalendar now = new GregorianCalendar();
		now.setTime(new Date());

		if (cal.before(now)) {
			cal.add(GregorianCalendar.YEAR, 1);
		}

		return cal;
	}

	/**
	 * Calendar.DAY_OF_WEEK of the start, where 1 is Sunday and 7 is Saturday.
	 */
	public int getWeekday() {
		return getCalStart().get(GregorianCalendar.DAY_OF_WEEK);
	}

	/**
	 * Accepts exactly "HH:MM" with hours 00–23 and minutes 00–59; null, any other length or any
	 * exception gives false.
	 */
	static boolean checkTime(String time) {
		try {
			if (time == null || time.length() != 5 || time.charAt(2) != ':') {
				return false;
			}

			String[] s = time.split(":");

			if (s[0].matches("[01][0-9]|[2][0-3]")
					&& s[1].matches("[012345][0-9]")) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Accepts "DD.MM." only if that day exists in the current year. It sets both fields in a
	 * lenient calendar and reads them back, so "31.04." rolls over to 1 May and fails, and
	 * "29.02." passes only in a leap year.
	 */
	static boolean checkDate(String date) {
		try {
			if (date == null || date.length() != 6 || date.charAt(2) != '.'
					|| date.charAt(5) != '.') {
				return false;
			}

			GregorianCalendar calendar = new GregorianCalendar();

			String[] s = date.split("\\.");

			if (!s[0].matches("[0-9][0-9]") || !s[1].matches("[0-9][0-9]")) {
				return false;
			}

			calendar.setTime(new Date());
			calendar.set(GregorianCalendar.DAY_OF_MONTH, Integer
					.parseInt(s[0]));
			calendar.set(GregorianCalendar.MONTH, Integer.parseInt(s[1]) - 1);

			if (calendar.get(GregorianCalendar.DAY_OF_MONTH) != Integer
					.parseInt(s[0])
					|| calendar.get(GregorianCalendar.MONTH) + 1 != Integer
							.parseInt(s[1])) {
				return false;
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A valid new date also sets repeat to "1x", which makes the timer one-time; invalid input
	 * changes nothing.
	 */
	public void setDate(String date) {
		if (checkDate(date)) {
			repeat = "1x";
			this.date = date;
		}
	}

	public void setStart(String start) {
		if (checkTime(start)) {
			this.start = start;
		}
	}

	public void setStop(String stop) {
		if (checkTime(stop)) {
			this.stop = stop;
		}
	}

	/**
	 * Returns the position of the first Sender whose receiver name equals sender, as text, or ""
	 * when none matches; sender must be set.
	 */
	public String translateChannel2Id(List<Sender> channels) {
		Iterator<Sender> iterator = channels.iterator();
		while (iterator.hasNext()) {
			Sender next = iterator.next();
			if (sender.equals(next.getReceiverName())) {
				return next.getPosition() + "";
			}
		}
		return "";
	}

	public String translateChannel2TVBrowser(List<Sender> channels) {
		Iterator<Sender> iterator = channels.iterator();
		while (iterator.hasNext()) {
			Sender next = iterator.next();
			if (sender.equals(next.getReceiverName())) {
				return next.getTvbrowserName();
			}
		}
		return "";
	}

	/**
	 * Converts the repeat label into the receiver's numeric code; unknown labels and null give "".
	 */
	public String translateRepeat() {

		if ("1x".equals(repeat)) {
			return "0";
		}

		if ("T".equals(repeat)) {
			return "1";
		}

		if ("1 W".equals(repeat)) {
			return "2";
		}

		if ("1-5".equals(repeat)) {
			return "3";
		}

		if ("6-7".equals(repeat)) {
			return "4";
		}

		return "";
	}

	/**
	 * Finds the subscribed channel whose default name equals this timer's TV-Browser name and
	 * scans its programs for the start day. A program is kept when its start plus 2 minutes is
	 * after the timer start and its end minus 2 minutes is before the timer end. For example, a
	 * 20:13–21:47 timer keeps a 90-minute program at 20:15, since 20:17 and 21:43 both fall
	 * inside. Any exception returns what was collected so far.
	 */
	public List<Program> getTitels(List<Sender> channels) {
		List<Program> titles = new ArrayList<Program>();

		try {

			PluginManager pm = aldenia_2.getPluginManager();
			Channel[] channel = pm.getSubscribedChannels();

			String name = translateChannel2TVBrowser(channels);
			if (name == null) {
				return titles;
			}

			for (Channel c : channel) {
				if (c.getDefaultName().equals(name)) {

					Iterator<Program> programm = pm.getChannelDayProgram(
							new devplugin.Date(getCalStart()), c);
					while (programm != null && programm.hasNext()) {
						Program p = programm.next();

						Calendar calStart = p.getDate().getCalendar();
						calStart
								.set(GregorianCalendar.HOUR_OF_DAY, p
										.getHours());
						calStart.set(GregorianCalendar.MINUTE, p.getMinutes());
						calStart.add(GregorianCalendar.MINUTE, 2);

						Calendar calStop = p.getDate().getCalendar();
						calStop
								.set(GregorianCalendar.HOUR_OF_DAY, p
										.getHours());
						calStop.set(GregorianCalendar.MINUTE, p.getMinutes());
						calStop.add(GregorianCalendar.MINUTE, p.getLength());
						calStop.add(GregorianCalendar.MINUTE, -2);

						if (getCalStart().before(calStart)
								&& getCalEnd().after(calStop)) {
							titles.add(p);
						}

					}
					return titles;
				}
			}

			return titles;

		} catch (Exception e) {
			return titles;
		}
	}

	/**
	 * Uses the same channel match as getTitels and returns null when no subscribed channel has
	 * that name.
	 */
	public Channel getChannel(List<Sender> channels) {

		PluginManager pm = aldenia_2.getPluginManager();
		Channel[] channel = pm.getSubscribedChannels();

		String name = translateChannel2TVBrowser(channels);
		if (name == null) {
			return null;
		}

		for (Channel c : channel) {
			if (c.getDefaultName().equals(name)) {
				return c;
			}
		}

		return null;

	}

}
