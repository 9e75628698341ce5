/*
 * Part of the stand-in for the carrier's backend, written from the app's callers: SPFeeQryInter,
 * the session user's balance, and the minutes and data of its family group (FamilyGroups): the
 * family network's minutes and the data pool's flow, "0" totals when the number is in no group or
 * the group has no pool.
 */
package backend.modules;

import com.google.gson.JsonObject;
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

	/** The session user's balance in yuan. */
	@Override
	public String sPFeeQry() throws RPCException {
		return Seed.str(loginUser(), "balance");
	}

	/** The session user's balance, and the minutes and data of its family group this month: totals, used and what remains. */
	@Override
	public AsFreeMinqry sFreeMinQry() throws RPCException {
		JsonObject user = loginUser();
		AsFreeMinqry minqry = groups.summary(Seed.str(user, "phone"));
		minqry.setFeeMain(Seed.str(user, "balance"));
		if ("0".equals(minqry.getMinStatus())) {
			minqry.setTotalCallMinutes("0");
			minqry.setUsedCallMinutes("0");
			minqry.setRemainCallMinutes("0");
		}
		if ("0".equals(minqry.getOpenFlowStates())) {
			minqry.setTotalFlow("0");
			minqry.setUsedFlow("0");
			minqry.setRemainFlow("0");
		}
		return minqry;
	}

	@Override
	public AsFreeMinqry sFreeMinQrymembers() throws RPCException {
		return groups.summary(Seed.str(loginUser(), "phone"));
	}
}
