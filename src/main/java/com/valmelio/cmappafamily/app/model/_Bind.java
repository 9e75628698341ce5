/*
 * Gathers, in one Serializable object, a Power value, three flag strings, a Drivinglicense, a
 * Vehicle, and the two violation lists for the licence and the vehicle. The fields are declared
 * among the accessors rather than at the top. Each setter only stores the reference it receives.
 */
package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;
import java.util.List;

public class _Bind implements Serializable{
	private Power power;
	public Power getPower() {
		return power;
	}
	public void setPower(Power power) {
		this.power = power;
	}

	private String flagjz;
	private String flagch;
	private String flagec;
	public String getFlagjz() {
		return flagjz;
	}
	public void setFlagjz(String flagjz) {
		this.flagjz = flagjz;
	}
	public String getFlagch() {
		return flagch;
	}
	public void setFlagch(String flagch) {
		this.flagch = flagch;
	}
	public String getFlagec() {
		return flagec;
	}
	public void setFlagec(String flagec) {
		this.flagec = flagec;
	}

	public List<NewDrivinglicenseVioViolation> getDriList() {
		return driList;
	}

	public void setDriList(List<NewDrivinglicenseVioViolation> driList) {
		this.driList = driList;
	}

	public List<NewVehicleVioViolation> getVehList() {
		return vehList;
	}

	public void setVehList(List<NewVehicleVioViolation> vehList) {
		this.vehList = vehList;
	}

	/**
	 * Both lists start as null, unlike the lists in IndexProduct and MoreProduct, which start
	 * empty, so callers must check before iterating.
	 */
	private List<NewDrivinglicenseVioViolation> driList;
	private List<NewVehicleVioViolation> vehList;

	public Drivinglicense getdLicense() {
		return dLicense;
	}
	public void setdLicense(Drivinglicense dLicense) {
		this.dLicense = dLicense;
	}
	
	public Vehicle getVehicle() {
		return vehicle;
	}
	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Because the class is Serializable, Java serialization also writes these referenced objects
	 * and the Power field. Their types must therefore be serializable too, or writing a _Bind
	 * fails.
	 */
	private Drivinglicense dLicense;
	private Vehicle vehicle;
}
