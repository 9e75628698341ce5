package com.valmelio.cmappafamily.app.inter;

import com.valmelio.cmappafamily.app.model.AsFreeMinqry;

import gallerex.protocol.RPCException;

/**
 * Broadband data queries; these calls take no account argument.
 */
public interface SPFeeQryInter {
	/**宽带剩余日/月流量
	 * @return
	 * @throws RPCException
	 */
	public String sPFeeQry()throws RPCException;
	/**查询宽带帐号剩余流量（个人）
	 * @return
	 * @throws RPCException
	 */
	public AsFreeMinqry sFreeMinQry()throws RPCException;
	/**查询宽带帐号剩余流量（家庭共享）
	 * @return
	 * @throws RPCException
	 */
	public AsFreeMinqry sFreeMinQrymembers()throws RPCException;
}
