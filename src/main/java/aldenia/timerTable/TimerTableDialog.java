/*
 * Opens a modal dialog, owned by the first application frame, that holds a TimerTable in a scroll
 * pane on a tab. Because the dialog is modal, the constructor does not return until the dialog is
 * closed. Closing it disposes the window and removes the table from the EventHandler listeners.
 */
package aldenia.timerTable;

import aldenia.core.event.EventHandler;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class TimerTableDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public TimerTableDialog(Properties props) {

		// At least one frame must already exist, or indexing into getFrames() fails.
		super(JFrame.getFrames()[0], "etipotplugin", true);

		// The dialog is 900 pixels wide and 50 pixels shorter than the screen, so a 1080-pixel
		// screen gives 1030.
		setSize(new Dimension(900, Toolkit.getDefaultToolkit().getScreenSize().height - 50));
		setLocationRelativeTo(Frame.getFrames()[0]);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		final TimerTable table = new TimerTable(new TimerModel(props));

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

		JScrollPane scrollPane = new JScrollPane(table);
		tabbedPane.addTab("Timer", scrollPane);

		// DISPOSE_ON_CLOSE is what fires windowClosed. Without this removal, the static listener
		// list would keep the table alive and still sending it events.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent evt) {

				// aus der Liste der Listener rauswerfen
				EventHandler.removeListener(table);

			}
		});

		setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.fill = GridBagConstraints.BOTH;

		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 0.9;

		add(tabbedPane, gbc);

		// This call blocks until the dialog closes, so all setup has to happen before it.
		setVisible(true);

	}

}
