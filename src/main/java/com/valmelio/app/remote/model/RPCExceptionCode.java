/*
 * Integer codes for RPC failures: general system and operation errors, then user not found, wrong
 * password and wrong captcha.
 */
package com.valmelio.app.remote.model;

public class RPCExceptionCode {

	public final static int SYSTEM_EXCEPTIONCODE = 1;
	public final static int OPERATION_EXCEPTIONCODE = 2;

	public final static int SYSTEM_USER_NO_FOUND = 3;
	public final static int SYSTEM_USER_PWD_ERROR = 4;
	public final static int SYSTEM_USER_CAPTCHA_ERROR = 5;
	
}
