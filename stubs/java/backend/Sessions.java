/*
 * Part of the stand-in for the carrier's backend, written from the app's callers: the HTTP
 * sessions, keyed by the JSESSIONID cookie, each holding a SessionAttributes store for the modules.
 */
package backend;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

import gallerex.protocol.SessionAttributes;

public class Sessions {

	public static final String COOKIE = "JSESSIONID";

	private final Map<String, SessionAttributes> store = new ConcurrentHashMap<String, SessionAttributes>();

	/**
	 * The caller's session, found by its cookie; a request without a known cookie gets a new
	 * session and a Set-Cookie header.
	 */
	public SessionAttributes of(HttpExchange exchange) {
		String id = cookie(exchange);
		SessionAttributes session = id == null ? null : store.get(id);
		if (session == null) {
			id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			session = new Attributes();
			store.put(id, session);
			exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
		}
		return session;
	}

	private static String cookie(HttpExchange exchange) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers != null) {
			for (String header : headers) {
				for (String pair : header.split(";")) {
					String[] kv = pair.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(COOKIE)) {
						return kv[1];
					}
				}
			}
		}
		return null;
	}

	static class Attributes implements SessionAttributes {
		private final Map<String, Object> map = new ConcurrentHashMap<String, Object>();

		@Override
		public void setAttribute(String key, Object value) {
			if (value == null) {
				map.remove(key);
			} else {
				map.put(key, value);
			}
		}

		@Override
		public void removeAttribute(String key) {
			map.remove(key);
		}

		@Override
		public Object getAttribute(String key) {
			return map.get(key);
		}
	}
}
