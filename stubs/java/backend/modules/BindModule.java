/*
 * Part of the stand-in for the carrier's backend, written from the app's callers (BindService,
 * ContentNewFragment, EAppUtils.updateUserUI_Bind): BindInter. Each user's bindings are kept in
 * memory; flags "0" mean bound, "1" not bound.
 */
package backend.modules;

import java.util.HashMap;
import java.util.Map;

import com.valmelio.cmappafamily.app.inter.BindInter;
import com.valmelio.cmappafamily.app.model.Drivinglicense;
import com.valmelio.cmappafamily.app.model.Vehicle;
import com.valmelio.cmappafamily.app.model._Bind;

import backend.Seed;
import gallerex.protocol.RPCException;

public class BindModule extends SessionModule implements BindInter {

	/** The bindings by phone number. */
	private final Map<String, _Bind> binds = new HashMap<String, _Bind>();

	public BindModule(Seed seed) {
		super(seed);
	}

	@Override
	public _Bind searchBind(String phoneno) throws RPCException {
		if (seed.user(phoneno) == null) {
			throw refuse("该号码不是本系统用户");
		}
		_Bind bind = binds.get(phoneno);
		if (bind == null) {
			bind = new _Bind();
			bind.setFlagch("1");
			bind.setFlagjz("1");
			bind.setFlagec("1");
		}
		return bind;
	}

	@Override
	public _Bind echargeBind(String phoneno, String cardno) throws RPCException {
		throw refuse("暂不支持电费绑定");
	}

	@Override
	public _Bind illegalBind(String phoneno, String licensePlateProvice, Drivinglicense drLicense, Vehicle vehicle) throws RPCException {
		throw refuse("暂不支持违章绑定");
	}
}
