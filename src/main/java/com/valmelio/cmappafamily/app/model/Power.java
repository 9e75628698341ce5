package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;

/**
 * 电费绑定信息（_Bind.power）
 */
public class Power implements Serializable {

	private static final long serialVersionUID = 1L;

	private String money;// 剩余金额
	private String moneyfree;// 欠款金额
	private String customerno;// 电力户号

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoneyfree() {
		return moneyfree;
	}

	public void setMoneyfree(String moneyfree) {
		this.moneyfree = moneyfree;
	}

	public String getCustomerno() {
		return customerno;
	}

	public void setCustomerno(String customerno) {
		this.customerno = customerno;
	}
}
