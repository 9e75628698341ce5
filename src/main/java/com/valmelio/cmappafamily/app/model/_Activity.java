package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;

/**
 * 活动开关：sign 为活动标识（apple、cxo、banner、dialog），status 为 "0" 时活动开启
 */
public class _Activity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sign;
	private String status;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
