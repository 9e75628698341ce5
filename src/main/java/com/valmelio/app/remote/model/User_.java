package com.valmelio.app.remote.model;

import java.io.Serializable;

/**
 * 用户信息（UserInterface.saveUserInfor 的参数）
 */
public class User_ implements Serializable {

	private static final long serialVersionUID = 1L;

}
