/*
 * Renders a list of programs as an HTML table. Each row shows the start-end time, the bold title
 * and the episode. The tooltip lists each title with its short info at 600 px width.
 */
package aldenia.timerTable;

import devplugin.Program;
import devplugin.ProgramFieldType;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

public class RendererTitle extends RendererDefault {
  private static final long serialVersionUID = 1L;
  
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, 
      int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    this.setText("");
    this.setToolTipText("");
    // Any non-List value, including null, leaves the cell and its tooltip empty.
    if (value == null || !(value instanceof List)) {
      return this;
    }
    List<Program> pl = (List<Program>) value;
    String text = "<html><body style='width:600px'><table>";
    String tooltip = "<html><body><table width=600>";
    for (Program p : pl) {
      String episodeString = p.getTextField(ProgramFieldType.EPISODE_TYPE);
      // A missing episode or short info becomes &nbsp; rather than the text "null" that string
      // concatenation would produce.
      episodeString = episodeString == null ? "&nbsp;" : episodeString;
      String description = p.getShortInfo();
      description = description == null ? "&nbsp;" : description;
      String start = p.getTimeString();
      String stop = p.getEndTimeString();
      // Example row: "20:15-21:00&nbsp;<b>title</b>" in the first cell and the episode in the
      // second.
      text += "<tr><td>" + start + "-" + stop + "&nbsp;<b>" + p.getTitle() + "</b></td>" +
            "<td>" + episodeString + "</td>" +
            "</tr>";
      tooltip += "<tr><td><b>" + p.getTitle() + "</b></td></tr>";
      tooltip += "<tr><td>" + description + "</td></tr>";
    }
    text += "</table></body></html>";
    tooltip += "</table></body></html>";
    this.setText(text);
    this.setToolTipText(tooltip);
    return this;
  }
}
