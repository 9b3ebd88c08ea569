// Stand-in for the program guide's plug-in API (devplugin): a day of the guide.
package devplugin;

import java.util.Calendar;

public class Date {

	private final int year, month, day;

	public Date(Calendar calendar) {
		this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	/** month 1-12 */
	public Date(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/** A new Calendar at midnight of this day on each call. */
	public Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar;
	}

	public int getYear() {
		return year;
	}

	/** 1-12 */
	public int getMonth() {
		return month;
	}

	public int getDayOfMonth() {
		return day;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Date && ((Date) o).year == year && ((Date) o).month == month
				&& ((Date) o).day == day;
	}

	@Override
	public int hashCode() {
		return (year * 13 + month) * 32 + day;
	}

	@Override
	public String toString() {
		return String.format("%02d.%02d.%04d", day, month, year);
	}
}
