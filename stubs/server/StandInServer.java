// Stand-in for the app's servers, on localhost:8089 (run: java stubs/server/StandInServer.java [folder]).
// - The config server: a GET under /config/ answers {"key": config.json as URL-safe base64}.
// - The two stream-auth servers: their URLs, users and passwords are the ones config.json's
//   appsetting entry hands the app. A request with that endpoint's HTTP Basic credentials gets a
//   sign made from the user and the time (endpoint 1: base64 text; endpoint 2: a query suffix for
//   the stream URL), any other request 401.
// - Streams: /live/... answers a short playlist; the PNG icons beside this file are served by name.
// Everything else is 404.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
	static final Map<String, String[]> auth = new HashMap<>(); // path -> {endpoint, user, password}

	public static void main(String[] args) throws Exception {
		Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/server");
		byte[] config = Files.readAllBytes(dir.resolve("config.json"));
		Matcher m = Pattern.compile("\"appsetting\".*?\"url\"\\s*:\\s*\"([^\"]+)\".*?\"url2\"\\s*:\\s*\"([^\"]+)\"",
				Pattern.DOTALL).matcher(new String(config, StandardCharsets.UTF_8));
		if (m.find())
			for (int i = 1; i <= 2; i++) {
				String[] parts = m.group(i).split("fg");
				auth.put(URI.create(decode(parts[0])).getPath(),
						new String[] { "" + i, decode(parts[1]), decode(parts[2]) });
			}
		byte[] key = ("{\"key\": \"" + Base64.getUrlEncoder().encodeToString(config) + "\"}")
				.getBytes(StandardCharsets.UTF_8);

		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String[] endpoint = auth.get(path);
			Path file = dir.resolve(path.substring(1));
			if (path.startsWith("/config/"))
				send(ex, 200, "application/json", key);
			else if (endpoint != null)
				sign(ex, endpoint);
			else if (path.startsWith("/live/"))
				send(ex, 200, "application/vnd.apple.mpegurl",
						"#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nsegment0.ts\n".getBytes());
			else if (path.endsWith(".png") && Files.isRegularFile(file))
				send(ex, 200, "image/png", Files.readAllBytes(file));
			else
				send(ex, 404, "text/plain", "not found\n".getBytes());
		});
		server.start();
		System.out.println("stand-in server on http://localhost:8089/");
	}

	static void sign(HttpExchange ex, String[] endpoint) throws java.io.IOException {
		String expected = "Basic " + Base64.getEncoder()
				.encodeToString((endpoint[1] + ":" + endpoint[2]).getBytes(StandardCharsets.UTF_8));
		if (!expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			send(ex, 401, "text/plain", "unauthorized\n".getBytes());
			return;
		}
		long time = System.currentTimeMillis() / 1000;
		String hash;
		try {
			hash = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256")
					.digest((endpoint[1] + ":" + time).getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new java.io.IOException(e);
		}
		String body = endpoint[0].equals("1")
				? Base64.getEncoder().encodeToString(("server_time=" + time + "&hash_value=" + hash
						+ "&validminutes=20").getBytes(StandardCharsets.UTF_8))
				: "?user=" + endpoint[1] + "&time=" + time + "&sign=" + hash;
		send(ex, 200, "text/plain", (body + "\n").getBytes(StandardCharsets.UTF_8));
	}

	static String decode(String part) {
		return new String(Base64.getDecoder().decode(part), StandardCharsets.UTF_8);
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
