/*
 * Shows modal Swing dialogs for information and for yes/no questions, and rebuilds Sender objects
 * from the "senderList" entry of aldenia_2.properties. getSenderList parses that stored string
 * again on every call. getSender2TVBrowserName searches that fresh result by TV-Browser name, so
 * each lookup sees the property's current value.
 */
package aldenia.core.event;

import aldenia.aldenia_2;
import aldenia.technisat.Sender;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class Utils {

	/**
	 * Generiert einen kleinen Info-Dialog. Der Dialog wird solange aktiv
	 * gehalten bis er durch "schliessen" beendet wird.
	 */
	public static void generateInfoPopup(final String information) {
		JOptionPane optionPane = new JOptionPane();
		final JDialog dialog = optionPane.createDialog(null, "");

		JButton buttonOK = new JButton("Schliessen");

		buttonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		// The text is wrapped in html tags, so callers may include HTML markup such as line breaks
		// in the message.
		optionPane.setMessage("<html>" + information + "</html>");
		optionPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		optionPane.setOptions(new Object[] { buttonOK });
		dialog.pack();
		// A dialog from createDialog is modal, so this call blocks until the button disposes the
		// dialog.
		dialog.setVisible(true);
	}

	/**
	 * Returns true only when the user presses OK; cancelling or closing the window some other way
	 * returns false.
	 */
	public static boolean generateInfoPopupInput(final String information) {
		JOptionPane optionPane = new JOptionPane();
		final JDialog dialog = optionPane.createDialog(null, "");

		JButton buttonClose = new JButton("Abbrechen");
		JButton buttonOK = new JButton("OK");

		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Anonymous listeners cannot assign the method's local variables, so the answer is
				// carried in the dialog title and read once the modal call returns.
				dialog.setTitle("false");
				dialog.dispose();
			}
		});
		buttonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.setTitle("true");
				dialog.dispose();
			}
		});
		optionPane.setMessage("<html>" + information + "</html>");
		optionPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
		optionPane.setOptions(new Object[] { buttonClose, buttonOK });
		dialog.pack();
		dialog.setVisible(true);

		// der Dialogtitel traegt die Auswahl des Benutzers
		return dialog.getTitle().equals("true");
	}

	/**
	 * Each line of the stored string holds tvbrowserName, receiverName, position and type
	 * separated by a double section sign, as written by ChannelModel.getSenderList. For example
	 * "X§§Y§§12§§TV" becomes Sender("TV", 12, "Y") with TV-Browser name "X".
	 */
	public static List<Sender> getSenderList() {
		List<Sender> senderList = new ArrayList<Sender>();

		// Without the key the method returns an empty list, never null.
		if (aldenia_2.properties.containsKey("senderList")) {
			String senderListString = (String) aldenia_2.properties.get("senderList");

			String[] senderListArray = senderListString.split("\n");
			for (String senderString : senderListArray) {
				String[] senderGespeichert = senderString.split("\u00a7\u00a7");
				// A line with fewer than three fields or a non-numeric position throws here and is
				// skipped silently, so one damaged entry drops only that sender.
				try {
					int pos = Integer.parseInt(senderGespeichert[2]);

					Sender sender = new Sender("TV", pos, senderGespeichert[1]);
					sender.setTvbrowserName(senderGespeichert[0]);
					senderList.add(sender);
				} catch (Exception e) {
				}
			}

			return senderList;
		}
		return senderList;
	}

	/**
	 * Returns the first sender whose TV-Browser name equals the argument exactly, or null when
	 * none matches. The argument must not be null.
	 */
	public static Sender getSender2TVBrowserName(String tvBrowserName) {
		for (Sender sender : getSenderList()) {
			if (tvBrowserName.equals(sender.getTvbrowserName())) {
				return sender;
			}
		}
		return null;
	}

}
