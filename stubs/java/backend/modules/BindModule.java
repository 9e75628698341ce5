/*
 * Part of the stand-in for the carrier's backend, written from the app's callers (BindService,
 * ContentNewFragment, EAppUtils.updateUserUI_Bind, AddRulesActivity, AddRulesCarActivity,
 * AddRulesCardActivity, PowerRateActivity): BindInter. Each user's bindings are kept in memory;
 * flags "0" mean bound, "1" not bound. The vehicles and driving licences with their violations and
 * the electricity accounts with their amounts come from the seed section "bindings".
 */
package backend.modules;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelio.cmappafamily.app.inter.BindInter;
import com.valmelio.cmappafamily.app.model.Drivinglicense;
import com.valmelio.cmappafamily.app.model.NewDrivinglicenseVioViolation;
import com.valmelio.cmappafamily.app.model.NewVehicleVioViolation;
import com.valmelio.cmappafamily.app.model.Power;
import com.valmelio.cmappafamily.app.model.Vehicle;
import com.valmelio.cmappafamily.app.model._Bind;

import backend.JsonRpcHandler;
import backend.Seed;
import gallerex.protocol.RPCException;

public class BindModule extends SessionModule implements BindInter {

	/** The bindings by phone number (vehicle, licence, electricity account; null = not bound). */
	private final Map<String, _Bind> binds = new HashMap<String, _Bind>();

	public BindModule(Seed seed) {
		super(seed);
	}

	@Override
	public _Bind searchBind(String phoneno) throws RPCException {
		if (seed.user(phoneno) == null) {
			throw refuse("该号码不是本系统用户");
		}
		_Bind stored = binds.get(phoneno);
		_Bind bind = new _Bind();
		bind.setFlagch("1");
		bind.setFlagjz("1");
		bind.setFlagec("1");
		if (stored == null) {
			return bind;
		}
		if (stored.getVehicle() != null) {
			bind.setFlagch("0");
			bind.setVehicle(stored.getVehicle());
			bind.setVehList(listOf(vehicle(stored.getVehicle()).getAsJsonArray("violations"), NewVehicleVioViolation.class));
		}
		if (stored.getdLicense() != null) {
			bind.setFlagjz("0");
			bind.setdLicense(stored.getdLicense());
			bind.setDriList(listOf(licence(stored.getdLicense()).getAsJsonArray("violations"), NewDrivinglicenseVioViolation.class));
		}
		if (stored.getPower() != null) {
			bind.setFlagec("0");
			bind.setPower(power(account(stored.getPower().getCustomerno())));
		}
		return bind;
	}

	/** Binds the electricity account cardno (replacing an earlier one); unknown numbers are refused. */
	@Override
	public _Bind echargeBind(String phoneno, String cardno) throws RPCException {
		_Bind stored = stored(phoneno);
		JsonObject account = account(cardno);
		if (account == null) {
			throw refuse("未查询到该电力户号，请核对后重新输入");
		}
		stored.setPower(power(account));
		return searchBind(phoneno);
	}

	/**
	 * Binds the vehicle and the driving licence the screen sends, replacing both earlier ones (a null
	 * one is not bound). Each must be a known one of the seed; licensePlateProvice is the city code
	 * of the plate, empty when no vehicle is sent.
	 */
	@Override
	public _Bind illegalBind(String phoneno, String licensePlateProvice, Drivinglicense drLicense, Vehicle vehicle) throws RPCException {
		_Bind stored = stored(phoneno);
		if (vehicle != null) {
			JsonObject known = vehicle(vehicle);
			if (known == null) {
				throw refuse("未查询到该车辆信息，请核对车牌号码和车辆类型");
			}
			String cjh = vehicle.getCjh();
			if (cjh != null && cjh.length() > 0 && !cjh.equalsIgnoreCase(Seed.str(known, "cjh"))) {
				throw refuse("车架号与车牌号码不符，请核对后重新输入");
			}
		}
		if (drLicense != null && licence(drLicense) == null) {
			throw refuse("未查询到该驾驶证信息，请核对驾驶证号和档案编号");
		}
		stored.setVehicle(vehicle);
		stored.setdLicense(drLicense);
		return searchBind(phoneno);
	}

	/** The stored bindings of a user (made when first needed); the user must be logged in. */
	private _Bind stored(String phoneno) throws RPCException {
		loginUser();
		if (seed.user(phoneno) == null) {
			throw refuse("该号码不是本系统用户");
		}
		_Bind stored = binds.get(phoneno);
		if (stored == null) {
			stored = new _Bind();
			binds.put(phoneno, stored);
		}
		return stored;
	}

	/** The seed vehicle with this plate (city letter + number) and plate type, or null. */
	private JsonObject vehicle(Vehicle vehicle) {
		for (JsonElement e : section("vehicles")) {
			JsonObject one = e.getAsJsonObject();
			if (Seed.str(one, "cph").equalsIgnoreCase(vehicle.getCph())
					&& Seed.str(one, "carType").equals(vehicle.getCarType())) {
				return one;
			}
		}
		return null;
	}

	/** The seed driving licence with this licence number and file number, or null. */
	private JsonObject licence(Drivinglicense licence) {
		for (JsonElement e : section("licences")) {
			JsonObject one = e.getAsJsonObject();
			if (Seed.str(one, "jszh").equalsIgnoreCase(licence.getJszh())
					&& Seed.str(one, "dah").equals(licence.getDah())) {
				return one;
			}
		}
		return null;
	}

	/** The seed electricity account with this number, or null. */
	private JsonObject account(String customerno) {
		for (JsonElement e : section("power")) {
			JsonObject one = e.getAsJsonObject();
			if (Seed.str(one, "customerno").equals(customerno)) {
				return one;
			}
		}
		return null;
	}

	private JsonArray section(String name) {
		return seed.section("bindings").getAsJsonArray(name);
	}

	private static Power power(JsonObject account) {
		return JsonRpcHandler.GSON.fromJson(account, Power.class);
	}

}
