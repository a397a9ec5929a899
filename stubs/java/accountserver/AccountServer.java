package accountserver;

import com.quicksdk.User;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the fly.fish account server, on 127.0.0.1 at the port of the app's
 * "accountserver" setting. It validates a channel login (gameparam=othersdkloginvalid) from its
 * username ("channel|uid") and session id with the sign-in service, and answers
 * {"status":"0","uid":...,"username":...} or {"status":"1"}.
 */
public class AccountServer {
	private static HttpServer server;

	public static synchronized void start(String setting) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(setting).getPort()), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			String username = query.get("username");
			String uid = username == null ? null : username.substring(username.lastIndexOf('|') + 1);
			String answer = "{\"status\":\"1\"}";
			if ("othersdkloginvalid".equals(query.get("gameparam")) && uid != null
					&& User.getInstance().checkToken(uid, query.get("sessionid"))) {
				answer = "{\"status\":\"0\",\"uid\":" + JSONObject.quote(uid) + ",\"username\":" + JSONObject.quote(username) + "}";
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}
}
