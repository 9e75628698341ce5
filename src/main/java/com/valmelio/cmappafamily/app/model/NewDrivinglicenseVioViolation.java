/*
 * Holds one violation record tied to a driving licence as eighteen String fields with plain
 * getters and setters. The class is Serializable, and _Bind keeps lists of it in driList. No field
 * is parsed or checked, so every value stays text and any null passes straight through.
 */
package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;

/**
 * Each field ending in mc sits right after its base field (cljg and cljgmc, fxjg and fxjgmc, jkbj
 * and jkbjmc). The class keeps no link between a pair, so both members must be set separately.
 */
public class NewDrivinglicenseVioViolation implements Serializable{

	private String cljg;
	private String cljgmc;
	private String clsj;
	private String dabh;
	/**
	 * This field and the twelve after it, excluding jszh, share names and types with
	 * NewVehicleVioViolation, so code can match them by name. Only cljg, cljgmc, clsj, dabh and
	 * jszh are unique to this class.
	 */
	private String fkje;
	private String fxjg;
	private String fxjgmc;
	private String jkbj;
	private String jkbjmc;
	private String jszh;
	private String wfdz;
	private String wfjfs;
	private String wfms;
	private String wfsj;
	private String wfxw;
	private String wfzh;
	private String jfzh;
	private String fkzh;
	
	public String getCljg() {
		return cljg;
	}
	public void setCljg(String cljg) {
		this.cljg = cljg;
	}
	public String getCljgmc() {
		return cljgmc;
	}
	public void setCljgmc(String cljgmc) {
		this.cljgmc = cljgmc;
	}
	public String getClsj() {
		return clsj;
	}
	public void setClsj(String clsj) {
		this.clsj = clsj;
	}
	public String getDabh() {
		return dabh;
	}
	public void setDabh(String dabh) {
		this.dabh = dabh;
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
	public String getJszh() {
		return jszh;
	}
	public void setJszh(String jszh) {
		this.jszh = jszh;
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
