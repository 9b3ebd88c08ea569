/*
 * Shows timer rows from a TimerModel in a Swing table with fixed column widths and a renderer or
 * editor per column. The constructor registers the table with the EventHandler, and
 * TimerTableDialog unregisters it when its window closes. When a "calcRowHeight" event arrives,
 * each row's height is set to fit the list of programs held in column 7.
 */
package aldenia.timerTable;

import devplugin.Program;

import aldenia.core.event.EventHandler;
import aldenia.core.event.IEvent;
import aldenia.util.EnumImageIcon;
import aldenia.util.ImageGetter;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

public class TimerTable extends JTable implements IEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Setting min and max to the same value pins the column to that width; column 7 gets no
	 * limits, so it takes the remaining width.
	 */
	void setWidth(int spalte, int min, int max) {
		getColumnModel().getColumn(spalte).setMinWidth(min);
		getColumnModel().getColumn(spalte).setMaxWidth(max);
	}

	public TimerTable(TimerModel model) {

		// Als Listener für Events anmelden
		EventHandler.addListener(this);

		// The model must be set first, because the column model is built from it; the column
		// indexes below assume it has at least ten columns.
		setModel(model);
		
		setWidth(0, 30, 30);
		setWidth(1, 60, 60);
		setWidth(2, 80, 80);
		setWidth(3, 80, 80);
		setWidth(4, 50, 50);
		setWidth(5, 50, 50);
		setWidth(6, 50, 50);
		setWidth(8, 25, 25);
		setWidth(9, 25, 25);
	
		getColumnModel().getColumn(0).setCellRenderer(new RendererDefault());
		getColumnModel().getColumn(1).setCellRenderer(new RendererDefault());
		getColumnModel().getColumn(2).setCellRenderer(new RendererMode());
		getColumnModel().getColumn(3).setCellRenderer(new RendererDate());
		getColumnModel().getColumn(4).setCellRenderer(new RendererDefault());
		getColumnModel().getColumn(5).setCellRenderer(new RendererDefault());
		getColumnModel().getColumn(6).setCellRenderer(new RendererChannel());
		getColumnModel().getColumn(7).setCellRenderer(new RendererTitle());

		getColumnModel().getColumn(8).setCellRenderer(new RendererButton(ImageGetter.getImageIcon(EnumImageIcon.DELETE)));
		getColumnModel().getColumn(9).setCellRenderer(new RendererButton(ImageGetter.getImageIcon(EnumImageIcon.HARDDISC)));
		
		getColumnModel().getColumn(2).setCellEditor(new EditorMode());
		getColumnModel().getColumn(3).setCellEditor(new EditorDate());

		getColumnModel().getColumn(8).setCellEditor(new EditorButton(ImageGetter.getImageIcon(EnumImageIcon.DELETE)));
		getColumnModel().getColumn(9).setCellEditor(new EditorButton(ImageGetter.getImageIcon(EnumImageIcon.HARDDISC)));

		// Sonderaufruf an das Modell mit ungültiger Zeile/Spalte
		getModel().setValueAt(0, -1, -1);

	}

	/**
	 * Das EventInterface
	 */
	@Override
	public void fireEvent(String event, Object param) {
		// Reihenhöhe anhand der Anzahl der Titel neu kalkulieren
		if ("calcRowHeight".equals(event)) {
			// Each row's program titles become one HTML table row apiece, and an unshown JLabel
			// measures the height that markup needs.
			for (int row = 0; row < getRowCount(); row++) {
				// Column 7 is expected to hold a List of Program; a null there would fail in the
				// loop below.
				List<Program> titel = (List<Program>) getValueAt(row, 7);
				String html = "<html><body><table>";
				for (Program p : titel) {
					html += "<tr>" + "<td>" + p.getTitle() + "</td></tr>";
				}
				html += "</table></body></html>";
				JLabel label = new JLabel(html);
				// Heights of 0 or 1 leave the row as it is, which keeps setRowHeight away from
				// values below 1, which it rejects.
				if (label.getPreferredSize().height > 1)
					setRowHeight(row, label.getPreferredSize().height);
			}
			// Any other event name is ignored.
			return;
		}

	}
}
