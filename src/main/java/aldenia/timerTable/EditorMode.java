/*
 * Combo-box editor for a timer's repeat mode. It lists the German mode names allowed for the
 * timer's weekday, preselects the current one, and converts the chosen name back into a repeat
 * code.
 */
package aldenia.timerTable;

import aldenia.technisat.Timer;

import java.awt.Component;
import java.util.Calendar;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class EditorMode extends DefaultCellEditor {
  private static final long serialVersionUID = 1L;

  public EditorMode() {
    super(new JComboBox());
  }
  
  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    JComboBox box = (JComboBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);
    // Items are rebuilt on every edit because the last, weekday-dependent choice differs from row
    // to row.
    box.removeAllItems();
    Timer timer = (Timer) value;
    int weekday = timer.getWeekday();
    box.addItem("Einmal");
    box.addItem("Täglich");
    box.addItem("Wöchentlich");
    // Only one of Werktags or Wochenende is offered. A Wednesday timer gets Werktags and a Sunday
    // timer gets Wochenende; a weekday outside these constants adds neither.
    switch (weekday) {
      // Mo - Fr
      case Calendar.MONDAY: 
      case Calendar.TUESDAY: 
      case Calendar.WEDNESDAY: 
      case Calendar.THURSDAY: 
      case Calendar.FRIDAY: box.addItem("Werktags"); break;
      // Sa / So
      case Calendar.SATURDAY: 
      case Calendar.SUNDAY: box.addItem("Wochenende"); break;
    }
    
    // A repeat code that matches none of the five leaves the selection unchanged.
    if ("1x".equals(timer.repeat)) {
      box.setSelectedItem("Einmal");
    } else if ("T".equals(timer.repeat)) {
      box.setSelectedItem("Täglich");
    } else if ("1 W".equals(timer.repeat)) {
      box.setSelectedItem("Wöchentlich");
    } else if ("1-5".equals(timer.repeat)) {
      box.setSelectedItem("Werktags");
    } else if ("6-7".equals(timer.repeat)) {
      box.setSelectedItem("Wochenende");
    } 
    return box;
  }
  
  @Override
  public Object getCellEditorValue() {
    // Maps the shown name back to its code. An unrecognised name yields an empty string, and a
    // null selection throws.
    String value = (String)  super.getCellEditorValue();
    if (value.equals("Einmal")) {
      value = "1x";
    } else if (value.equals("Täglich")) {
      value = "T";
    } else if (value.equals("Wöchentlich")) {
      value = "1 W";
    } else if (value.equals("Werktags")) {
      value = "1-5";
    } else if (value.equals("Wochenende")) {
      value = "6-7";
    } else {
      value = "";
    }
    return value;
  }
}
