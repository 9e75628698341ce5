/*
 * Part of the stand-in for the carrier's backend, written from the app's callers
 * (UserService, UserLoginActivity, ContentNewFragment, EAppUtils.saveUserSession): LoginInter.
 */
package backend.modules;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;
import com.valmelio.cmappafamily.app.inter.LoginInter;
import com.valmelio.cmappafamily.app.model._Jxhd;
import com.valmelio.cmappafamily.app.model._Member;

import backend.JsonRpcHandler;
import backend.Seed;
import gallerex.protocol.RPCException;

public class LoginModule extends SessionModule implements LoginInter {

	/** Session attribute prefix: the last SMS code issued for a phone ("checkNo.<phone>"). */
	public static final String SESSION_CHECKNO = "checkNo.";

	private final Random random = new SecureRandom();

	/** The last SMS code sent to each phone: what the user reads on the phone and types in. */
	private final Map<String, String> sent = new ConcurrentHashMap<String, String>();

	public LoginModule(Seed seed) {
		super(seed);
	}

	/** Login with the service password. */
	@Override
	public _Member login(String username, String password, String key) throws RPCException {
		return login2(username, password, "1", key);
	}

	/**
	 * mode "1": secret is the service password; mode "2": the app has checked the SMS code itself
	 * (its silent re-login sends "1234"), so only a known phone is needed.
	 */
	@Override
	public _Member login2(String phone, String secret, String mode, String channel) throws RPCException {
		JsonObject user = seed.user(phone);
		if (user == null) {
			throw refuse("该号码未开通家庭业务，请确认后再登录");
		}
		if ("1".equals(mode)) {
			if (!Seed.str(user, "password").equals(secret)) {
				throw refuse("服务密码错误，请重新输入");
			}
		} else if (!"2".equals(mode)) {
			throw refuse("不支持的登录方式");
		}
		session.setAttribute(SESSION_PHONE, phone);
		return member(user);
	}

	/** Issues a 6-digit SMS code for a known phone, keeps it in the session and returns it. */
	@Override
	public String getCheckNo(String phone) throws RPCException {
		if (seed.user(phone) == null) {
			throw refuse("该号码未开通家庭业务，无法获取验证码");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		session.setAttribute(SESSION_CHECKNO + phone, code);
		sent.put(phone, code);
		return code;
	}

	/** The last SMS code sent to the phone, or null. */
	public String sentCode(String phone) {
		return sent.get(phone);
	}

	private _Member member(JsonObject user) {
		String phone = Seed.str(user, "phone");
		_Member member = new _Member();
		member.setAiMid(user.get("id").getAsLong());
		member.setAiMphone(phone);
		member.setAiMname(Seed.str(user, "name"));
		member.setAiMimgurl(Seed.str(user, "avatar"));
		// query string the app appends to the task/lottery page addresses
		member.setAiMsing1("?mobile=" + phone);
		member.setAiMsing4(Seed.str(user, "shareSourceId"));
		member.setJxhd(JsonRpcHandler.GSON.fromJson(seed.section("jxhd"), _Jxhd.class));
		return member;
	}
}
