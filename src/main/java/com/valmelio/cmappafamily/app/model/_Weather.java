/*
 * Holds one city's weather record: city id and name, high and low temperatures, a weather
 * description, two image references, an update time, live temperature, wind direction, wind force,
 * humidity, and three spare strings. Each method only reads or writes one field. Nothing is
 * computed or checked, and the class does not implement Serializable.
 */
package com.valmelio.cmappafamily.app.model;

import java.util.Date;

/**
 * No constructor is declared, so new instances have id 0 and every other field null.
 */
public class _Weather {
	/**
	 * Uses the plain name id rather than the aiW prefix the other fields carry, so its accessors
	 * are getId and setId.
	 */
	private long id;
	private String aiWcityid; // 城市id
	private String aiWcity; // 城市
	/**
	 * Temperatures are kept as strings, so any unit or text format passes through unchanged, and
	 * comparing high with low needs parsing first.
	 */
	private String aiWtemp1; // 高温
	private String aiWtemp2; // 低温
	private String aiWweather; // 天气
	private String aiWsing1;
	private String aiWsing2;
	private String aiWimg1; // 白图
	private String aiWimg2;// 黑图
	/**
	 * The getter returns the same Date instance the setter received, so the record and its callers
	 * share it.
	 */
	private Date aiWptime; // 更新时间
	/**
	 * The live temperature, wind and humidity fields are also plain strings, stored independently
	 * of the high and low values.
	 */
	private String aiWRtemp; // 实时温度
	private String aiWWD; // 风向
	private String aiWWS; // 风力
	private String aiWSD; // 湿度
	private String aiWsing3;

	public String getAiWimg1() {
		return aiWimg1;
	}

	public void setAiWimg1(String aiWimg1) {
		this.aiWimg1 = aiWimg1;
	}

	public String getAiWimg2() {
		return aiWimg2;
	}

	public void setAiWimg2(String aiWimg2) {
		this.aiWimg2 = aiWimg2;
	}

	public Date getAiWptime() {
		return aiWptime;
	}

	public void setAiWptime(Date aiWptime) {
		this.aiWptime = aiWptime;
	}

	public String getAiWcityid() {
		return aiWcityid;
	}

	public void setAiWcityid(String aiWcityid) {
		this.aiWcityid = aiWcityid;
	}

	public String getAiWcity() {
		return aiWcity;
	}

	public void setAiWcity(String aiWcity) {
		this.aiWcity = aiWcity;
	}

	public String getAiWtemp1() {
		return aiWtemp1;
	}

	public void setAiWtemp1(String aiWtemp1) {
		this.aiWtemp1 = aiWtemp1;
	}

	public String getAiWtemp2() {
		return aiWtemp2;
	}

	public void setAiWtemp2(String aiWtemp2) {
		this.aiWtemp2 = aiWtemp2;
	}

	public String getAiWweather() {
		return aiWweather;
	}

	public void setAiWweather(String aiWweather) {
		this.aiWweather = aiWweather;
	}

	public String getAiWsing1() {
		return aiWsing1;
	}

	public void setAiWsing1(String aiWsing1) {
		this.aiWsing1 = aiWsing1;
	}

	public String getAiWsing2() {
		return aiWsing2;
	}

	public void setAiWsing2(String aiWsing2) {
		this.aiWsing2 = aiWsing2;
	}

	public String getAiWsing3() {
		return aiWsing3;
	}

	public void setAiWsing3(String aiWsing3) {
		this.aiWsing3 = aiWsing3;
	}

	public String getAiWRtemp() {
		return aiWRtemp;
	}

	public void setAiWRtemp(String aiWRtemp) {
		this.aiWRtemp = aiWRtemp;
	}

	public String getAiWWD() {
		return aiWWD;
	}

	public void setAiWWD(String aiWWD) {
		this.aiWWD = aiWWD;
	}

	public String getAiWWS() {
		return aiWWS;
	}

	public void setAiWWS(String aiWWS) {
		this.aiWWS = aiWWS;
	}

	public String getAiWSD() {
		return aiWSD;
	}

	public void setAiWSD(String aiWSD) {
		this.aiWSD = aiWSD;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
