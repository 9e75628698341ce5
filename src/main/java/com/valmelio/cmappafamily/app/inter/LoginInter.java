package com.valmelio.cmappafamily.app.inter;

import com.valmelio.cmappafamily.app.model._Member;

import gallerex.protocol.RPCException;

/**
 * Two logins: login2 adds a verification code obtained from getCheckNo. The same device key should
 * be passed to both calls.
 */
public interface LoginInter {
	
	/**登录用户名和密码
	 * @param username 用户名
	 * @param password 密码
	 * @param key 设备指纹
	 * @return
	 * @throws RPCException
	 */
	public _Member login(String username,String password,String key)throws RPCException;
	
	/**登录用户名和密码
	 * @param username 用户名
	 * @param password 密码
	 * @param verifyCode 验证码
	 * @param key 设备指纹
	 * @return
	 * @throws RPCException
	 */
	public _Member login2(String username,String password,String verifyCode,String key)throws RPCException;
	
	/**取验证码
	 * @param key 设备指纹
	 * @return
	 * @throws RPCException
	 */
	public String getCheckNo(String key)throws RPCException;
}
