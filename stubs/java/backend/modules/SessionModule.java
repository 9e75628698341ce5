/*
 * Part of the stand-in for the carrier's backend, written from the app's callers: the common base
 * of the modules (the seed data, the caller's session handed over by ModulProxy, refusals).
 */
package backend.modules;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelio.app.remote.model.RPCExceptionCode;

import backend.JsonRpcHandler;
import backend.Seed;
import gallerex.protocol.RPCException;
import gallerex.protocol.SessionAttributes;
import gallerex.protocol.SessionRelatedModul;

public abstract class SessionModule implements SessionRelatedModul {

	/** Session attribute: the phone number of the user logged in with LoginInter.login2. */
	public static final String SESSION_PHONE = "phone";

	protected final Seed seed;

	protected SessionAttributes session;

	protected SessionModule(Seed seed) {
		this.seed = seed;
	}

	@Override
	public void setSession(SessionAttributes session) {
		this.session = session;
	}

	/** The seed user this session logged in as; a refusal when nobody has. */
	protected JsonObject loginUser() throws RPCException {
		String phone = (String) session.getAttribute(SESSION_PHONE);
		JsonObject user = phone == null ? null : seed.user(phone);
		if (user == null) {
			throw refuse("请先登录");
		}
		return user;
	}

	/** A list of the seed read as the type the app reads. */
	protected static <T> List<T> listOf(JsonArray array, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (JsonElement e : array) {
			list.add(JsonRpcHandler.GSON.fromJson(e, type));
		}
		return list;
	}

	/** A business refusal: code 2 with a readable message. */
	protected static RPCException refuse(String message) {
		return new RPCException(message, RPCExceptionCode.OPERATION_EXCEPTIONCODE);
	}
}
