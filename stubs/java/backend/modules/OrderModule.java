/*
 * Part of the stand-in for the carrier's backend, written from the app's callers (BuyService for
 * FamilyPersonActivity, BuyVActivity, InviteActivity, BuyFlowActivity, FamilyItem1Adapter,
 * FamilyItem2Adapter): OrderInter, the family network and its data pool. The app sends its own
 * values in the interface's parameters (see each method); every change asks for the session user's
 * service password and goes through FamilyGroups, which keeps the groups and their rules.
 */
package backend.modules;

import java.util.List;

import com.google.gson.JsonObject;
import com.valmelio.cmappafamily.app.inter.OrderInter;
import com.valmelio.cmappafamily.app.model._BuyFlowType;
import com.valmelio.cmappafamily.app.model._BuyVType;
import com.valmelio.cmappafamily.app.model._Tariff;

import backend.Seed;
import gallerex.protocol.RPCException;

public class OrderModule extends SessionModule implements OrderInter {

	private final FamilyGroups groups;

	public OrderModule(Seed seed, FamilyGroups groups) {
		super(seed);
		this.groups = groups;
	}

	/** The main tariffs with their member tariffs, and the short numbers. */
	@Override
	public _BuyVType findVType() throws RPCException {
		return new _BuyVType(listOf(groups.tariffs(), _Tariff.class), listOf(groups.shortNumbers(), String.class));
	}

	@Override
	public List<_BuyFlowType> findFlowType() throws RPCException {
		return listOf(groups.flowTypes(), _BuyFlowType.class);
	}

	/** Sent as (phone, package code, "A" order / "D" cancel, password): the creator's data pool. */
	@Override
	public String orderShareFlow(String phone, String typeCode, String operation, String password) throws RPCException {
		String user = checkPassword(password);
		if ("A".equals(operation) && user.equals(phone)) {
			groups.orderPool(user, typeCode);
		} else if ("D".equals(operation) && user.equals(phone)) {
			groups.cancelPool(user);
		} else {
			throw refuse("不能办理此业务");
		}
		return "0";
	}

	/** Sent as (main tariff code, the creator's member tariff code, short number, password). */
	@Override
	public String openUser(String mainCode, String memberCode, String shortNo, String password) throws RPCException {
		groups.open(checkPassword(password), mainCode, memberCode, shortNo);
		return "0";
	}

	/** Sent as (password): the creator closes the family network. */
	@Override
	public String closeUser(String password) throws RPCException {
		groups.close(checkPassword(password));
		return "0";
	}

	/** Sent as (creator's phone, member's phone, "A" join / "D" leave, password): the data pool's members. */
	@Override
	public String memOrderFlow(String creator, String phone, String operation, String password) throws RPCException {
		String user = checkPassword(password);
		if (!"A".equals(operation) && !"D".equals(operation)) {
			throw refuse("不能办理此业务");
		}
		groups.poolMember(user, creator, phone, "A".equals(operation));
		return "0";
	}

	/** Sent as (phone, member tariff code, short number, password, group id). */
	@Override
	public String addMember(String phone, String memberCode, String shortNo, String password, String groupId) throws RPCException {
		groups.addMember(checkPassword(password), groupId, phone, memberCode, shortNo);
		return "0";
	}

	/** Sent as (phone, its member tariff code, password): the creator removes a member or a member leaves. */
	@Override
	public String delMember(String phone, String memberCode, String password) throws RPCException {
		groups.delMember(checkPassword(password), phone);
		return "0";
	}

	/** The session user's phone, once the service password is theirs. */
	private String checkPassword(String password) throws RPCException {
		JsonObject user = loginUser();
		if (!Seed.str(user, "password").equals(password)) {
			throw refuse("服务密码错误");
		}
		return Seed.str(user, "phone");
	}
}
