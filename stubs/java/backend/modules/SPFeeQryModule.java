/*
 * Part of the stand-in for the carrier's backend, written from the app's callers: SPFeeQryInter,
 * the session user's balance, minutes and data, and the family group's members.
 */
package backend.modules;

import com.valmelio.cmappafamily.app.inter.SPFeeQryInter;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;

import backend.Seed;
import gallerex.protocol.RPCException;

public class SPFeeQryModule extends SessionModule implements SPFeeQryInter {

	public SPFeeQryModule(Seed seed) {
		super(seed);
	}

	@Override
	public String sPFeeQry() throws RPCException {
		throw refuse("暂不支持");
	}

	@Override
	public AsFreeMinqry sFreeMinQry() throws RPCException {
		throw refuse("暂不支持");
	}

	@Override
	public AsFreeMinqry sFreeMinQrymembers() throws RPCException {
		throw refuse("暂不支持");
	}
}
