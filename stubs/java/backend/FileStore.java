/*
 * Part of the stand-in for the carrier's backend, written from the app's callers: the files served
 * at /aFamily2/sys/file!download.action?fileId=... (MenuFragment's avatar, the product and banner
 * images, the update package). Uploaded files are kept in memory; the seed's files lie in
 * stubs/data/files under their file id.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

public class FileStore implements HttpHandler {

	public static final String PATH = "/aFamily2/sys/file!download.action";

	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private int next = 1;

	/** Keeps an uploaded file and returns its new file id. */
	public synchronized String put(byte[] bytes) {
		String id = "upload" + next++;
		uploads.put(id, bytes);
		return id;
	}

	/** The file's bytes, or null when there is no such file. */
	public synchronized byte[] get(String fileId) throws IOException {
		if (uploads.containsKey(fileId)) {
			return uploads.get(fileId);
		}
		File file = new File(BackendServer.DATA_DIR, "files/" + fileId);
		if (fileId.contains("/") || fileId.contains("\\") || !file.isFile()) {
			return null;
		}
		return Files.readAllBytes(file.toPath());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String fileId = null;
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("fileId=")) {
				fileId = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8.name());
			}
		}
		byte[] bytes = fileId == null ? null : get(fileId);
		if (bytes == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}
}
