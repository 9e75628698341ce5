package com.valmelio.app.remote.model;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class CappOpinion_ implements Serializable {

	private static final long serialVersionUID = 1L;

	private String opinionType;// 意见类型
	private String opinionContent;// 意见内容
	private String deviceId;// 设备号
	private String imsi;
	private String mobileModel;// 手机型号
	private String contact;// 联系方式

	public String getOpinionType() {
		return opinionType;
	}

	public void setOpinionType(String opinionType) {
		this.opinionType = opinionType;
	}

	public String getOpinionContent() {
		return opinionContent;
	}

	public void setOpinionContent(String opinionContent) {
		this.opinionContent = opinionContent;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getMobileModel() {
		return mobileModel;
	}

	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
