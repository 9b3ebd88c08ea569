/*
 * Mirrors the timer list onto devplugin programs as repeat-mode marks. refreshMarker removes the
 * five marks from every marked program, reloads timers through TimerList.refresh, matches each
 * timer to subscribed channels by receiver name, and calls mark once for each day offset that its
 * repeat string selects. mark loads three days of a channel's programs around the target day and
 * marks those that lie wholly inside the timer's start-stop window. The five markers are shared
 * static instances, so unmark removes the same objects that mark set.
 */
package aldenia.timer.marker;

import devplugin.Channel;
import devplugin.Date;
import devplugin.Plugin;
import devplugin.PluginManager;
import devplugin.Program;

import aldenia.core.event.Utils;
import aldenia.technisat.Sender;
import aldenia.technisat.Timer;
import aldenia.technisat.TimerList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class ProgramMarker {
  /**
   * One shared instance per mode; unmark only works because it passes the very markers that mark
   * used.
   */
  private static final AbstractMarker markerOneTime = new AbstractMarker(MODE.ONE_TIME);
  private static final AbstractMarker markerEveryDay = new AbstractMarker(MODE.EVERY_DAY);
  private static final AbstractMarker markerEveryWeekday = new AbstractMarker(MODE.EVERY_WEEKDAY);
  private static final AbstractMarker markerEveryWeekend = new AbstractMarker(MODE.EVERY_WEEKEND);
  private static final AbstractMarker markerWeekly = new AbstractMarker(MODE.WEEKLY);
  
  private static void unmark(Program p) {
    p.unmark(markerOneTime);
    p.unmark(markerEveryDay);
    p.unmark(markerEveryWeekday);
    p.unmark(markerEveryWeekend);
    p.unmark(markerWeekly);
  }
  
  /**
   * Collects the channel's programs for the day before, the day of and the day after calGet, so a
   * program that started the previous evening or runs past midnight is covered. calGet itself is
   * moved and ends one day later than on entry. A day with no data (null iterator) adds nothing.
   */
  private static List<Program> getProgram(Calendar calGet, Channel c) {
    List<Program> l = new ArrayList<Program>();
    
    calGet.add(Calendar.DAY_OF_MONTH, -1);
    // Calendar.MONTH is zero-based, so +1 is added here, matching the -1 applied to
    // prog.getDate().getMonth() in mark.
    Iterator<Program> it = Plugin.getPluginManager().getChannelDayProgram(new Date(calGet.get(Calendar.YEAR), calGet.get(Calendar.MONTH)+1, calGet.get(Calendar.DAY_OF_MONTH)), c);
    if (it != null) {
      while(it.hasNext())
        l.add(it.next());
    }
    
    calGet.add(Calendar.DAY_OF_MONTH, 1);
    it = Plugin.getPluginManager().getChannelDayProgram(new Date(calGet.get(Calendar.YEAR), calGet.get(Calendar.MONTH)+1, calGet.get(Calendar.DAY_OF_MONTH)), c);
    if (it != null) {
      while(it.hasNext())
        l.add(it.next());
    }
    
    calGet.add(Calendar.DAY_OF_MONTH, 1);
    it = Plugin.getPluginManager().getChannelDayProgram(new Date(calGet.get(Calendar.YEAR), calGet.get(Calendar.MONTH)+1, calGet.get(Calendar.DAY_OF_MONTH)), c);
    if (it != null) {
      while(it.hasNext())
        l.add(it.next());
    }
    
    return l;
  }
  
  /**
   * All marks are cleared first, so timers deleted on the receiver lose their marks. Then each
   * timer is marked: "1x" once, "T" on 30 days, "6-7" and "1-5" on the matching days of the 30 from
   * the timer's start day, "1 W" four times.
   */
  public static void refreshMarker() {
    PluginManager mgr = Plugin.getPluginManager();
    Program[] pArray = mgr.getMarkedPrograms();
    for(Program p : pArray) {
      unmark(p);
    }
    
    List<Timer> l = TimerList.refresh();
    for(Timer timer : l ) {
      // cal is the timer's start day at midnight. Only the 6-7 and 1-5 loops use it, and they
      // advance it one day per offset so its weekday always matches offset j.
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(timer.getCalStart().getTime());
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
      
      Channel[] cArray = mgr.getSubscribedChannels();
      for(Channel c : cArray) {
        // Channels with no Sender mapping are skipped; a timer is marked on every channel whose
        // Sender's receiver name equals timer.sender.
        Sender s = Utils.getSender2TVBrowserName(c.getDefaultName());
        if (s == null)
          continue;
        if (s.getReceiverName().equals(timer.sender)) {
          if ("1x".equals(timer.repeat)) {
            mark(timer, c, 0);
          }
          if ("T".equals(timer.repeat)) {
            for(int j=0; j < 30; j++)
              mark(timer, c, j);
          }
          if ("6-7".equals(timer.repeat)) {
            for(int j=0; j < 30; j++) {
              // Example: a timer starting on a Friday leaves j=0 unmarked and marks j=1 (Saturday)
              // and j=2 (Sunday), then j=8 and j=9, and so on.
              if  (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ) { 
                mark(timer, c, j);
              }
              cal.add(Calendar.DAY_OF_MONTH, 1);
            }
          }
          if ("1 W".equals(timer.repeat)) {
            // Offsets 0, 7, 14 and 21 give four weekly occurrences.
            for(int j=0; j < 4; j++)
              mark(timer, c, j*7);
          }
          if ("1-5".equals(timer.repeat)) {
            for(int j=0; j < 30; j++) {
              if  (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY ) { 
                mark(timer, c, j);
              }
              cal.add(Calendar.DAY_OF_MONTH, 1);
            }
          }
        }
      }
    }
  }
  
  /**
   * Marks the programs on channel c that fall inside the timer's start-stop window, shifted by
   * addDays days.
   */
  private static void mark(Timer timer, Channel c, int addDays) {
    GregorianCalendar calGet = new GregorianCalendar();
    calGet.setTime(timer.getCalStart().getTime());
    calGet.set(Calendar.HOUR_OF_DAY, 0);
    calGet.set(Calendar.MINUTE, 0);
    calGet.set(Calendar.SECOND, 0);
    calGet.set(Calendar.MILLISECOND, 0);
    // calGet is the target day at midnight; getProgram reads from the day before it through the
    // day after it.
    calGet.add(Calendar.DAY_OF_MONTH, addDays);
    List<Program> pList = getProgram(calGet, c);
    for (Program prog : pList) {
      Calendar calStartRe = new GregorianCalendar();
      calStartRe.setTime(timer.getCalStart().getTime());
      calStartRe.add(Calendar.DAY_OF_MONTH, addDays);
      Calendar calStopRe = new GregorianCalendar();
      calStopRe.setTime(timer.getCalEnd().getTime());
      calStopRe.add(Calendar.DAY_OF_MONTH, addDays);
      // A stop earlier than the start means the window crosses midnight. For 23:30-00:45 the stop
      // moves to the next day.
      if (calStopRe.before(calStartRe)) 
        calStopRe.add(Calendar.DAY_OF_MONTH, 1);
      
      GregorianCalendar calStartProg = new GregorianCalendar();
      GregorianCalendar calStopProg = new GregorianCalendar();
      calStartProg.set(Calendar.YEAR, prog.getDate().getYear());
      calStartProg.set(Calendar.MONTH, prog.getDate().getMonth()-1);
      calStartProg.set(Calendar.DAY_OF_MONTH, prog.getDate().getDayOfMonth());
      calStartProg.set(Calendar.HOUR_OF_DAY, prog.getHours());
      calStartProg.set(Calendar.MINUTE, prog.getMinutes());
      // Seconds are set to 59 and the end is start plus length minus one minute. A 45-minute
      // program at 20:15 therefore spans 20:15:59 to 20:59:59 and fits a 20:15-21:00 timer.
      calStartProg.set(Calendar.SECOND, 59);
      calStartProg.set(Calendar.MILLISECOND, 0);
      calStopProg.setTime(calStartProg.getTime());
      calStopProg.add(Calendar.MINUTE, prog.getLength() - 1);
      // Only programs fully inside the window are marked; one that begins before the timer start
      // or ends after its stop stays unmarked.
      if ((calStartRe.getTimeInMillis() <= calStartProg.getTimeInMillis()) &&
          calStopRe.getTimeInMillis() >= calStopProg.getTimeInMillis()) {
        // A repeat string outside the five codes marks nothing.
        if ("1x".equals(timer.repeat)) prog.mark(markerOneTime);
        if ("T".equals(timer.repeat)) prog.mark(markerEveryDay);
        if ("6-7".equals(timer.repeat)) prog.mark(markerEveryWeekend);
        if ("1 W".equals(timer.repeat)) prog.mark(markerWeekly);
        if ("1-5".equals(timer.repeat)) prog.mark(markerEveryWeekday);
      }
    }
  }
}
