package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;

/**
 * 绑定的车辆（_Bind.vehicle）
 */
public class Vehicle implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carType;// 号牌种类代码
	private String cph;// 车牌号：省份简称 + 号码
	private String cjh;// 车架号

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCph() {
		return cph;
	}

	public void setCph(String cph) {
		this.cph = cph;
	}

	public String getCjh() {
		return cjh;
	}

	public void setCjh(String cjh) {
		this.cjh = cjh;
	}
}
