/*
 * Part of the stand-in for the carrier's backend, written from the app's callers
 * (CappSoftService, VersionUpdateTools): CappSoftInterface.
 */
package backend.modules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelio.app.remote.CappSoftInterface;
import com.valmelio.app.remote.model.CappSoft_;

import backend.JsonRpcHandler;
import backend.Seed;
import gallerex.protocol.RPCException;

public class CappSoftModule extends SessionModule implements CappSoftInterface {

	public CappSoftModule(Seed seed) {
		super(seed);
	}

	/** The released version with the highest verCode; null when none is released. */
	@Override
	public CappSoft_ getNewVersion() throws RPCException {
		JsonObject latest = latest(seed);
		return latest == null ? null : JsonRpcHandler.GSON.fromJson(latest, CappSoft_.class);
	}

	/** The seed's version with the highest verCode, or null; also read for the channels' version file. */
	public static JsonObject latest(Seed seed) {
		JsonObject latest = null;
		for (JsonElement e : seed.list("versions")) {
			JsonObject v = e.getAsJsonObject();
			if (latest == null || v.get("verCode").getAsInt() > latest.get("verCode").getAsInt()) {
				latest = v;
			}
		}
		return latest;
	}
}
