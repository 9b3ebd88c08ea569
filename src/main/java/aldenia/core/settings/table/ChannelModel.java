/*
 * Table model pairing each TV sender read from the receiver with a TV-Browser channel name, and
 * the listener that reloads this list on "refresh". On refresh it fetches the receiver's TV
 * senders, restores saved names by matching receiver names, then auto-assigns subscribed channels
 * whose names match ignoring spaces and case. getSenderList serialises the current pairs into the
 * string that SettingsTab stores and Utils.getSenderList parses.
 */
package aldenia.core.settings.table;

import devplugin.Channel;
import devplugin.Plugin;

import aldenia.core.event.EventHandler;
import aldenia.core.event.IEvent;
import aldenia.core.event.Utils;
import aldenia.aldenia_2;
import aldenia.technisat.Sender;
import aldenia.technisat.SenderList;
import aldenia.timer.marker.ProgramMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.table.DefaultTableModel;

public class ChannelModel extends DefaultTableModel implements IEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * This list is the table's only data. The two rows fetched on refresh are the same Sender
	 * objects the table edits, so edits change them in place.
	 */
	private List<Sender> senderList = new ArrayList<Sender>();

	public ChannelModel() {
		// Registering here means every new model is added to the shared static listener list.
		EventHandler.addListener(this);
	}

	public boolean isSenderListEmpty() {
		if (senderList == null || senderList.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Builds one line per sender, for example "X§§Y§§12§§TV" plus a newline, in the format
	 * Utils.getSenderList reads back.
	 */
	public String getSenderList() {
		String senderString = "";
		for (Sender sender : senderList) {
			// An unset name, or the text "null", is replaced by an empty string on the sender
			// itself, so the string "null" is never written out.
			if (sender.getTvbrowserName() == null || "null".equals(sender.getTvbrowserName())) {
				sender.setTvbrowserName("");
			}
			senderString += sender.getTvbrowserName() + "\u00a7\u00a7";
			senderString += sender.getReceiverName() + "\u00a7\u00a7";
			senderString += sender.getPosition() + "\u00a7\u00a7";
			senderString += sender.getType() + "\n";
		}
		return senderString;
	}

	@Override
	public int getRowCount() {
		if (senderList != null) {
			return senderList.size();
		}
		return 0;
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (senderList != null) {
			Sender sender = senderList.get(row);
			if (column == 0) {
				return sender.toString();
			}
			if (column == 1) {
				return sender.getTvbrowserName();
			}

		}
		return "";
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		// Only column 1 is stored. A full data-changed event is fired even for other columns,
		// which the table cannot edit anyway.
		Sender sender = senderList.get(row);

		if (column == 1) {
			sender.setTvbrowserName((String) aValue);
		}
		fireTableDataChanged();
	}

	@Override
	public String getColumnName(int column) {
		if (column == 0) {
			return "ReceiverSender";
		} else {
			return "TvBrowserSender";
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		if (column == 1) {
			return true;
		}
		return false;
	}

	public void fireEvent(String command, Object arg) {
		if ("refresh".equals(command)) {
			try {
				Properties properties = aldenia_2.properties;

				// hole sender vom receiver
				SenderList.refresh();
				// The list is cleared and refilled in place, so the field keeps the same list
				// object.
				senderList.clear();
				senderList.addAll(SenderList.getTv());
				// The fresh receiver list is shown first, and the table is updated again after the
				// names are applied.
				fireTableDataChanged();
				if (properties.containsKey("senderList")) {

					String senderListString = (String) properties.get("senderList");

					if (senderListString != null && senderListString.length() > 0) {
						String[] senderListArray = senderListString.split("\n");
						for (String senderString : senderListArray) {
							String[] senderGespeichert = senderString.split("\u00a7\u00a7");

							for (Sender senderAufReceiver : senderList) {
								// Saved lines are matched by receiver name, field 1. A saved line
								// without that field throws and ends the refresh through the catch
								// below.
								if (senderGespeichert[1].equals(senderAufReceiver.getReceiverName())) {
									senderAufReceiver.setTvbrowserName(senderGespeichert[0]);
								}
							}
						}
					}

					// ordne Sender mit gleichem Namen (ohne Leerzeichen) automatisch zu
					Channel[] channels = Plugin.getPluginManager().getSubscribedChannels();
					for (Sender senderAufReceiver : senderList) {
						for (Channel channel : channels) {
							String displayedName = channel.getDefaultName();
							if (senderAufReceiver.getReceiverName().replaceAll(" ", "").equalsIgnoreCase(displayedName.replaceAll(" ", ""))) {
								senderAufReceiver.setTvbrowserName(displayedName);
							}
						}
					}
				}
				
				fireTableDataChanged();
				// Markers are rebuilt after the new mapping is in place.
				ProgramMarker.refreshMarker();

			} catch (Exception e) {
				// Any failure during the refresh, including a receiver error, is shown as an info
				// popup instead of being thrown.
				Utils.generateInfoPopup("TV-Sender gescheitert:" + e.getMessage());
			}
		}

	}
}
