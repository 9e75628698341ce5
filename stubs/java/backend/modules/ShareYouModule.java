/*
 * Part of the stand-in for the carrier's backend, written from the app's callers (ShareYouService;
 * WorldFragment and RecommendFragment, the share app's sign-on): ShareYouInter. The logged-in
 * user gets a sign-on code for the share app, issued once and kept for the server's life; the app
 * sends it with the user's shareSourceId (the login's aiMsing4) and phone.
 */
package backend.modules;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import com.valmelio.cmappafamily.app.inter.ShareYouInter;

import backend.Seed;
import gallerex.protocol.RPCException;

public class ShareYouModule extends SessionModule implements ShareYouInter {

	private final Map<String, String> codes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	public ShareYouModule(Seed seed) {
		super(seed);
	}

	@Override
	public synchronized String getShareData() throws RPCException {
		String phone = Seed.str(loginUser(), "phone");
		String code = codes.get(phone);
		if (code == null) {
			code = String.format("%08d", random.nextInt(100000000));
			codes.put(phone, code);
		}
		return code;
	}

	/** The code issued to the user with this phone, or null. */
	public synchronized String codeOf(String phone) {
		return codes.get(phone);
	}
}
