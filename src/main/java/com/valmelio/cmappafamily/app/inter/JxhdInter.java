/*
 * Declares one remote call returning a _Jxhd with link information, or throwing RPCException.
 */
package com.valmelio.cmappafamily.app.inter;

import com.valmelio.cmappafamily.app.model._Jxhd;

import gallerex.protocol.RPCException;

public interface JxhdInter {
	/**
	 * 获取链接信息
	 * @return
	 * @throws RPCException
	 */
	public _Jxhd queryUrl() throws RPCException;
}
