package gallerex.application;

import java.util.Map;

import gallerex.protocol.RPCException;

/**
 * Login implementations report failures as RPCException; the returned map carries user properties
 * such as roles back to the caller.
 */
public interface AuthorityService {

	/**
	 * Key names, presumably session attribute keys, for the user name and long-lived token used by
	 * the password-free login overload.
	 */
	public static final String AS_USER_NAME = "AS_USER_NAME";
	public static final String AS_LONGTIME_TOKEN = "AS_LONGTIME_TOKEN";

	/**
	 * 进行普通登录
	 * 
	 * @param userName
	 * @param pass
	 * @return 返回值，可以返回用户的某些属性，比如角色等
	 * @throws RPCException
	 */
	public Map<String, String> login(String userName, String pass) throws RPCException;

	/**
	 * 进行免密登录
	 * 
	 * @param userName
	 * @param longTimeToken
	 * @param oldSessionKey
	 * @return 返回值，可以返回用户的某些属性，比如角色等
	 * @throws RPCException
	 */
	public Map<String, String> login(String userName, String longTimeToken, String oldSessionKey) throws RPCException;
	/**
	 * 登出系统
	 */
	public void logout() throws RPCException;

}
