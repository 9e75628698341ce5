package com.valmelio.cmappafamily.app.inter;

import gallerex.protocol.RPCException;

/**
 * Uploads avatar bytes together with a file name and returns a string result.
 */
public interface MemberInter {
	
	/**保存用户头像
	 * @param data
	 * @param filename
	 * @return
	 * @throws RPCException
	 */
	public String sendUserImage(byte[] data,String filename)throws RPCException;
}
