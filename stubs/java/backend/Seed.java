/*
 * Part of the stand-in for the carrier's backend, written from the app's callers: the data the
 * modules read, loaded from stubs/data/seed.json at each server start and changed only in memory.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Seed {

	private final JsonObject data;

	public Seed(File file) throws IOException {
		Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8);
		try {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
	}

	/** A top-level object section (live: changes are kept for this server's life). */
	public JsonObject section(String name) {
		return data.getAsJsonObject(name);
	}

	/** A top-level list section (live). */
	public JsonArray list(String name) {
		return data.getAsJsonArray(name);
	}

	/** The user with this phone number, or null. */
	public JsonObject user(String phone) {
		for (JsonElement e : list("users")) {
			if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A string member, null when absent or null. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
