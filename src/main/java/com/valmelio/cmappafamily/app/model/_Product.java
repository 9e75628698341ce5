/*
 * Describes one product entry: an id, a name, several image and link URLs, a description, a
 * recommendation field, a city, a sort key, a download URL and count, and nine spare strings
 * aiPsing1 to aiPsing9. It is a plain mutable bean. Every method is a getter or setter over one
 * field, with no checks on null, empty or negative values.
 */
package com.valmelio.cmappafamily.app.model;

/**
 * No constructor is declared, so new instances start with null strings and 0 for aiPid, aiSort and
 * aiPdownloads. Unlike _Imgroll, the class does not implement Serializable.
 */
public class _Product {
	private long aiPid; // 产品id

	private String aiPname; // 产品名称
	private String aiPfjdbz; // 副卡对本
	private String aiPimgurl; // 图片
	private String aiPimgurl2; // banner 图片
	private String aiPcomment; // 描述
	private String aiPpassurl; // 资费url
	private String aiPrecommend; // 推荐
	private String aiPcity; // 城市
	/**
	 * Plain int with no range check, so negative values and values shared by several products are
	 * both accepted. Ordering by this field is left to callers.
	 */
	private int aiSort; // 排序
	private String aiPdownloadurl; // 下载地址
	/**
	 * The setter stores any int. A caller that adds 1 to 2147483647 and sets the result stores
	 * -2147483648.
	 */
	private int aiPdownloads; // 下载数

	/**
	 * The nine spare strings have no fixed meaning inside this class. Each getter and setter pair
	 * touches only its own field.
	 */
	private String aiPsing1;
	private String aiPsing2;
	private String aiPsing3;
	private String aiPsing4;
	private String aiPsing5;
	private String aiPsing6;
	private String aiPsing7;
	private String aiPsing8;
	private String aiPsing9;

	public long getAiPid() {
		return aiPid;
	}

	public void setAiPid(long aiPid) {
		this.aiPid = aiPid;
	}

	public String getAiPname() {
		return aiPname;
	}

	public void setAiPname(String aiPname) {
		this.aiPname = aiPname;
	}

	public String getAiPfjdbz() {
		return aiPfjdbz;
	}

	public void setAiPfjdbz(String aiPfjdbz) {
		this.aiPfjdbz = aiPfjdbz;
	}

	public String getAiPimgurl() {
		return aiPimgurl;
	}

	public void setAiPimgurl(String aiPimgurl) {
		this.aiPimgurl = aiPimgurl;
	}

	public String getAiPimgurl2() {
		return aiPimgurl2;
	}

	public void setAiPimgurl2(String aiPimgurl2) {
		this.aiPimgurl2 = aiPimgurl2;
	}

	public String getAiPcomment() {
		return aiPcomment;
	}

	public void setAiPcomment(String aiPcomment) {
		this.aiPcomment = aiPcomment;
	}

	public String getAiPpassurl() {
		return aiPpassurl;
	}

	public void setAiPpassurl(String aiPpassurl) {
		this.aiPpassurl = aiPpassurl;
	}

	public String getAiPrecommend() {
		return aiPrecommend;
	}

	public void setAiPrecommend(String aiPrecommend) {
		this.aiPrecommend = aiPrecommend;
	}

	public String getAiPcity() {
		return aiPcity;
	}

	public void setAiPcity(String aiPcity) {
		this.aiPcity = aiPcity;
	}

	public int getAiSort() {
		return aiSort;
	}

	public void setAiSort(int aiSort) {
		this.aiSort = aiSort;
	}

	public String getAiPdownloadurl() {
		return aiPdownloadurl;
	}

	public void setAiPdownloadurl(String aiPdownloadurl) {
		this.aiPdownloadurl = aiPdownloadurl;
	}

	public int getAiPdownloads() {
		return aiPdownloads;
	}

	public void setAiPdownloads(int aiPdownloads) {
		this.aiPdownloads = aiPdownloads;
	}

	public String getAiPsing1() {
		return aiPsing1;
	}

	public void setAiPsing1(String aiPsing1) {
		this.aiPsing1 = aiPsing1;
	}

	public String getAiPsing2() {
		return aiPsing2;
	}

	public void setAiPsing2(String aiPsing2) {
		this.aiPsing2 = aiPsing2;
	}

	public String getAiPsing3() {
		return aiPsing3;
	}

	public void setAiPsing3(String aiPsing3) {
		this.aiPsing3 = aiPsing3;
	}

	public String getAiPsing4() {
		return aiPsing4;
	}

	public void setAiPsing4(String aiPsing4) {
		this.aiPsing4 = aiPsing4;
	}

	public String getAiPsing5() {
		return aiPsing5;
	}

	public void setAiPsing5(String aiPsing5) {
		this.aiPsing5 = aiPsing5;
	}

	public String getAiPsing6() {
		return aiPsing6;
	}

	public void setAiPsing6(String aiPsing6) {
		this.aiPsing6 = aiPsing6;
	}

	public String getAiPsing7() {
		return aiPsing7;
	}

	public void setAiPsing7(String aiPsing7) {
		this.aiPsing7 = aiPsing7;
	}

	public String getAiPsing8() {
		return aiPsing8;
	}

	public void setAiPsing8(String aiPsing8) {
		this.aiPsing8 = aiPsing8;
	}

	public String getAiPsing9() {
		return aiPsing9;
	}

	public void setAiPsing9(String aiPsing9) {
		this.aiPsing9 = aiPsing9;
	}

}
