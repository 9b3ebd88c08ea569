// Stand-in for the web interface of the TechniSat HD8-C receiver: answers the requests the plug-in
// sends (channel lists, timer overview, new, changed and deleted timers) and keeps its timers in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Receiver implements HttpHandler {

	private static final String[] REPEAT = { "1x", "T", "1 W", "1-5", "6-7" };
	private static final Pattern ACTION = Pattern.compile(
			"_(newhddtimer|timeroverview|anynewtimer|changetimer_(\\d+)|deletetimer_(\\d+)|confirmdelete)$");

	/** type, position, name; positions rising within each type */
	private final List<String[]> channels = new ArrayList<String[]>();
	/** channel name, "dd.mm.yy", start, stop, title, repeat label, type; the row is the timer's number */
	private final List<String[]> timers = new ArrayList<String[]>();
	private int selected = -1;

	public Receiver(String channelFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(channelFile), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				channels.add(line.split("\\|", 3));
			}
		}
	}

	/** Listens on 127.0.0.1 only; port 0 takes a free one. */
	public static HttpServer start(int port, String channelFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new Receiver(channelFile));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/receiver-channels.txt");
		System.out.println("Receiver stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}

	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String key = query == null ? "" : query.split("=", 2)[0];
		Matcher m = ACTION.matcher(key);
		String page;
		if (!exchange.getRequestURI().getPath().equals("/main.html") || !m.find()) {
			page = overview();
		} else if (!"POST".equals(exchange.getRequestMethod())) {
			page = get(m);
		} else {
			Map<String, String> form = form(exchange.getRequestBody());
			if (m.group(1).equals("newhddtimer")) {
				page = channelForm(form.get("tvMode").startsWith("1_") ? "Radio" : "TV");
			} else if (!form.containsKey("service_1") || channel(form.get("service_1")) == null) {
				exchange.sendResponseHeaders(400, -1);
				exchange.close();
				return;
			} else if (m.group(2) != null) {
				timers.set(Integer.parseInt(m.group(2)), timer(form));
				page = overview();
			} else {
				timers.add(timer(form));
				page = overview();
			}
		}
		byte[] body = page.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String get(Matcher m) {
		if (m.group(3) != null) {
			selected = Integer.parseInt(m.group(3));
			return "<html><body><form>Timer l&ouml;schen?</form></body></html>\n";
		}
		if (m.group(1).equals("confirmdelete") && selected >= 0 && selected < timers.size()) {
			timers.remove(selected);
			selected = -1;
		}
		if (m.group(1).equals("timeroverview") || m.group(1).equals("confirmdelete")) {
			return overview();
		}
		return channelForm("TV");
	}

	/** The timer form: the channel choice, then the repeat choice, whose values fall again to 0. */
	private String channelForm(String type) {
		StringBuilder page = new StringBuilder("<html><body><form method='post'>\n<select name='service_1'>\n");
		for (String[] channel : channels) {
			if (channel[0].equals(type)) {
				page.append("<option value='").append(channel[1]).append("'>").append(channel[1]).append(' ')
						.append(channel[2]).append("</option>\n");
			}
		}
		page.append("</select>\n<select name='repeat'>\n");
		for (int i = 0; i < REPEAT.length; i++) {
			page.append("<option value='").append(i).append("'>").append(REPEAT[i]).append("</option>\n");
		}
		return page.append("</select>\n</form></body></html>\n").toString();
	}

	private String overview() {
		StringBuilder page = new StringBuilder("<html><body><table>\n");
		for (String[] t : timers) {
			page.append("<tr><td>TV: ").append(t[0]).append("</td><td align='center'>").append(t[1]).append(' ')
					.append(t[2]).append(":00</td><td>").append(t[2]).append("</td><td>").append(t[3])
					.append("</td><td>").append(t[4]).append("</td><td>").append(t[5]).append("</td><td>")
					.append(t[6]).append("</td></tr>\n");
		}
		return page.append("</table></body></html>\n").toString();
	}

	private String[] channel(String position) {
		for (String[] channel : channels) {
			if (channel[0].equals("TV") && channel[1].equals(position)) {
				return channel;
			}
		}
		return null;
	}

	private String[] timer(Map<String, String> form) {
		String name = channel(form.get("service_1"))[2];
		String date = form.get("date");
		Calendar day = Calendar.getInstance();
		Calendar today = (Calendar) day.clone();
		today.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MONTH, Integer.parseInt(date.substring(3, 5)) - 1);
		day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(0, 2)));
		day.set(Calendar.HOUR_OF_DAY, 12);
		if (day.before(today)) {
			day.add(Calendar.YEAR, 1);
		}
		String year = String.format("%02d", day.get(Calendar.YEAR) % 100);
		return new String[] { name, date + year, form.get("start"), form.get("stop"), name,
				REPEAT[Integer.parseInt(form.get("repeat"))], form.get("type") };
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(bytes.toByteArray(), StandardCharsets.US_ASCII).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return form;
	}
}
