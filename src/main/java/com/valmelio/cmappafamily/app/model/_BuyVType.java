/*
 * Pairs a list of _Tariff entries with a list of short-number strings in one Serializable holder.
 */
package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;
import java.util.List;

public class _BuyVType implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<_Tariff> vList;
	private List<String> shortNoList;

	public _BuyVType() {
	}

	/**
	 * Stores both lists as given, without copying them. The empty constructor leaves both lists
	 * null.
	 */
	public _BuyVType(List<_Tariff> vList, List<String> shortNoList) {
		super();
		this.vList = vList;
		this.shortNoList = shortNoList;
	}

	public List<_Tariff> getvList() {
		return vList;
	}

	public void setvList(List<_Tariff> vList) {
		this.vList = vList;
	}

	public List<String> getShortNoList() {
		return shortNoList;
	}

	public void setShortNoList(List<String> shortNoList) {
		this.shortNoList = shortNoList;
	}

}
