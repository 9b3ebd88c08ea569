/*
 * Reads the receiver's timer overview page and builds a Timer from each table row that starts with
 * a TV or Radio entry, keeping only rows whose type is not REM. Kept timers get ids 0, 1, 2 and so
 * on in page order. Any error is printed, and the timers parsed so far are returned.
 */
package aldenia.technisat;

import aldenia.aldenia_2;

import java.util.ArrayList;
import java.util.List;

public class TimerList {

	public synchronized static List<Timer> refresh() {

		String host = aldenia_2.properties.getProperty("receiverAddress");
		String identifier = aldenia_2.properties
				.getProperty("receiverIdentification");
		String port = aldenia_2.properties.getProperty("receiverPort");

		int portValue = 80;
		try {
			portValue = Integer.parseInt(port);
		} catch (Exception e) {
		}

		List<Timer> timerList = new ArrayList<Timer>();
		int i = 0;
		try {

			String content = GetWebSite.getWebSite(host, portValue,
					"/main.html?" + identifier + "_timeroverview=Timer-%DCbersicht");

			int index = 0;
			while (index != -1) {
				// Suche im content nach dem naechsten TV- oder Radio-Eintrag
				int indexTV = content.indexOf("TV", index);
				int indexRadio = content.indexOf("Radio", index);

				// The next row begins at whichever of "TV" or "Radio" comes first.
				if (indexRadio != -1 && (indexTV == -1 || indexRadio < indexTV)) {
					index = indexRadio;
				} else {
					index = indexTV;
				}

				if (index != -1) {

					content = content.substring(index);
					index = 0;

					// Suche nach dem Zeilenende
					index = content.indexOf("</td></tr>", index);

					// Cell separators become "|", so the row splits into the seven values Timer
					// expects; a missing "</td></tr>" throws and ends the scan.
					String timerText = content.substring(0, index).replace(
							"</td><td align='center'>", "|");
					timerText = timerText.replace("</td><td>", "|");
					String[] res = timerText.split("\\|");

					Timer timer = new Timer(i + "", res);
					if (timer != null && timer.type != null && !"REM".equals(timer.type)) {
						timerList.add(timer);
						i++;
					}

					content = content.substring(index);
					index = 0;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return timerList;
	}

	public static void main(String[] args) {
		refresh();
	}

}
