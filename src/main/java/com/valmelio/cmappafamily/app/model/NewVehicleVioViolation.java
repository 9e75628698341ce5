/*
 * Holds one violation record tied to a vehicle as fourteen String fields with plain getters and
 * setters. The class is Serializable, and _Bind keeps lists of it in vehList. Values are stored
 * exactly as given, without parsing or checks.
 */
package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;

public class NewVehicleVioViolation implements Serializable{
	
	/**
	 * This is the only field not shared with NewDrivinglicenseVioViolation. The other thirteen use
	 * the same names and types there, so shared display or copy code can treat them alike. That
	 * class's cljg, cljgmc, clsj, dabh and jszh have no match here.
	 */
	private String clsbdh;
	private String fkje;
	private String fxjg;
	private String fxjgmc;
	private String jkbj;
	private String jkbjmc;
	private String wfdz;
	private String wfjfs;
	private String wfms;
	private String wfsj;
	private String wfxw;
	private String wfzh;
	private String jfzh;
	private String fkzh;
	
	public String getClsbdh() {
		return clsbdh;
	}
	public void setClsbdh(String clsbdh) {
		this.clsbdh = clsbdh;
	}
	public String getFkje() {
		return fkje;
	}
	public void setFkje(String fkje) {
		this.fkje = fkje;
	}
	public String getFxjg() {
		return fxjg;
	}
	public void setFxjg(String fxjg) {
		this.fxjg = fxjg;
	}
	public String getFxjgmc() {
		return fxjgmc;
	}
	public void setFxjgmc(String fxjgmc) {
		this.fxjgmc = fxjgmc;
	}
	public String getJkbj() {
		return jkbj;
	}
	public void setJkbj(String jkbj) {
		this.jkbj = jkbj;
	}
	public String getJkbjmc() {
		return jkbjmc;
	}
	public void setJkbjmc(String jkbjmc) {
		this.jkbjmc = jkbjmc;
	}
	public String getWfdz() {
		return wfdz;
	}
	public void setWfdz(String wfdz) {
		this.wfdz = wfdz;
	}
	public String getWfjfs() {
		return wfjfs;
	}
	public void setWfjfs(String wfjfs) {
		this.wfjfs = wfjfs;
	}
	public String getWfms() {
		return wfms;
	}
	public void setWfms(String wfms) {
		this.wfms = wfms;
	}
	public String getWfsj() {
		return wfsj;
	}
	public void setWfsj(String wfsj) {
		this.wfsj = wfsj;
	}
	public String getWfxw() {
		return wfxw;
	}
	public void setWfxw(String wfxw) {
		this.wfxw = wfxw;
	}
	public String getWfzh() {
		return wfzh;
	}
	public void setWfzh(String wfzh) {
		this.wfzh = wfzh;
	}
	public String getJfzh() {
		return jfzh;
	}
	public void setJfzh(String jfzh) {
		this.jfzh = jfzh;
	}
	public String getFkzh() {
		return fkzh;
	}
	public void setFkzh(String fkzh) {
		this.fkzh = fkzh;
	}
}
