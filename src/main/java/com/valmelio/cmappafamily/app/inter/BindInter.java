package com.valmelio.cmappafamily.app.inter;

import com.valmelio.cmappafamily.app.model.Drivinglicense;
import com.valmelio.cmappafamily.app.model.Vehicle;
import com.valmelio.cmappafamily.app.model._Bind;

import gallerex.protocol.RPCException;

/**
 * Binds a phone number to a recharge card or to vehicle details for violation lookups, and queries
 * the current binding.
 */
public interface BindInter {
	/**充值绑定
	 * @param phoneno 手机号码
	 * @param cardno 卡号
	 * @return
	 * @throws RPCException
	 */
	public _Bind echargeBind(String phoneno,String cardno)throws RPCException;
	/**违章绑定
	 * @param phoneno
	 * @param licensePlateProvice
	 * @param drLicense
	 * @param vehicle
	 * @return
	 * @throws RPCException
	 */
	public _Bind illegalBind(String phoneno,String licensePlateProvice,Drivinglicense drLicense,Vehicle vehicle)throws RPCException;
	/**绑定查询
	 * @param phoneno
	 * @return
	 * @throws RPCException
	 */
	public _Bind searchBind(String phoneno)throws RPCException;
}
