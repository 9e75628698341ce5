/*
 * Serializable holder for a plate code and plate type, passed between activities as an intent
 * extra, as SelectCarTypeActivity does when returning the tapped item.
 */
package com.valmelio.afamily.controller.rules;

import java.io.Serializable;

public class Plate implements Serializable{
	
	private static final long serialVersionUID = 226022271023448713L;
	
	private String plateCode;
	
	private String plateType;

	public String getPlateCode() {
		return plateCode;
	}

	public void setPlateCode(String plateCode) {
		this.plateCode = plateCode;
	}

	public String getPlateType() {
		return plateType;
	}

	public void setPlateType(String plateType) {
		this.plateType = plateType;
	}

}
