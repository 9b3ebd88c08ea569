/*
 * Loads the receiver's TV and Radio channel lists into two shared static lists. The public
 * refresh() reads address, identification and port from aldenia_2.properties and posts a tvMode
 * change for each mode through write. It passes each response to the private refresh(content,
 * type), which clears and refills the matching list. getTv and getRadio return unmodifiable views
 * of those lists, so they show the result of the latest refresh.
 */
package aldenia.technisat;

import aldenia.aldenia_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SenderList {

	private static List<Sender> tv = new ArrayList<Sender>();

	private static List<Sender> radio = new ArrayList<Sender>();

	/**
	 * Scans for "<option ": the position is the text between the next two single quotes, and the
	 * name runs from the first space after the closing quote up to "</option>". Example: "<option
	 * value='12'>12 Das Erste</option>" gives position 12 and name "Das Erste". A type other than
	 * "TV" or "Radio" is parsed but nothing is stored.
	 */
	private static void refresh(String content, String type) {

		if ("TV".equals(type)) {
			tv.clear();
		}

		if ("Radio".equals(type)) {
			radio.clear();
		}

		int index = 0;
		// Starts below any position, so the first entry, even position 0, passes the order check.
		int lastSenderId = -1;
		while (index != -1) {

			index = content.indexOf("<option ", index);
			if (index == -1)
				break;

			// lese ID
			int indexC1 = content.indexOf("'", index);
			indexC1++;
			int indexC2 = content.indexOf("'", indexC1);

			// lese Sendername
			int indexC3 = content.indexOf(" ", indexC2);
			indexC3++;
			int indexC4 = content.indexOf("</option>", indexC3);

			// Non-numeric text between the quotes throws NumberFormatException out of refresh;
			// entries stored before that stay in the list.
			int senderPosition = Integer.parseInt(content
					.substring(indexC1, indexC2));

			/*
			 * Wenn die ID kleiner als die letzte eingelesene ID ist, breche ab,
			 * da der POS-Reihenfolge nicht eingehalten ist und somit die
			 * SenderListe schon komplett erfasst wurde.
			 */
			if (senderPosition < lastSenderId) {
				break;
			} else {
				lastSenderId = senderPosition;
			}

			String senderName = content.substring(indexC3, indexC4);

			// Schneide den vorderen Teil ab
			// The cut starts one character past the match, so the same "<option " is not found
			// again when searching from 0.
			content = content.substring(index + 1);
			index = 0;

			if ("TV".equals(type)) {
				tv.add(new Sender("TV", senderPosition, senderName));
			}

			if ("Radio".equals(type)) {
				radio.add(new Sender("Radio", senderPosition, senderName));
			}

		}
	}

	public static List<Sender> getTv() {
		return Collections.unmodifiableList(tv);
	}

	public static List<Sender> getRadio() {
		return Collections.unmodifiableList(radio);
	}

	/**
	 * Sends a GET to urlString and discards its body, then POSTs text as UTF-8 on a fresh
	 * connection to the same URL, and returns that response with "\n" after every line. The cast
	 * needs an http URL.
	 */
	public static String write(String urlString, String text)
			throws IOException {

		// Erst ein GET auf dieselbe URL, danach der POST
		URLConnection connection = new URL(urlString).openConnection();
		connection.setDoInput(true);
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection
				.getInputStream()));
		String content = "", line = "";
		while ((line = reader.readLine()) != null) {
			content += line + "\n";
		}
		reader.close();

		connection = new URL(urlString).openConnection();
		connection.setDoOutput(true);
		((HttpURLConnection) connection).setRequestMethod("POST");

		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection
				.getOutputStream(), "UTF8"));
		writer.write(text);
		writer.close();

		BufferedReader in = new BufferedReader(new InputStreamReader(connection
				.getInputStream()));
		String decodedString = "";
		String response = "";
		while ((decodedString = in.readLine()) != null) {
			response += decodedString + "\n";
		}
		in.close();

		return response;
	}

	public static void refresh() throws MalformedURLException, IOException {

		String host = aldenia_2.properties
				.getProperty("receiverAddress");
		String identifier = aldenia_2.properties
				.getProperty("receiverIdentification");
		String port = aldenia_2.properties.getProperty("receiverPort");

		// A missing or non-numeric receiverPort leaves the default 80.
		int portValue = 80;
		try {
			portValue = Integer.parseInt(port);
		} catch (Exception e) {
		}

		String data = URLEncoder.encode("tvMode", "UTF-8") + "="
				+ URLEncoder.encode("0_" + identifier + "_set_tvMode_backtonew",
						"UTF-8");
		String urlString = "http://" + host + ":" + portValue + "/main.html?"
				+ identifier + "_newhddtimer=Neuer+Festplatten-Timer";
		String content = write(urlString, data);

		// Both requests use the same URL; the TV request sends a tvMode value starting with 0_ and
		// the Radio request one starting with 1_.
		refresh(content, "TV");

		// Parse Radio
		data = URLEncoder.encode("tvMode", "UTF-8")
				+ "="
				+ URLEncoder.encode("1_" + identifier
						+ "_set_tvMode_backtonew", "UTF-8");
		content = write(urlString, data);
		refresh(content, "Radio");
	}

}
