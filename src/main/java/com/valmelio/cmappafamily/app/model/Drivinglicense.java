package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;

/**
 * 绑定的驾驶证（_Bind.dLicense）
 */
public class Drivinglicense implements Serializable {

	private static final long serialVersionUID = 1L;

	private String jszh;// 驾驶证号
	private String dah;// 档案号

	public String getJszh() {
		return jszh;
	}

	public void setJszh(String jszh) {
		this.jszh = jszh;
	}

	public String getDah() {
		return dah;
	}

	public void setDah(String dah) {
		this.dah = dah;
	}
}
