/*
 * Schedules a recording on the receiver for the clicked program, in one of five repeat modes.
 * actionPerformed looks up the program's channel in the sender list and pads its air time with the
 * prefix and postfix minutes from the shared plugin properties. It then checks that padded range
 * against the receiver's current timer list. With no overlap a new timer is created; with exactly
 * one overlap on the same receiver, merge widens that timer; any other outcome only shows a popup.
 */
package aldenia;

import devplugin.ContextMenuAction;
import devplugin.Program;

import aldenia.core.event.Utils;
import aldenia.technisat.Sender;
import aldenia.technisat.Timer;
import aldenia.technisat.TimerList;
import aldenia.technisat.TimerMod;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import javax.swing.Action;

public class AddAction extends ContextMenuAction {

	private static final long serialVersionUID = 1L;
	private Program program;
	/**
	 * Repeat mode 0 to 4; it picks the menu label and is sent unchanged as the repeat value of a
	 * new timer.
	 */
	private Integer mode;

	/**
	 * The label is chosen only from mode; a value outside 0 to 4 leaves the menu entry with an
	 * empty name.
	 */
	public AddAction(Properties pro, Program prog, Integer mode) {
		program = prog;
		this.mode = mode;
		String ActionString = "";

		if (mode == 0)
			ActionString += "Einmal";
		if (1 == mode)
			ActionString += "Täglich";
		if (2 == mode)
			ActionString += "Wöchentlich";
		if (3 == mode)
			ActionString += "Werktags";
		if (4 == mode)
			ActionString += "Wochenende";

		putValue(Action.NAME, ActionString);
	}

	public synchronized void actionPerformed(ActionEvent e) {

		List<Sender> senderList = Utils.getSenderList();
		Sender currentSender = null;

		// Minutes to start early and end late; each defaults to 0 when the key is absent, and a
		// non-numeric value makes parseInt throw.
		Integer prefix = 0;
		if (aldenia_2.properties != null
				&& aldenia_2.properties.containsKey("prefixRecord"))
			prefix = Integer.parseInt(aldenia_2.properties
					.getProperty("prefixRecord"));
		Integer postfix = 0;
		if (aldenia_2.properties != null
				&& aldenia_2.properties.containsKey("postRecord"))
			postfix = Integer.parseInt(aldenia_2.properties
					.getProperty("postRecord"));

		// The loop does not break, so if several senders share the channel's name the last one in
		// the list wins.
		for (Sender sender : senderList) {
			if (sender.getTvbrowserName()
					.equals(program.getChannel().getDefaultName())) {
				currentSender = sender;
			}
		}

		if (currentSender == null) {
			Utils.generateInfoPopup("Der Kanalname zu dem Programm konnte nicht ermittelt werden.");
			return;
		}
		
		// Both times are rebuilt from midnight of the program's date so that adding minutes rolls
		// over into the next day. Example: 20:15 with length 45, prefix 5 and postfix 10 gives
		// 20:10 to 21:10.
		Calendar calNewStart = program.getDate().getCalendar();
		calNewStart.set(Calendar.HOUR_OF_DAY, 0);
		calNewStart.set(Calendar.MINUTE, 0);
		calNewStart.set(Calendar.SECOND, 0);
		calNewStart.add(Calendar.HOUR_OF_DAY, program.getHours());
		calNewStart.add(Calendar.MINUTE, program.getMinutes());
		calNewStart.add(Calendar.MINUTE, prefix * -1);
		
		Calendar calNewEnd = program.getDate().getCalendar();
		calNewEnd.set(Calendar.HOUR_OF_DAY, 0);
		calNewEnd.set(Calendar.MINUTE, 0);
		calNewEnd.set(Calendar.SECOND, 0);
		calNewEnd.add(Calendar.HOUR_OF_DAY, program.getHours());
		calNewEnd.add(Calendar.MINUTE, program.getMinutes());
		calNewEnd.add(Calendar.MINUTE, program.getLength());
		calNewEnd.add(Calendar.MINUTE, postfix);

		List<Timer> existingTimerList = TimerList.refresh();
		Timer existingTimer = null;
		int overlap = 0;

		// Four strict tests: new start inside, new end inside, new range encloses an existing one,
		// new range inside one. Ranges that only touch at a boundary never match. The count is of
		// matching timers, so a range inside one timer counts once.
		for (Timer timer : existingTimerList) {			
			if (calNewStart.after(timer.getCalStart())
					&& calNewStart.before(timer.getCalEnd())) {
				// A collision with a timer on a different receiver name stops at once, so nothing
				// is created or merged.
				if (!currentSender.getReceiverName().equals(timer.sender)) {
					Utils.generateInfoPopup("Überschneidung mit:<br>"
							+ timer.sender);
					return;
				}
				// Guards against counting one timer twice when several of the four tests match it
				// in the same pass.
				if (existingTimer != timer)
					overlap++;
				existingTimer = timer;
			}
			if (calNewEnd.after(timer.getCalStart())
					&& calNewEnd.before(timer.getCalEnd())) {
				if (!currentSender.getReceiverName().equals(timer.sender)) {
					Utils.generateInfoPopup("Überschneidung mit:<br>"
							+ timer.sender);
					return;
				}
				if (existingTimer != timer)
					overlap++;
				existingTimer = timer;
			}
			if (calNewStart.before(timer.getCalStart())
					&& calNewEnd.after(timer.getCalEnd())) {
				if (!currentSender.getReceiverName().equals(timer.sender)) {
					Utils.generateInfoPopup("Überschneidung mit:<br>"
							+ timer.sender);
					return;
				}
				if (existingTimer != timer)
					overlap++;
				existingTimer = timer;
			}
			if (calNewStart.after(timer.getCalStart())
					&& calNewEnd.before(timer.getCalEnd())) {
				if (!currentSender.getReceiverName().equals(timer.sender)) {
					Utils.generateInfoPopup("Überschneidung mit:<br>"
							+ timer.sender);
					return;
				}
				if (existingTimer != timer)
					overlap++;
				existingTimer = timer;
			}
		}

		// Only the start date is formatted, as zero-padded "dd.MM."; e.g. 9:05 on 3 May gives
		// "09:05" and "03.05.".
		int start_hours = calNewStart.get(Calendar.HOUR_OF_DAY);
		int start_minutes = calNewStart.get(Calendar.MINUTE);
		int day_day = calNewStart.get(Calendar.DATE);
		int date_month = calNewStart.get(Calendar.MONTH) + 1;

		int end_hours = calNewEnd.get(Calendar.HOUR_OF_DAY);
		int end_minutes = calNewEnd.get(Calendar.MINUTE);

		String Hours_start = String.valueOf(start_hours);
		if (start_hours < 10)
			Hours_start = "0" + String.valueOf(start_hours);
		String Minutes_start = String.valueOf(start_minutes);
		if (start_minutes < 10)
			Minutes_start = "0" + String.valueOf(start_minutes);
		String Hours_end = String.valueOf(end_hours);
		if (end_hours < 10)
			Hours_end = "0" + String.valueOf(end_hours);
		String Minutes_end = String.valueOf(end_minutes);
		if (end_minutes < 10)
			Minutes_end = "0" + String.valueOf(end_minutes);
		String day = String.valueOf(day_day);
		if (day_day < 10)
			day = "0" + String.valueOf(day_day);
		String month = String.valueOf(date_month);
		if (date_month < 10)
			month = "0" + String.valueOf(date_month);

		// Reads the connection settings without a null check, so properties must already be loaded
		// here.
		if (overlap == 0) {
			String ip = aldenia_2.properties
					.getProperty("receiverAddress");
			String identifier = aldenia_2.properties
					.getProperty("receiverIdentification");
			String port = aldenia_2.properties
					.getProperty("receiverPort");
			// Port falls back to 80 when the setting is missing or not a number, since
			// parseInt(null) also throws and is caught.
			int portValue = 80;
			try {
				portValue = Integer.parseInt(port);
			} catch (Exception e2) {
			}

			TimerMod.createTimer(ip, portValue, identifier, String
					.valueOf(currentSender.getPosition()), day + "." + month
					+ ".", Hours_start + ":" + Minutes_start, Hours_end + ":"
					+ Minutes_end, mode + "");
		}

		// existingTimer is the single matched timer, which is on the same receiver because
		// mismatches returned earlier.
		if (overlap == 1) {
			
			merge(calNewStart,calNewEnd, existingTimer, currentSender);
			
		}

		if (overlap > 1) {
			Utils.generateInfoPopup("2 Überschneidungen gefunden bitte prüfen Sie Ihre Timer");
		}

	}

	/**
	 * Widens the existing timer to the union of both ranges: existing 20:00 to 21:00 and new 20:50
	 * to 22:00 become 20:00 to 22:00.
	 */
	private void merge(Calendar calNewStart, Calendar calNewEnd, Timer timer, Sender sender) {
		
		Calendar calStart;
		Calendar calEnd;
		if(calNewStart.before(timer.getCalStart())){
			calStart = calNewStart;
		}else{
			calStart = timer.getCalStart();
		}
		if(calNewEnd.after(timer.getCalEnd())){
			calEnd = calNewEnd;
		}else{
			calEnd = timer.getCalEnd();
		}
		

		// The date sent is taken from the earlier start, and the end is sent as a time of day
		// only.
		int start_hours = calStart.get(Calendar.HOUR_OF_DAY);
		int start_minutes = calStart.get(Calendar.MINUTE);
		int day_day = calStart.get(Calendar.DATE);
		int date_month = calStart.get(Calendar.MONTH) + 1;

		int end_hours = calEnd.get(Calendar.HOUR_OF_DAY);
		int end_minutes = calEnd.get(Calendar.MINUTE);
		String Hours_start = String.valueOf(start_hours);
		if (start_hours < 10)
			Hours_start = "0" + String.valueOf(start_hours);
		String Minutes_start = String.valueOf(start_minutes);
		if (start_minutes < 10)
			Minutes_start = "0" + String.valueOf(start_minutes);
		String Hours_end = String.valueOf(end_hours);
		if (end_hours < 10)
			Hours_end = "0" + String.valueOf(end_hours);
		String Minutes_end = String.valueOf(end_minutes);
		if (end_minutes < 10)
			Minutes_end = "0" + String.valueOf(end_minutes);
		String day = String.valueOf(day_day);
		if (day_day < 10)
			day = "0" + String.valueOf(day_day);
		String month = String.valueOf(date_month);
		if (date_month < 10)
			month = "0" + String.valueOf(date_month);
		

		String ip = aldenia_2.properties
		.getProperty("receiverAddress");
String identifier = aldenia_2.properties
		.getProperty("receiverIdentification");
String port = aldenia_2.properties
		.getProperty("receiverPort");
int portValue = 80;
try {
	portValue = Integer.parseInt(port);
} catch (Exception e) {
}
// Reuses the existing timer's repeat and id, so the mode chosen in the menu does not apply to a
// merged timer.
TimerMod.editTimer(ip, portValue, identifier, String.valueOf(sender.getPosition()),day + "." + month+ ".", Hours_start + ":" + Minutes_start, Hours_end + ":"
				+ Minutes_end, timer.translateRepeat(),timer.id+"");	
		
	}

	
}
