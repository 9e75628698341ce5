/*
 * Holds one member's row in a minutes or flow query result: phone number, short number, tariff
 * code, minute totals and usage, flow usage, and three extra text slots named asMsing1 to
 * asMsing3. All values are Strings stored as given, with no parsing, validation or relation kept
 * between total, used and remaining amounts. An empty constructor supports filling by setters, and
 * an eleven-argument constructor fills everything in one call.
 */
package com.valmelio.cmappafamily.app.model;

public class AsFreeMinqryMember {
	private String phoneNo;
	private String shortNum;
	private String traiffcode;
	private String totalMinutes;
	private String usedMinutes;
	private String remainMinutes;
	/**
	 * Flow has only used and remaining fields here, with no total, unlike the minutes, which have
	 * all three.
	 */
	private String usedFlow;
	private String remainFlow;
	private String asMsing1;
	private String asMsing2;
	private String asMsing3;

	public AsFreeMinqryMember() {
		super();
	}

	/**
	 * The arguments follow the field order, with traiffcode third. Nothing is checked, so null or
	 * empty values go straight into the fields.
	 */
	public AsFreeMinqryMember(String phoneNo, String shortNum, String traiffcode, String totalMinutes, String usedMinutes,
			String remainMinutes, String usedFlow, String remainFlow, String asMsing1, String asMsing2, String asMsing3) {
		super();
		this.phoneNo = phoneNo;
		this.shortNum = shortNum;
		this.traiffcode = traiffcode;
		this.totalMinutes = totalMinutes;
		this.usedMinutes = usedMinutes;
		this.remainMinutes = remainMinutes;
		this.usedFlow = usedFlow;
		this.remainFlow = remainFlow;
		this.asMsing1 = asMsing1;
		this.asMsing2 = asMsing2;
		this.asMsing3 = asMsing3;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getShortNum() {
		return shortNum;
	}

	public void setShortNum(String shortNum) {
		this.shortNum = shortNum;
	}

	public String getTotalMinutes() {
		return totalMinutes;
	}

	public void setTotalMinutes(String totalMinutes) {
		this.totalMinutes = totalMinutes;
	}

	public String getUsedMinutes() {
		return usedMinutes;
	}

	public void setUsedMinutes(String usedMinutes) {
		this.usedMinutes = usedMinutes;
	}

	public String getRemainMinutes() {
		return remainMinutes;
	}

	public void setRemainMinutes(String remainMinutes) {
		this.remainMinutes = remainMinutes;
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

	public String getAsMsing1() {
		return asMsing1;
	}

	public void setAsMsing1(String asMsing1) {
		this.asMsing1 = asMsing1;
	}

	public String getAsMsing2() {
		return asMsing2;
	}

	public void setAsMsing2(String asMsing2) {
		this.asMsing2 = asMsing2;
	}

	public String getAsMsing3() {
		return asMsing3;
	}

	public void setAsMsing3(String asMsing3) {
		this.asMsing3 = asMsing3;
	}

	public String getTraiffcode() {
		return traiffcode;
	}

	public void setTraiffcode(String traiffcode) {
		this.traiffcode = traiffcode;
	}

}
