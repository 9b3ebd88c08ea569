/*
 * Implements a devplugin Marker whose icon and label are chosen by a repeat-mode string from MODE,
 * fixed when the marker is built. The id is the label, so markers built with the same mode share
 * an id. An unknown mode gives an empty label and an empty icon.
 */
package aldenia.timer.marker;

import devplugin.Marker;
import devplugin.Program;

import aldenia.aldenia_2;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class AbstractMarker implements Marker {
  private String mode;
  public AbstractMarker(String mode) {
    this.mode = mode;
  }
  /**
   * Returns the German label from toString, so two instances with the same mode report the same
   * id, and every unknown mode shares the empty id.
   */
  public String getId() {
    return toString();
  }
  @Override
  public Icon getMarkIcon() {
    if (MODE.EVERY_DAY.equals(this.mode)) {
      return aldenia_2.iconEveryDay;
    } else if (MODE.EVERY_WEEKDAY.equals(this.mode)) {
      return aldenia_2.iconEveryWeekday;
    } else if (MODE.EVERY_WEEKEND.equals(this.mode)) {
      return aldenia_2.iconEveryWeekend;
    } else if (MODE.ONE_TIME.equals(this.mode)) {
      return aldenia_2.iconOneTime;
    } else if (MODE.WEEKLY.equals(this.mode)) {
      return aldenia_2.iconWeekly;
    }
    // Fallback for a mode outside MODE's five constants, including null: an empty ImageIcon is
    // returned instead of null.
    return new ImageIcon();
  }
  public String toString() {
    String text = "";
    if (MODE.EVERY_DAY.equals(this.mode)) {
      text = "Täglich"; 
    } else if (MODE.EVERY_WEEKDAY.equals(this.mode)) {
      text = "Werktags";
    } else if (MODE.EVERY_WEEKEND.equals(this.mode)) {
      text = "Wochenende";
    } else if (MODE.ONE_TIME.equals(this.mode)) {
      text = "Einmal";
    } else if (MODE.WEEKLY.equals(this.mode)) {
      text = "Wöchendlich";
    }
    return text;
  }
  @Override
  public Icon[] getMarkIcons(Program prog) {
    return new Icon[] { getMarkIcon() };
  }
  @Override
  public int getMarkPriorityForProgram(Program prog) {
    // Fixed priority 3 for every program; prog is not consulted.
    return 3;
  }
}
