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

	/** The family groups, kept by FamilyGroups. */
	private final FamilyGroups groups;

	public SPFeeQryModule(Seed seed, FamilyGroups groups) {
		super(seed);
		this.groups = groups;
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
		return groups.summary(Seed.str(loginUser(), "phone"));
	}
}
