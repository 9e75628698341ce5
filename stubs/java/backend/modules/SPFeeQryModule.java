/*
 * Part of the stand-in for the carrier's backend, written from the app's callers: SPFeeQryInter,
 * the session user's balance, minutes and data, and the family group's members. The user's seed
 * entry holds the month's package: callMinutes and flow (MB) are the totals ("0" = no package,
 * "-100" = unlimited), usedCallMinutes and usedFlow what is used so far.
 */
package backend.modules;

import com.google.gson.JsonObject;
import com.valmelio.cmappafamily.app.inter.SPFeeQryInter;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;

import backend.Seed;
import gallerex.protocol.RPCException;

public class SPFeeQryModule extends SessionModule implements SPFeeQryInter {

	/** An unlimited amount, as the app reads it. */
	private static final String UNLIMITED = "-100";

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

	/** The session user's minutes and data this month: totals, used and what remains. */
	@Override
	public AsFreeMinqry sFreeMinQry() throws RPCException {
		JsonObject user = loginUser();
		AsFreeMinqry minqry = new AsFreeMinqry();
		minqry.setFeeMain(Seed.str(user, "balance"));
		minqry.setTotalCallMinutes(Seed.str(user, "callMinutes"));
		minqry.setUsedCallMinutes(Seed.str(user, "usedCallMinutes"));
		minqry.setRemainCallMinutes(remain(minqry.getTotalCallMinutes(), minqry.getUsedCallMinutes()));
		minqry.setTotalFlow(Seed.str(user, "flow"));
		minqry.setUsedFlow(Seed.str(user, "usedFlow"));
		minqry.setRemainFlow(remain(minqry.getTotalFlow(), minqry.getUsedFlow()));
		return minqry;
	}

	/** total - used, never below 0; an unlimited total leaves an unlimited remainder. */
	private static String remain(String total, String used) {
		if (UNLIMITED.equals(total)) {
			return UNLIMITED;
		}
		return String.valueOf(Math.max(0, Integer.parseInt(total) - Integer.parseInt(used)));
	}

	@Override
	public AsFreeMinqry sFreeMinQrymembers() throws RPCException {
		return groups.summary(Seed.str(loginUser(), "phone"));
	}
}
