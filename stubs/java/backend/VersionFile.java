/*
 * Part of the stand-in for the carrier's backend, written from the app's callers
 * (VersionUpdateTools.getServerVerCode, called by CoverActivity, MoreFragment and MenuFragment for
 * channels other than "0"): the channels' version file /aFamily2/app/360/aFamily360.json, made from
 * the same seed "versions" as CappSoftInterface.getNewVersion.
 */
package backend;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import backend.modules.CappSoftModule;

public class VersionFile implements HttpHandler {

	public static final String PATH = "/aFamily2/app/360/aFamily360.json";

	private final Seed seed;

	public VersionFile(Seed seed) {
		this.seed = seed;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JsonObject latest = CappSoftModule.latest(seed);
		if (latest == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			JsonObject file = new JsonObject();
			file.addProperty("verCode", latest.get("verCode").getAsString());
			file.addProperty("verName", Seed.str(latest, "verName"));
			file.addProperty("apkname", Seed.str(latest, "appName"));
			file.addProperty("apkUrl", Seed.str(latest, "verPath"));
			file.addProperty("desc", Seed.str(latest, "verRelease"));
			byte[] bytes = file.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}
}
