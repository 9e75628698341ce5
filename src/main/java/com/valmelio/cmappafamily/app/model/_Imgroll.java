/*
 * Holds one image-roll entry as a serializable bean: an id, image and target URLs, a title, a
 * category id, a city, three spare strings, and an end date and type. Every accessor reads or
 * writes one field with no checks, so null and empty strings pass through unchanged.
 */
package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;
import java.util.Date;

public class _Imgroll implements Serializable {
	/**
	 * Fixed serial id. Keep it unchanged while the field layout stays compatible, or instances
	 * serialized earlier will fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8200138976169561707L;

	/**
	 * Leaves every String and Date null and the id at 0, for callers that fill the bean through
	 * setters.
	 */
	public _Imgroll() {
		super();
	}

	/**
	 * Arguments map one-to-one onto the first nine fields in declaration order. ailEndDate and
	 * ailType are not among them, so they stay null until their setters run.
	 */
	public _Imgroll(long aiIid, String aiIimgurl, String aiItitle, String aiIpassurl, String aiIfid, String aiIcity, String aiIsing1, String aiIsing2, String aiIsing3) {
		super();
		this.aiIid = aiIid;
		this.aiIimgurl = aiIimgurl;
		this.aiItitle = aiItitle;
		this.aiIpassurl = aiIpassurl;
		this.aiIfid = aiIfid;
		this.aiIcity = aiIcity;
		this.aiIsing1 = aiIsing1;
		this.aiIsing2 = aiIsing2;
		this.aiIsing3 = aiIsing3;
	}

	private long aiIid; // id
	private String aiIimgurl; // 图片url
	private String aiItitle; // 名称
	private String aiIpassurl; // 跳转url

	private String aiIfid; // 分类id
	private String aiIcity;

	private String aiIsing1;
	private String aiIsing2;
	private String aiIsing3;

	/**
	 * The getter hands back the same Date instance the setter stored, so a caller that mutates it
	 * also changes this entry's end date.
	 */
	private Date ailEndDate;// 活动结束日期
	private String ailType;// 活动类型

	public long getAiIid() {
		return aiIid;
	}

	public void setAiIid(long aiIid) {
		this.aiIid = aiIid;
	}

	public String getAiIimgurl() {
		return aiIimgurl;
	}

	public void setAiIimgurl(String aiIimgurl) {
		this.aiIimgurl = aiIimgurl;
	}

	public String getAiItitle() {
		return aiItitle;
	}

	public void setAiItitle(String aiItitle) {
		this.aiItitle = aiItitle;
	}

	public String getAiIpassurl() {
		return aiIpassurl;
	}

	public void setAiIpassurl(String aiIpassurl) {
		this.aiIpassurl = aiIpassurl;
	}

	public String getAiIfid() {
		return aiIfid;
	}

	public void setAiIfid(String aiIfid) {
		this.aiIfid = aiIfid;
	}

	public String getAiIcity() {
		return aiIcity;
	}

	public void setAiIcity(String aiIcity) {
		this.aiIcity = aiIcity;
	}

	public String getAiIsing1() {
		return aiIsing1;
	}

	public void setAiIsing1(String aiIsing1) {
		this.aiIsing1 = aiIsing1;
	}

	public String getAiIsing2() {
		return aiIsing2;
	}

	public void setAiIsing2(String aiIsing2) {
		this.aiIsing2 = aiIsing2;
	}

	public String getAiIsing3() {
		return aiIsing3;
	}

	public void setAiIsing3(String aiIsing3) {
		this.aiIsing3 = aiIsing3;
	}

	/**
	 * Static accessor for the serial id; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Date getAilEndDate() {
		return ailEndDate;
	}

	public void setAilEndDate(Date ailEndDate) {
		this.ailEndDate = ailEndDate;
	}

	public String getAilType() {
		return ailType;
	}

	public void setAilType(String ailType) {
		this.ailType = ailType;
	}

}
