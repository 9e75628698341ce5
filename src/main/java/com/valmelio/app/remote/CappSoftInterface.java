/*
 * Declares one remote call returning the newest app version record, or throwing RPCException.
 */
package com.valmelio.app.remote;

import com.valmelio.app.remote.model.CappSoft_;

import gallerex.protocol.RPCException;

public interface CappSoftInterface {
	
	/**
	 * 获取最新版本
	 * @return
	 * @throws RPCException
	 */
	public CappSoft_ getNewVersion()throws RPCException;
}
