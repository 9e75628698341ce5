/*
 * Single remote call taking phoneno and intelInfor and returning a String result.
 */
package com.valmelio.cmappafamily.app.inter;

import gallerex.protocol.RPCException;

/**
 * 宽带帐号余额查询
 */
public interface SUserOrdQry_BInter {
	
	public String SUserOrdQry_B(String phoneno,String intelInfor)throws RPCException;
	
}
