/*
 * Single remote call returning the share data as a String, or throwing RPCException.
 */
package com.valmelio.cmappafamily.app.inter;

import gallerex.protocol.RPCException;

public interface ShareYouInter {
	/**
	 *获取优惠码
	 * @return
	 * @throws RPCException
	 */
	public String getShareData()throws RPCException;
}
