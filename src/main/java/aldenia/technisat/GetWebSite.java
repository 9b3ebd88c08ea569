/*
 * Fetches a page over HTTP from a host, port and path and returns its body as text. read does the
 * request, getWebSite only builds the http URL, and main prints one fetched page or a stack trace.
 */
package aldenia.technisat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class GetWebSite {

	private static String read(String urlString) throws IOException {
		URLConnection connection = new URL(urlString).openConnection();
		connection.setDoOutput(true);
		connection.setDoInput(true);
		BufferedReader reader=new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String content="",line;
		while ((line=reader.readLine())!=null) content+=line+"\n";
		reader.close();
		return content;
	}

	public static String getWebSite(String ip, int port, String urlPath) throws MalformedURLException, IOException {

		return read("http://" + ip + ":" + port + urlPath);

	}

	public static void main(String[] args) {
		try {
			System.out.println(getWebSite("receiver.example", 80,
					"/index_s.html"));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
