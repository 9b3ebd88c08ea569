/*
 * Table model over the timer list, where each row is one Timer from TimerList.refresh and ten
 * fixed columns map to its fields or to the whole Timer. refresh also rebuilds the sender list
 * from the stored senderList property, which getChannel, getTitels and translateChannel2Id use.
 * Edits write straight into the Timer. Column 8 deletes the timer and column 9 sends it through
 * TimerMod, each followed by a reload, and every setValueAt ends with a calcRowHeight event.
 */
package aldenia.timerTable;

import aldenia.core.event.EventHandler;
import aldenia.core.event.Utils;
import aldenia.aldenia_2;
import aldenia.technisat.Sender;
import aldenia.technisat.Timer;
import aldenia.technisat.TimerList;
import aldenia.technisat.TimerMod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import javax.swing.table.DefaultTableModel;

public class TimerModel extends DefaultTableModel {
  private static final long serialVersionUID = 1L;
  /**
   * Replaced on each refresh; getRowCount allows for it being null.
   */
  private List<Timer> timerList = new ArrayList<Timer>();
  Properties properties;
  /**
   * Cleared and refilled in place by refresh, so the list object passed with calcRowHeight events
   * stays the same.
   */
  List<Sender> senderList = new ArrayList<Sender>();
  
  private void refresh() {
    timerList = TimerList.refresh();
    senderList.clear();
    // The property holds one sender per line, with fields separated by §§. Field 0 becomes the
    // tvbrowserName, field 1 goes to the Sender constructor, and field 2 is parsed as the
    // position.
    if (properties.containsKey("senderList")) {
      String senderListString = (String) properties.get("senderList");
      String[] senderListArray = senderListString.split("\n");
      for(String senderString: senderListArray) {
        String[] senderGespeichert = senderString.split("§§");
        int pos;
        try {
          pos = Integer.parseInt(senderGespeichert[2]);
          Sender sender = new Sender("TV", pos, senderGespeichert[1]);
          sender.setTvbrowserName(senderGespeichert[0]);
          senderList.add(sender);
        } catch(Exception e) {}
      }
    }
    fireTableDataChanged();
  }
  
  public TimerModel(Properties p) {
    this.properties = p;
    // properties must be set before refresh reads it.
    refresh();
  }
  
  public int getRowCount() {
    if (timerList == null)
      return 0;
    return timerList.size();
  }

  public int getColumnCount() {
    return 10;
  }
  
  public Object getValueAt(int row, int column) {
    Timer timer = timerList.get(row);
    if (column == 0)
      return timer.id;
    if (column == 1)
      return timer.tvmode;
    // Columns 2, 8 and 9 return the Timer itself, which RendererMode and EditorMode cast their
    // value to.
    if (column == 2)
      return timer;
    if (column == 3) 
      return timer.getCalStart();
    if (column == 4)
      return timer.start;
    if (column == 5)
      return timer.stop;
    if (column == 6)
      return timer.getChannel(senderList);
    if (column == 7)
      return timer.getTitels(senderList);
    if (column == 8)
      return timer;
    if (column == 9)
      return timer;
    return "";
  }
  
  public Class<?> getColumnClass(int column) {
    if (column == 0)
      return String.class;
    if (column == 1)
      return String.class;
    if (column == 2)
      return Timer.class;
    if (column == 3) 
      return Calendar.class;
    if (column == 4)
      return String.class;
    if (column == 5)
      return String.class;
    if (column == 6)
      return String.class;
    if (column == 7)
      return List.class;
    if (column == 8)
      return Timer.class;
    if (column == 9)
      return Timer.class;
    return null;
  }
  
  public String getColumnName(int column) {
    if (column == 0)
      return "Id";
    if (column == 1)
      return "Typ";
    if (column == 2)
      return "Mode";
    if (column == 3) 
      return "Datum";
    if (column == 4)
      return "Start";
    if (column == 5)
      return "Stop";
    if (column == 6)
      return "Sender";
    if (column == 7)
      return "Name";
    if (column == 8)
      return "";
    if (column == 9)
      return "";
    return null;
  }
  
  public boolean isCellEditable(int row, int column) {
    if (column == 2)
      return true;
    if (column == 3)
      return true;
    if (column == 4)
      return true;
    if (column == 5)
      return true;
    if (column == 8) 
      return true;
    if (column == 9) 
      return true;
    return false;
  }
  
  public void setValueAt(Object aValue, int row, int column) {
    // Row -1 performs no edit and only fires calcRowHeight with the sender list.
    if (row == -1) {
      EventHandler.fireEvent("calcRowHeight", senderList);
      return;
    }
    
    Timer timer = timerList.get(row);
    if (column == 2)
      timer.repeat = (String)aValue;
    // Column 2 is refreshed as well because it shows the same Timer, whose weekday EditorMode
    // reads.
    if (column == 3) {
      timer.setDate((String)aValue);
      fireTableCellUpdated(row, 2);
    }
    if (column == 4)
      timer.setStart((String)aValue);
    if (column == 5)
      timer.setStop((String)aValue);
    if (column == 8) {
      // The delete runs only if the confirmation popup returns true; aValue is ignored.
      if (Utils.generateInfoPopupInput("Timer löschen [" + timer.id + "]?")) {
        String host = aldenia_2.properties.getProperty("receiverAddress");
        String identifier = aldenia_2.properties.getProperty("receiverIdentification");
        String port = aldenia_2.properties.getProperty("receiverPort");
        // A missing or non-numeric receiverPort falls back to port 80.
        int portValue;
        try {
          portValue = Integer.parseInt(port);
        } catch(Exception e) {
          portValue = 80;
        }
        TimerMod.deleteTimer(host, portValue, identifier, timer.id);
        // refresh reloads the list and fires a data change, so row indexes shift after a delete.
        refresh();
      }
    }
    if (column == 9) {
      String host = aldenia_2.properties.getProperty("receiverAddress");
      String identifier = aldenia_2.properties.getProperty("receiverIdentification");
      String port = aldenia_2.properties.getProperty("receiverPort");
      // Column 9 sends the Timer's current date, start, stop, translated repeat and channel as an
      // edit of timer.id; aValue is ignored.
      String repeat = timer.translateRepeat();
      String channel = timer.translateChannel2Id(senderList);
      int portValue;
      try {
        portValue = Integer.parseInt(port);
      } catch(Exception e) {
        portValue = 80;
      }
      TimerMod.editTimer(host, portValue, identifier, channel, timer.date, timer.start, timer.stop, repeat, timer.id);
      refresh();
    }
    // Reached after every edit, whatever the column.
    EventHandler.fireEvent("calcRowHeight", senderList);
  }
}
