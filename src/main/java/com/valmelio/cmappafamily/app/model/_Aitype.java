/*
 * Describes one entry with an id, name, image URL, comment, pass URL, roll value, sort number and
 * three spare text slots, plus its own list of _Product items. MoreProduct holds these entries in
 * its atlist.
 */
package com.valmelio.cmappafamily.app.model;

import java.util.ArrayList;
import java.util.List;

public class _Aitype {
	/**
	 * A primitive long, so an id that was never set reads as 0 rather than null.
	 */
	private long aiTid;
	private String aiTname;
	private String aiTimgurl;
	private String aiTcomment;
	private String aiTpassurl;
	private String aiTroll;
	/**
	 * A primitive int that defaults to 0. Nothing in this class sorts by it, so any ordering is
	 * left to whoever reads the value.
	 */
	private int aiSort;
	private String aiTsing1;
	private String aiTsing2;
	private String aiTsing3;
	
	/**
	 * Starts as an empty ArrayList, so getPlist returns a usable list until the setter replaces
	 * it. The setter keeps the given reference, including null.
	 */
	private List<_Product> plist = new ArrayList<_Product>();

	public long getAiTid() {
		return aiTid;
	}

	public void setAiTid(long aiTid) {
		this.aiTid = aiTid;
	}

	public String getAiTname() {
		return aiTname;
	}

	public void setAiTname(String aiTname) {
		this.aiTname = aiTname;
	}

	public String getAiTimgurl() {
		return aiTimgurl;
	}

	public void setAiTimgurl(String aiTimgurl) {
		this.aiTimgurl = aiTimgurl;
	}

	public String getAiTcomment() {
		return aiTcomment;
	}

	public void setAiTcomment(String aiTcomment) {
		this.aiTcomment = aiTcomment;
	}

	public String getAiTpassurl() {
		return aiTpassurl;
	}

	public void setAiTpassurl(String aiTpassurl) {
		this.aiTpassurl = aiTpassurl;
	}

	public String getAiTroll() {
		return aiTroll;
	}

	public void setAiTroll(String aiTroll) {
		this.aiTroll = aiTroll;
	}

	public String getAiTsing1() {
		return aiTsing1;
	}

	public void setAiTsing1(String aiTsing1) {
		this.aiTsing1 = aiTsing1;
	}

	public String getAiTsing2() {
		return aiTsing2;
	}

	public void setAiTsing2(String aiTsing2) {
		this.aiTsing2 = aiTsing2;
	}

	public String getAiTsing3() {
		return aiTsing3;
	}

	public void setAiTsing3(String aiTsing3) {
		this.aiTsing3 = aiTsing3;
	}

	public List<_Product> getPlist() {
		return plist;
	}

	public void setPlist(List<_Product> plist) {
		this.plist = plist;
	}

	public int getAiSort() {
		return aiSort;
	}

	public void setAiSort(int aiSort) {
		this.aiSort = aiSort;
	}

}
