/*
 * Creates, changes and deletes timers through the receiver's web pages, building each URL from
 * host, port and receiver identification. editTimer and createTimer post the timer fields as a
 * URL-encoded form via write, and deleteTimer sends two GET requests. Every method prints a
 * failure, shows its message in a popup, and calls ProgramMarker.refreshMarker afterwards, whether
 * or not the request succeeded.
 */
package aldenia.technisat;

import aldenia.core.event.Utils;
import aldenia.timer.marker.ProgramMarker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class TimerMod {

	public static void editTimer(String host, int port, String identifier,
			String sender, String datum, String start, String stop,
			String repeat, String id) {

		try {

			// A null or empty channel sends nothing, but the marker refresh below still runs.
			if (sender == null || sender.length() == 0) return;

			String urlString = "http://" + host + ":" + port + "/main.html?"
					+ identifier + "_changetimer_" + id + "=%C4ndern";

			String data = URLEncoder.encode("service_1", "UTF-8") + "=" + URLEncoder.encode(sender, "UTF-8");
			data += "&" + URLEncoder.encode("date", "UTF-8") + "=" + URLEncoder.encode(datum, "UTF-8");
			data += "&" + URLEncoder.encode("start", "UTF-8") + "=" + URLEncoder.encode(start, "UTF-8");
			data += "&" + URLEncoder.encode("stop", "UTF-8") + "=" + URLEncoder.encode(stop, "UTF-8");
			data += "&" + URLEncoder.encode("repeat", "UTF-8") + "=" + URLEncoder.encode(repeat, "UTF-8");
			// The type field is sent as 6 for every edit.
			data += "&" + URLEncoder.encode("type", "UTF-8") + "=" + URLEncoder.encode("6", "UTF-8");
			// The submit value is URL-encoded like the others, so its "&" and ";" stay inside the
			// value instead of splitting the form.
			data += "&" + URLEncoder.encode(identifier + "_set_changedtimer", "UTF-8") + "=" + URLEncoder.encode("&Uuml;bernehmen", "UTF-8");

			write(urlString, data);

		} catch (Exception e) {

			e.printStackTrace();
			Utils.generateInfoPopup(e.getMessage());

		}

		ProgramMarker.refreshMarker();

	}

	/**
	 * Sends the delete request for id and then the confirmation request; if the first one fails,
	 * the second is not sent.
	 */
	public static void deleteTimer(String host, int port, String identifier, String id) {

		try {

			GetWebSite.getWebSite(host, port, "/main.html?" + identifier + "_deletetimer_" + id + "=L%F6schen");
			GetWebSite.getWebSite(host, port, "/main.html?" + identifier + "_confirmdelete=Ja");

		} catch (Exception e) {
			e.printStackTrace();
			Utils.generateInfoPopup(e.getMessage());
		}

		ProgramMarker.refreshMarker();

	}

	/**
	 * Uses the same form as editTimer, posted to the new-timer URL with _set_newtimer as the
	 * submit field. No id is needed, and unlike editTimer, an empty channel is still sent.
	 */
	public static void createTimer(String host, int port, String identifier,
			String sender, String datum, String start, String stop,
			String repeat) {

		try {

			String urlString = "http://" + host + ":" + port + "/main.html?"
					+ identifier + "_anynewtimer=Neu";

			String data = URLEncoder.encode("service_1", "UTF-8") + "="
					+ URLEncoder.encode(sender, "UTF-8");

			data += "&" + URLEncoder.encode("date", "UTF-8") + "="
					+ URLEncoder.encode(datum, "UTF-8");

			data += "&" + URLEncoder.encode("start", "UTF-8") + "="
					+ URLEncoder.encode(start, "UTF-8");

			data += "&" + URLEncoder.encode("stop", "UTF-8") + "="
					+ URLEncoder.encode(stop, "UTF-8");

			data += "&" + URLEncoder.encode("repeat", "UTF-8") + "="
					+ URLEncoder.encode(repeat, "UTF-8");

			data += "&" + URLEncoder.encode("type", "UTF-8") + "="
					+ URLEncoder.encode("6", "UTF-8");

			data += "&"
					+ URLEncoder.encode(identifier + "_set_newtimer", "UTF-8")
					+ "=" + URLEncoder.encode("&Uuml;bernehmen", "UTF-8");

			write(urlString, data);

		} catch (Exception e) {
			e.printStackTrace();
			Utils.generateInfoPopup(e.getMessage());
		}

		ProgramMarker.refreshMarker();

	}

	/**
	 * Reads the GET response for urlString fully and discards it, then POSTs text as UTF-8 on a
	 * fresh connection and returns that response with "\n" after each line. The cast requires an
	 * http URL.
	 */
	private static String write(String urlString, String text)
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

}
