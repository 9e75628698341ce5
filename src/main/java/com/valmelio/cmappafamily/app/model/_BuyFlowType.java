/*
 * Describes one selectable option with a money text, a detail text, a type code and a selected
 * flag, and is Serializable.
 */
package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;

public class _BuyFlowType implements Serializable{

	private String typemoney;
	private String typedetail;
	private boolean isselect;
	private String typeCode;
	
	private static final long serialVersionUID = 1L;

	public _BuyFlowType() {
	}
	
	/**
	 * The parameter order puts typeCode before isselect, unlike the field order. The empty
	 * constructor leaves isselect false and all Strings null.
	 */
	public _BuyFlowType(String typemoney, String typedetail, String typeCode,
			boolean isselect) {
		super();
		this.typemoney = typemoney;
		this.typedetail = typedetail;
		this.typeCode = typeCode;
		this.isselect = isselect;
	}
	
	public String getTypemoney() {
		return typemoney;
	}
	public void setTypemoney(String typemoney) {
		this.typemoney = typemoney;
	}
	public String getTypedetail() {
		return typedetail;
	}
	public void setTypedetail(String typedetail) {
		this.typedetail = typedetail;
	}

	/**
	 * The getter is named isIsselect because the boolean field is itself called isselect and
	 * boolean bean accessors take the "is" prefix. Name-based mapping still sees the property as
	 * isselect.
	 */
	public boolean isIsselect() {
		return isselect;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	
	
}
