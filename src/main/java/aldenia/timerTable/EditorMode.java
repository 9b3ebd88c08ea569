package aldenia.timerTable;

import aldenia.technisat.Timer;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Combo box editor that shows repeat labels and returns the receiver's repeat codes.
 */
public class EditorMode extends DefaultCellEditor {
  private static final long serialVersionUID = 1L;

  public EditorMode() {
    super(new JComboBox());
  }
  
  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    JComboBox box = (JComboBox) super.getTableCellEditorComponent(table, value, isSelected, row, column);
    // Items are rebuilt on every edit because the choices depend on the timer's weekday.
    box.removeAllItems();
    int weekday = ((Timer)value).getWeekday();
    box.addItem("Einmal");
    box.addItem("Täglich");
    box.addItem("Wöchentlich");
    // Weekday numbers follow the case labels: 2 to 6 offer "Werktags", 1 and 7 offer "Wochenende".
    // Other values offer neither.
    switch (weekday) {
      // Mo - Fr
      case 2: 
      case 3: 
      case 4: 
      case 5: 
      case 6: box.addItem("Werktags"); break;
      // Sa / So
      case 7: 
      case 1: box.addItem("Wochenende"); break;
    }
    
    if ("1x".equals(((Timer)value).repeat)) {
      box.setSelectedItem("Einmal");
    } else if ("T".equals(((Timer)value).repeat)) {
      box.setSelectedItem("Täglich");
    } else if ("1 W".equals(((Timer)value).repeat)) {
      box.setSelectedItem("Wöchentlich");
    } else if ("1-5".equals(((Timer)value).repeat)) {
      box.setSelectedItem("Werktags");
    } else if ("6-7".equals(((Timer)value).repeat)) {
      box.setSelectedItem("Wochenende");
    } 
    return box;
  }
  
  @Override
  public Object getCellEditorValue() {
    // A label not listed maps to "". TimerModel then stores that as the repeat.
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
