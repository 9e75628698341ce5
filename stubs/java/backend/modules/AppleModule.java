/*
 * Part of the stand-in for the carrier's backend, written from the app's callers (AppleService,
 * ContentNewFragment.getTasks): AppleInter. The tasks of each phone number (type, done or not) come
 * from the seed section "home".
 */
package backend.modules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelio.cmappafamily.app.inter.AppleInter;

import backend.Seed;
import gallerex.protocol.RPCException;

public class AppleModule extends SessionModule implements AppleInter {

	public AppleModule(Seed seed) {
		super(seed);
	}

	/**
	 * "1" when the logged-in user phoneno has a task of this type not yet done, "0" otherwise; another
	 * user's number is refused.
	 */
	@Override
	public String getTasks(String phoneno, String type) throws RPCException {
		if (!Seed.str(loginUser(), "phone").equals(phoneno)) {
			throw refuse("号码与登录用户不符");
		}
		for (JsonElement e : seed.section("home").getAsJsonArray("tasks")) {
			JsonObject task = e.getAsJsonObject();
			if (phoneno.equals(Seed.str(task, "phone")) && Seed.str(task, "type").equals(type)
					&& !task.get("done").getAsBoolean()) {
				return "1";
			}
		}
		return "0";
	}

	@Override
	public String synchroTask(String taskid, String phoneno, String resultmsg) throws RPCException {
		throw refuse("暂不支持");
	}

	@Override
	public String keyOfApple() throws RPCException {
		throw refuse("暂不支持");
	}
}
