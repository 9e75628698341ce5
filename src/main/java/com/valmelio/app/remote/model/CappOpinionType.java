/*
 * Serializable bean for one opinion type entry, with an id, display text and code and plain
 * getters and setters; getOpinionTypes returns a list of these.
 */
package com.valmelio.app.remote.model;

import java.io.Serializable;

/**
 * 意见建议类型
 */
public class CappOpinionType implements Serializable{
	
	/**
	 * Fixed serial version keeps serialized instances compatible while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String dicText;
	private String dicCode;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDicText() {
		return dicText;
	}
	public void setDicText(String dicText) {
		this.dicText = dicText;
	}
	public String getDicCode() {
		return dicCode;
	}
	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}
	
	
}
