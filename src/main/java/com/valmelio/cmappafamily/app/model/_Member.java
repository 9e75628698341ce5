/*
 * Carries one member's account data: id, phone, name, registration time, image path, city code,
 * four spare strings, current-month call and data figures, and a linked _Jxhd reference. Every
 * accessor reads or writes one field with no validation, and nothing ties the usage fields to each
 * other. Unlike _Imgroll and _Tariff, it does not implement Serializable, so Java serialization of
 * a _Member throws NotSerializableException.
 */
package com.valmelio.cmappafamily.app.model;

import java.util.Date;

/**
 * No constructor is declared, so only the implicit no-argument one exists; new instances start
 * with aiMid at 0 and every other field null.
 */
public class _Member {

	private long aiMid; // id
	private String aiMphone; // 手机号
	private String aiMname; // 名称
	/**
	 * The getter returns the same Date instance the setter received, so the caller and this object
	 * share it.
	 */
	private Date aiMzcsj; // 注册时间
	private String aiMimgurl; // 图片路径
	private String aiMcitycode; // 城市
	private String aiMsing1; // 用户名
	private String aiMsing2; // 密码
	private String aiMsing3; // 手机验证码
	private String aiMsing4; // 图形验证码
	private String feeMain; // 主产品（动态）
	/**
	 * The call figures are text, so callers must parse them before doing arithmetic.
	 * remainCallMinutes is set on its own and is never computed here as total minus used; for
	 * example, total "500" and used "120" do not make remain "380" unless a caller sets it.
	 */
	private String totalCallMinutes;// 本月总用语音时长（动态）单位分钟
	private String usedCallMinutes;// 本月已用语音时长（动态）单位分钟
	private String remainCallMinutes;// 本月剩余语音时长（动态）单位分钟
	/**
	 * The data figures follow the same pattern: three independent strings, none derived from the
	 * others.
	 */
	private String totalFlow;// 本月总用流量（动态）单位M
	private String usedFlow;// 本月已用流量（动态）单位M
	private String remainFlow;// 本月剩余流量（动态）单位M


	/** 成员精选好店 */
	private _Jxhd jxhd;

	public _Jxhd getJxhd() {
		return jxhd;
	}

	/**
	 * Stores the reference as passed, with null accepted.
	 */
	public void setJxhd(_Jxhd jxhd) {
		this.jxhd = jxhd;
	}

	public long getAiMid() {
		return aiMid;
	}

	public void setAiMid(long aiMid) {
		this.aiMid = aiMid;
	}

	public String getAiMphone() {
		return aiMphone;
	}

	public void setAiMphone(String aiMphone) {
		this.aiMphone = aiMphone;
	}

	public String getAiMname() {
		return aiMname;
	}

	public void setAiMname(String aiMname) {
		this.aiMname = aiMname;
	}

	public Date getAiMzcsj() {
		return aiMzcsj;
	}

	public void setAiMzcsj(Date aiMzcsj) {
		this.aiMzcsj = aiMzcsj;
	}

	public String getAiMimgurl() {
		return aiMimgurl;
	}

	public void setAiMimgurl(String aiMimgurl) {
		this.aiMimgurl = aiMimgurl;
	}

	public String getAiMcitycode() {
		return aiMcitycode;
	}

	public void setAiMcitycode(String aiMcitycode) {
		this.aiMcitycode = aiMcitycode;
	}

	public String getAiMsing1() {
		return aiMsing1;
	}

	public void setAiMsing1(String aiMsing1) {
		this.aiMsing1 = aiMsing1;
	}

	public String getAiMsing2() {
		return aiMsing2;
	}

	public void setAiMsing2(String aiMsing2) {
		this.aiMsing2 = aiMsing2;
	}

	public String getAiMsing3() {
		return aiMsing3;
	}

	public void setAiMsing3(String aiMsing3) {
		this.aiMsing3 = aiMsing3;
	}

	public String getFeeMain() {
		return feeMain;
	}

	public void setFeeMain(String feeMain) {
		this.feeMain = feeMain;
	}

	public String getTotalCallMinutes() {
		return totalCallMinutes;
	}

	public void setTotalCallMinutes(String totalCallMinutes) {
		this.totalCallMinutes = totalCallMinutes;
	}

	public String getUsedCallMinutes() {
		return usedCallMinutes;
	}

	public void setUsedCallMinutes(String usedCallMinutes) {
		this.usedCallMinutes = usedCallMinutes;
	}

	public String getRemainCallMinutes() {
		return remainCallMinutes;
	}

	public void setRemainCallMinutes(String remainCallMinutes) {
		this.remainCallMinutes = remainCallMinutes;
	}

	public String getTotalFlow() {
		return totalFlow;
	}

	public void setTotalFlow(String totalFlow) {
		this.totalFlow = totalFlow;
	}

	public String getUsedFlow() {
		return usedFlow;
	}

	public void setUsedFlow(String usedFlow) {
		this.usedFlow = usedFlow;
	}

	public String getRemainFlow() {
		return remainFlow;
	}

	public void setRemainFlow(String remainFlow) {
		this.remainFlow = remainFlow;
	}

	public String getAiMsing4() {
		return aiMsing4;
	}

	public void setAiMsing4(String aiMsing4) {
		this.aiMsing4 = aiMsing4;
	}

}
