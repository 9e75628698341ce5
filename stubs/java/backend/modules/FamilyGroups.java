/*
 * Part of the stand-in for the carrier's backend, written from the app's callers: the family
 * groups of the seed section "families" and their rules, kept and changed in memory. A group has a
 * creator, its members (the creator first) with their member tariff and short number, and maybe a
 * data pool (a package and the members sharing it). OrderModule changes the groups through these
 * methods; SPFeeQryModule.sFreeMinQry and sFreeMinQrymembers read them through summary. Breaking
 * a rule is refused with code 2 and a message.
 */
package backend.modules;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;
import com.valmelio.cmappafamily.app.model.AsFreeMinqryMember;

import backend.Seed;
import gallerex.protocol.RPCException;

public class FamilyGroups {

	private final JsonObject families;

	public FamilyGroups(Seed seed) {
		families = seed.section("families");
	}

	/** The main tariffs on offer, each with its member tariffs. */
	public JsonArray tariffs() {
		return families.getAsJsonArray("tariffs");
	}

	public JsonArray shortNumbers() {
		return families.getAsJsonArray("shortNumbers");
	}

	/** The data-pool packages on offer. */
	public JsonArray flowTypes() {
		return families.getAsJsonArray("flowTypes");
	}

	private JsonArray groups() {
		return families.getAsJsonArray("groups");
	}

	/** The group this number belongs to, as creator or member, or null. */
	public JsonObject groupOf(String phone) {
		for (JsonElement e : groups()) {
			if (member(e.getAsJsonObject(), phone) != null) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The group this number created, or null. */
	public JsonObject createdBy(String phone) {
		JsonObject group = groupOf(phone);
		return group != null && Seed.str(group, "creator").equals(phone) ? group : null;
	}

	/** Opens a family network with phone as its creator, on a main tariff, its own member tariff and short number. */
	public void open(String phone, String mainCode, String memberCode, String shortNo) throws RPCException {
		if (groupOf(phone) != null) {
			throw SessionModule.refuse("您已加入家庭网，不能重复开通");
		}
		JsonObject tariff = find(tariffs(), "tarriffCode", mainCode);
		if (tariff == null || find(tariff.getAsJsonArray("memTarriff"), "tarriffCode", memberCode) == null) {
			throw SessionModule.refuse("请选择正确的家庭网资费");
		}
		if (!shortNumbers().contains(new JsonPrimitive(shortNo))) {
			throw SessionModule.refuse("请选择正确的小号");
		}
		JsonObject group = new JsonObject();
		group.addProperty("groupId", String.format("G%04d", groups().size() + 1));
		group.addProperty("creator", phone);
		group.addProperty("tariff", mainCode);
		group.add("members", new JsonArray());
		groups().add(group);
		join(group, phone, memberCode, shortNo);
	}

	/** The creator adds a number to the group groupId, on a member tariff of its main tariff and a free short number. */
	public void addMember(String creator, String groupId, String phone, String memberCode, String shortNo) throws RPCException {
		JsonObject group = createdBy(creator);
		if (group == null || !Seed.str(group, "groupId").equals(groupId)) {
			throw SessionModule.refuse("只有家庭网创建者才能邀请成员");
		}
		if (groupOf(phone) != null) {
			throw SessionModule.refuse("该号码已加入家庭网");
		}
		JsonObject tariff = find(tariffs(), "tarriffCode", Seed.str(group, "tariff"));
		if (find(tariff.getAsJsonArray("memTarriff"), "tarriffCode", memberCode) == null) {
			throw SessionModule.refuse("请选择正确的成员资费");
		}
		if (!shortNumbers().contains(new JsonPrimitive(shortNo)) || find(members(group), "shortNum", shortNo) != null) {
			throw SessionModule.refuse("该小号已被使用，请重新选择");
		}
		join(group, phone, memberCode, shortNo);
	}

	/** Takes phone out of the group (and its data pool): the creator removes a member, or a member leaves. */
	public void delMember(String caller, String phone) throws RPCException {
		JsonObject group = groupOf(phone);
		if (group == null || !(caller.equals(phone) || caller.equals(Seed.str(group, "creator")))) {
			throw SessionModule.refuse("该号码不是您家庭网的成员");
		}
		if (phone.equals(Seed.str(group, "creator"))) {
			throw SessionModule.refuse("家庭网创建者不能退出，请退订家庭网");
		}
		members(group).remove(member(group, phone));
		JsonObject pool = pool(group);
		if (pool != null) {
			pool.getAsJsonArray("members").remove(new JsonPrimitive(phone));
		}
	}

	/** The creator closes the family network, once the other members have left. */
	public void close(String creator) throws RPCException {
		JsonObject group = createdBy(creator);
		if (group == null) {
			throw SessionModule.refuse("只有家庭网创建者才能退订家庭网");
		}
		if (members(group).size() > 1) {
			throw SessionModule.refuse("只有其他成员完全退出后，才能退订此业务");
		}
		groups().remove(group);
	}

	/** The creator orders the data pool on a package, sharing it at first alone. */
	public void orderPool(String creator, String typeCode) throws RPCException {
		JsonObject group = createdBy(creator);
		if (group == null) {
			throw SessionModule.refuse("只有家庭网创建者才能订购共享流量");
		}
		if (pool(group) != null) {
			throw SessionModule.refuse("您已订购共享流量");
		}
		if (find(flowTypes(), "typeCode", typeCode) == null) {
			throw SessionModule.refuse("请选择正确的套餐类型");
		}
		JsonObject pool = new JsonObject();
		pool.addProperty("typeCode", typeCode);
		JsonArray sharing = new JsonArray();
		sharing.add(creator);
		pool.add("members", sharing);
		group.add("pool", pool);
	}

	/** The creator cancels the data pool. */
	public void cancelPool(String creator) throws RPCException {
		JsonObject group = createdBy(creator);
		if (group == null || pool(group) == null) {
			throw SessionModule.refuse("您尚未订购共享流量");
		}
		group.add("pool", null);
	}

	/**
	 * Joins (add) or leaves (not add) the data pool of the group that creator made: a member joins
	 * itself; the creator removes a member or a member leaves.
	 */
	public void poolMember(String caller, String creator, String phone, boolean add) throws RPCException {
		JsonObject group = createdBy(creator);
		if (group == null || pool(group) == null) {
			throw SessionModule.refuse("该家庭网尚未开通共享流量");
		}
		JsonArray sharing = pool(group).getAsJsonArray("members");
		JsonPrimitive number = new JsonPrimitive(phone);
		if (add) {
			if (!caller.equals(phone) || member(group, phone) == null) {
				throw SessionModule.refuse("只有家庭网成员才能申请加入");
			}
			if (sharing.contains(number)) {
				throw SessionModule.refuse("您已加入共享流量");
			}
			sharing.add(number);
		} else {
			if (!(caller.equals(phone) || caller.equals(creator)) || phone.equals(creator) || !sharing.contains(number)) {
				throw SessionModule.refuse("该号码不是共享流量的成员");
			}
			sharing.remove(number);
		}
	}

	/**
	 * What the number sees of its family group: minStatus "1" in a family network, the group's
	 * minutes and members; OpenFlowStates "1" when the group has a data pool, flowStatus "1" when
	 * the number shares it, with the pool's data and members. Amounts are whole minutes and MB.
	 */
	public AsFreeMinqry summary(String phone) {
		AsFreeMinqry result = new AsFreeMinqry();
		result.setMinStatus("0");
		result.setFlowStatus("0");
		result.setOpenFlowStates("0");
		JsonObject group = groupOf(phone);
		if (group == null) {
			return result;
		}
		JsonObject tariff = find(tariffs(), "tarriffCode", Seed.str(group, "tariff"));
		result.setMinStatus("1");
		result.setGroupId(Seed.str(group, "groupId"));
		result.setCreatePhone(Seed.str(group, "creator"));
		result.setParentTraiff(Seed.str(tariff, "tarriffCode"));
		result.setMinutesName(Seed.str(tariff, "mainTarriff"));
		int total = Integer.parseInt(Seed.str(tariff, "minutes"));
		int used = 0;
		for (JsonElement e : members(group)) {
			used += use(Seed.str(e.getAsJsonObject(), "phone"), "usedMinutes");
		}
		String remain = total < 0 ? "-100" : String.valueOf(Math.max(total - used, 0));
		result.setTotalCallMinutes(Seed.str(tariff, "minutes"));
		result.setUsedCallMinutes(total < 0 ? "-100" : String.valueOf(used));
		result.setRemainCallMinutes(remain);
		List<AsFreeMinqryMember> minmem = new ArrayList<AsFreeMinqryMember>();
		for (JsonElement e : members(group)) {
			JsonObject m = e.getAsJsonObject();
			String number = Seed.str(m, "phone");
			String memTariff = Seed.str(find(tariff.getAsJsonArray("memTarriff"), "tarriffCode", Seed.str(m, "tariff")), "memTarriff");
			minmem.add(new AsFreeMinqryMember(number, Seed.str(m, "shortNum"), Seed.str(m, "tariff"),
					Seed.str(tariff, "minutes"), total < 0 ? "-100" : String.valueOf(use(number, "usedMinutes")), remain,
					String.valueOf(use(number, "usedFlow")), null, memTariff, null, null));
		}
		result.setAsFreeMinqryMinmem(minmem);
		JsonObject pool = pool(group);
		if (pool == null) {
			return result;
		}
		JsonObject type = find(flowTypes(), "typeCode", Seed.str(pool, "typeCode"));
		JsonArray sharing = pool.getAsJsonArray("members");
		result.setOpenFlowStates("1");
		result.setFlowStatus(sharing.contains(new JsonPrimitive(phone)) ? "1" : "0");
		result.setFlowTraiff(Seed.str(type, "typeCode"));
		result.setFlowName(Seed.str(type, "typedetail"));
		int flow = Integer.parseInt(Seed.str(type, "flow"));
		int usedFlow = 0;
		List<AsFreeMinqryMember> flowmem = new ArrayList<AsFreeMinqryMember>();
		for (JsonElement e : sharing) {
			int usedOne = use(e.getAsString(), "usedFlow");
			usedFlow += usedOne;
			flowmem.add(new AsFreeMinqryMember(e.getAsString(), null, null, null, null, null,
					String.valueOf(usedOne), null, null, Seed.str(type, "typedetail"), null));
		}
		result.setTotalFlow(String.valueOf(flow));
		result.setUsedFlow(String.valueOf(usedFlow));
		result.setRemainFlow(String.valueOf(Math.max(flow - usedFlow, 0)));
		result.setAsFreeMinqryFlowmem(flowmem);
		return result;
	}

	private void join(JsonObject group, String phone, String memberCode, String shortNo) {
		JsonObject member = new JsonObject();
		member.addProperty("phone", phone);
		member.addProperty("tariff", memberCode);
		member.addProperty("shortNum", shortNo);
		members(group).add(member);
	}

	/** This month's use of a number (minutes or MB), 0 for a number the seed does not list. */
	private int use(String phone, String what) {
		JsonObject usage = families.getAsJsonObject("usage").getAsJsonObject(phone);
		return usage == null ? 0 : Integer.parseInt(Seed.str(usage, what));
	}

	private static JsonArray members(JsonObject group) {
		return group.getAsJsonArray("members");
	}

	private static JsonObject member(JsonObject group, String phone) {
		return find(members(group), "phone", phone);
	}

	private static JsonObject pool(JsonObject group) {
		JsonElement pool = group.get("pool");
		return pool == null || pool.isJsonNull() ? null : pool.getAsJsonObject();
	}

	/** The object of the list whose key has this value, or null. */
	private static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().has(key) && value != null && value.equals(Seed.str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
