/*
 * Part of the stand-in for the carrier's backend, written from the app's callers (OpomonActivity,
 * MyCenterService): CappOpinionInterface. The feedback types come from the seed's "more" section;
 * submitted opinions are kept in memory, in that section's "opinions" list.
 */
package backend.modules;

import java.util.List;

import com.valmelio.app.remote.CappOpinionInterface;
import com.valmelio.app.remote.model.CappOpinionType;
import com.valmelio.app.remote.model.CappOpinion_;

import backend.JsonRpcHandler;
import backend.Seed;
import gallerex.protocol.RPCException;

public class CappOpinionModule extends SessionModule implements CappOpinionInterface {

	public CappOpinionModule(Seed seed) {
		super(seed);
	}

	@Override
	public List<CappOpinionType> getOpinionTypes() throws RPCException {
		return listOf(seed.section("more").getAsJsonArray("opinionTypes"), CappOpinionType.class);
	}

	/** Keeps the opinion; anyone may send one, logged in or not. */
	@Override
	public Boolean submitOpinion(CappOpinion_ opinion) throws RPCException {
		seed.section("more").getAsJsonArray("opinions").add(JsonRpcHandler.GSON.toJsonTree(opinion));
		return Boolean.TRUE;
	}
}
