package com.valmelio.app.remote;

import com.valmelio.app.remote.model.RPCResponse;
import com.valmelio.app.remote.model.User_;

import gallerex.protocol.RPCException;

/**
 * Remote user service covering captcha, login, logout, password and profile changes, avatar upload
 * and user search. Each method can throw RPCException when the remote call fails.
 */
public interface UserInterface {
	
	/**
	 * Key names, all with the sk_ prefix, under which logged-in user fields are stored; readers
	 * and writers must use the same key.
	 */
	public String SK_USERID="sk_userid";
	public String SK_USERNAME="sk_username";
	public String SK_REALNAME="sk_realname";
	public String SK_DEPID="sk_depid";
	public String SK_DEPNAME="sk_depname";
	public String SK_PRIVILEGE="sk_privilege";
	/**
	 * Key for the user's avatar value, kept next to the other session fields.
	 */
	public String SK_USERLOGO="sk_userlogo";
	
	/**
	 * 获取验证码
	 * @param pcode
	 * @param imei
	 * @return
	 * @throws RPCException
	 */
	public String getCaptcha(String pcode,String imei)throws RPCException;
	
	/**
	 * 登录系统验证信息
	 * @param username 用户名
	 * @param password 密码
	 * @param captcha 图形验证码
	 * @param imei 设备编码
	 * @param cate 设备类型
	 * @return
	 * @throws RPCException
	 */
	public RPCResponse login(String username,String password,String captcha,String imei,String cate)throws RPCException;
	
	/**
	 * 退出
	 * @return
	 * @throws RPCException
	 */
	public boolean logOut()throws RPCException;
	
	/**
	 * 修改用户密码
	 * @param oldPwd
	 * @param newPwd
	 * @param captcha
	 * @return
	 * @throws RPCException
	 */
	public String changePassword(String oldPwd,String newPwd,String captcha)throws RPCException;
	
	/**
	 * 上传用户头像
	 * @param data
	 * @return
	 * @throws RPCException
	 */
	public String sendUserImage(byte[] data)throws RPCException;
	
	/**
	 * 查询用户信息
	 * @param userId
	 * @return
	 * @throws RPCException
	 */
	public RPCResponse getLoadUserInfor(String userId)throws RPCException;
	
	/**
	 * 保存用户信息
	 * @param user
	 * @return
	 * @throws RPCException
	 */
	public boolean saveUserInfor(User_ user)throws RPCException;
	
	/**
	 * 查询用户列表
	 * @param key
	 * @return
	 * @throws RPCException
	 */
	public RPCResponse loadUserSearch(String key)throws RPCException;

	/**
	 * 发送短信或邮件验证码
	 * @param type
	 * @return
	 * @throws RPCException
	 */
	public boolean sendSmsVerifyCode(String type,String userName,String type2,String usage)throws RPCException;
}
