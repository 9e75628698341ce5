/*
 * Carries JSON-RPC text to one fixed URL over HTTP POST, and keeps the server's cookies between
 * calls. sendAndReceive builds the Cookie header from the cookie map, posts the message, stores
 * each Set-Cookie of the response and returns the body as UTF-8 text. The session id is just the
 * JSESSIONID cookie, so it exists only after a response sets it. Attributes stay in memory and are
 * never sent.
 */
package gallerex.protocol.jsonrpc.client;

import gallerex.protocol.RPCException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户端Session：属性保存在内存中，Cookie（含JSESSIONID）随每次请求发送，
 * JSONRPC文本通过HTTP POST发送到服务地址。
 */
public class HttpSession implements Session {

	public static final String SESSION_KEY = "JSESSIONID";

	private final String url;

	private final Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<String, Object>());

	/**
	 * Insertion order is kept, so cookies go out in the order first received; a new value for an
	 * existing name replaces the old one in place.
	 */
	private final Map<String, String> cookies = Collections.synchronizedMap(new LinkedHashMap<String, String>());

	public HttpSession(String url) {
		this.url = url;
	}

	@Override
	public String getSessionKey() {
		return SESSION_KEY;
	}

	@Override
	public String getSessionId() {
		return cookies.get(SESSION_KEY);
	}

	@Override
	public void setCookie(String key, String value) {
		// A null value removes the cookie; an empty string is kept and sent as "name=".
		if (value == null) {
			cookies.remove(key);
		} else {
			cookies.put(key, value);
		}
	}

	@Override
	public String sendAndReceive(String msg) throws RPCException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			String cookie = cookieHeader();
			if (cookie.length() > 0) {
				conn.setRequestProperty("Cookie", cookie);
			}
			OutputStream out = conn.getOutputStream();
			out.write(msg.getBytes("UTF-8"));
			out.close();

			int status = conn.getResponseCode();
			// Cookies are taken before the status check, so even a failed response can set or
			// renew the session.
			takeCookies(conn.getHeaderFields());
			if (status != HttpURLConnection.HTTP_OK) {
				throw new RPCException("服务器返回HTTP " + status, RPCException.ERROR_CODE_NETWORK_ERROR);
			}
			return read(conn.getInputStream());
		} catch (IOException e) {
			// Every I/O failure, timeouts included (15 s to connect, 30 s to read), gets the same
			// network error code as a non-200 status.
			throw new RPCException("网络连接错误：" + e.getMessage(), RPCException.ERROR_CODE_NETWORK_ERROR);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private String cookieHeader() {
		StringBuilder sb = new StringBuilder();
		// A synchronized map does not lock iteration by itself, so the loop holds its lock to
		// avoid ConcurrentModificationException.
		synchronized (cookies) {
			for (Map.Entry<String, String> c : cookies.entrySet()) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(c.getKey()).append('=').append(c.getValue());
			}
		}
		return sb.toString();
	}

	// Set-Cookie: NAME=VALUE; Path=...  (only the name and value are kept; the header name may
	// arrive in any case)
	private void takeCookies(Map<String, List<String>> headers) {
		for (Map.Entry<String, List<String>> h : headers.entrySet()) {
			// The status line arrives under a null key, which equalsIgnoreCase rejects, so it is
			// skipped.
			if (!"Set-Cookie".equalsIgnoreCase(h.getKey())) {
				continue;
			}
			for (String header : h.getValue()) {
				String pair = header.split(";", 2)[0];
				int eq = pair.indexOf('=');
				// E.g. "JSESSIONID=ab12; Path=/" gives pair "JSESSIONID=ab12" and eq 10, so the
				// cookie JSESSIONID=ab12 is stored; a pair without '=' or with an empty name is
				// ignored.
				if (eq > 0) {
					setCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}

	@Override
	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	@Override
	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	@Override
	public void removeAttribute(String key) {
		attributes.remove(key);
	}

	@Override
	public void removeAllAttribute() {
		attributes.clear();
	}

	@Override
	public void close() {
		attributes.clear();
		cookies.clear();
	}
}
