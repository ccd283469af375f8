package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, which can't be had: the gateway servlet
 * (/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=...), /processing/CheckCRBT.php and the song and
 * image files under /files/, served on 127.0.0.1. Its data comes from gateway-data.txt (one row
 * a line: kind|name=value|...); each answer is a JSON array of records computed from the request,
 * and the users, counts and visits that are reported are recorded and answered from.
 */
public class GatewayServer {
	public final List<Map<String, String>> rows = new CopyOnWriteArrayList<Map<String, String>>();
	/** Every gateway request, as "RId {parameters}" */
	public final List<String> log = new CopyOnWriteArrayList<String>();
	public final Map<String, String> users = new ConcurrentHashMap<String, String>();
	public final Map<String, String> counts = new ConcurrentHashMap<String, String>();
	public final Map<String, Integer> visits = new ConcurrentHashMap<String, Integer>();
	private final File folder;
	private HttpServer server;

	public GatewayServer(File dataFile) throws IOException {
		folder = dataFile.getParentFile();
		for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\\|");
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("kind", fields[0]);
			for (int i = 1; i < fields.length; i++) {
				row.put(fields[i].substring(0, fields[i].indexOf('=')), fields[i].substring(fields[i].indexOf('=') + 1));
			}
			rows.add(row);
		}
	}

	/** Starts serving on 127.0.0.1 at this port (0 for any free one) and gives the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Gatewaywar1/GatewayServlet", exchange -> {
			Map<String, String> params = query(exchange);
			log.add(params.get("RId") + " " + params);
			String answer = answer(params.get("RId"), params, "http://" + exchange.getRequestHeaders().getFirst("Host"));
			send(exchange, answer == null ? 404 : 200, answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/processing/CheckCRBT.php", exchange -> {
			String operator = "OperatorNotFound";
			for (Map<String, String> row : select("operator")) {
				if (row.get("address").equals(exchange.getRemoteAddress().getAddress().getHostAddress())) {
					operator = row.get("name");
				}
			}
			send(exchange, 200, operator.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/files/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
			send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private String answer(String rid, Map<String, String> p, String base) {
		String imei = p.getOrDefault("m::p3", "");
		switch (String.valueOf(rid)) {
		case "CLREPORT":
			users.putIfAbsent(imei, "registered");
			return json(Arrays.asList(record("status", "1", "imei", imei)), base);
		case "UPDTCNT":
			counts.put(p.getOrDefault("m::p5", ""), p.get("m::p4") + "," + p.get("m::p2"));
			return json(Arrays.asList(record("downloads", p.get("m::p4"), "streams", p.get("m::p2"))), base);
		case "VISIT":
			int n = visits.merge(p.getOrDefault("m::p4", ""), 1, Integer::sum);
			return json(Arrays.asList(record("visits", String.valueOf(n))), base);
		case "VLDTUSR":
			boolean valid = !imei.isEmpty() && !imei.equals("null");
			if (valid) {
				users.put(imei, p.getOrDefault("m::p5", ""));
			}
			return json(Arrays.asList(record("status", valid ? "1" : "0", "imei", imei)), base);
		case "APPVER":
			return json(select("version"), base);
		case "CRBT_GETALLDATA1":
			return json(select("crbt"), base);
		case "WALLLIST":
			return json(select("wallpaper"), base);
		case "GPLAA":
			List<String> ids = Arrays.asList(p.getOrDefault("m::p4", "").replace("'", "").split(","));
			List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
			for (Map<String, String> list : select("list")) {
				if (list.get("list_type").equals("banner_list")
						|| (list.get("list_type").equals(p.get("m::p3")) && ids.contains(list.get("programid")))) {
					lists.add(list);
				}
			}
			return json(withSongs(lists), base);
		case "GADETS":
			List<Map<String, String>> albums = new ArrayList<Map<String, String>>();
			for (Map<String, String> list : select("list")) {
				if (list.get("list_type").equals("album") && list.get("programid").equals(imei)) {
					albums.add(list);
				}
			}
			return json(withSongs(albums), base);
		default:
			return null;
		}
	}

	/** A record a song of each list, carrying its list's fields; a list without songs, alone. */
	private List<Map<String, String>> withSongs(List<Map<String, String>> lists) {
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		for (Map<String, String> list : lists) {
			boolean empty = true;
			for (Map<String, String> song : select("song")) {
				if (song.get("programid").equals(list.get("programid"))) {
					Map<String, String> record = new LinkedHashMap<String, String>(list);
					record.putAll(song);
					records.add(record);
					empty = false;
				}
			}
			if (empty) {
				records.add(list);
			}
		}
		return records;
	}

	private List<Map<String, String>> select(String kind) {
		List<Map<String, String>> selected = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			if (row.get("kind").equals(kind)) {
				selected.add(row);
			}
		}
		return selected;
	}

	private static Map<String, String> record(String... pairs) {
		Map<String, String> record = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			record.put(pairs[i], pairs[i + 1]);
		}
		return record;
	}

	/** The records as JSON; a value naming a file of this server becomes its full URL. */
	private static String json(List<Map<String, String>> records, String base) {
		StringBuilder out = new StringBuilder("[");
		for (Map<String, String> record : records) {
			out.append(out.length() > 1 ? ",{" : "{");
			String separator = "";
			for (Map.Entry<String, String> field : record.entrySet()) {
				if (field.getKey().equals("kind")) {
					continue;
				}
				String value = String.valueOf(field.getValue());
				if (value.startsWith("/files/")) {
					value = base + value;
				}
				out.append(separator).append(quote(field.getKey())).append(':').append(quote(value));
				separator = ",";
			}
			out.append('}');
		}
		return out.append(']').toString();
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Serves on 127.0.0.1 at the port given (8089 without one) until stopped. */
	public static void main(String[] args) throws IOException {
		int port = new GatewayServer(new File("stubs/gateway-data.txt")).start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Gateway stand-in on 127.0.0.1:" + port + "; run the app with -Dgateway.host=127.0.0.1:" + port);
	}
}
