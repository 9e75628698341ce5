/*
 * Single remote call taking phoneno and intelInfor and returning a String.
 */
package com.valmelio.cmappafamily.app.inter;

import gallerex.protocol.RPCException;

/**
 * 快速认证
 */
public interface S4000Cfm_BInter {
	
	public String s4000Cfm_B(String phoneno,String intelInfor)throws RPCException;
	
}
