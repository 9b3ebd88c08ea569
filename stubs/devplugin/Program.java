// Stand-in for the program guide's plug-in API (devplugin): one program of the guide, with its marks.
package devplugin;

import java.util.ArrayList;
import java.util.List;

public class Program {

	private static Runnable markListener;

	private final Channel channel;
	private final Date date;
	private final int hours, minutes, length;
	private final String title, episode, shortInfo;
	private final List<Marker> markers = new ArrayList<Marker>();

	public Program(Channel channel, Date date, int hours, int minutes, int length, String title,
			String episode, String shortInfo) {
		this.channel = channel;
		this.date = date;
		this.hours = hours;
		this.minutes = minutes;
		this.length = length;
		this.title = title;
		this.episode = episode;
		this.shortInfo = shortInfo;
	}

	/** The host's hook to redraw when marks change. */
	public static void setMarkListener(Runnable listener) {
		markListener = listener;
	}

	public Channel getChannel() {
		return channel;
	}

	public Date getDate() {
		return date;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}

	/** minutes */
	public int getLength() {
		return length;
	}

	public String getTitle() {
		return title;
	}

	public String getShortInfo() {
		return shortInfo;
	}

	/**
	 * Only the episode text is kept here; any other field type gives null, while the guide's real
	 * Program returns the text it holds for that type.
	 */
	public String getTextField(ProgramFieldType type) {
		return type == ProgramFieldType.EPISODE_TYPE ? episode : null;
	}

	public String getTimeString() {
		return time(hours * 60 + minutes);
	}

	public String getEndTimeString() {
		return time(hours * 60 + minutes + length);
	}

	private static String time(int minutesOfDay) {
		minutesOfDay %= 24 * 60;
		return String.format("%02d:%02d", minutesOfDay / 60, minutesOfDay % 60);
	}

	public synchronized Marker[] getMarkers() {
		return markers.toArray(new Marker[0]);
	}

	public void mark(Marker marker) {
		synchronized (this) {
			if (markers.contains(marker)) {
				return;
			}
			markers.add(marker);
		}
		changed();
	}

	public void unmark(Marker marker) {
		synchronized (this) {
			if (!markers.remove(marker)) {
				return;
			}
		}
		changed();
	}

	private static void changed() {
		if (markListener != null) {
			markListener.run();
		}
	}
}
