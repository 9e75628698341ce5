/*
 * Pairs a product name and a tariff code for one member as a serializable bean; _Tariff keeps a
 * list of these.
 */
package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;

/** 成员资费 */
public class _MemTraiff implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves both fields null for setter-based filling.
	 */
	public _MemTraiff() { }

	public _MemTraiff(String memTarriff, String tarriffCode) {
		super();
		this.memTarriff = memTarriff;
		this.tarriffCode = tarriffCode;
	}

	private String memTarriff; // 产品名称
	private String tarriffCode; // 资费

	public String getMemTarriff() {
		return memTarriff;
	}

	public void setMemTarriff(String memTarriff) {
		this.memTarriff = memTarriff;
	}

	public String getTarriffCode() {
		return tarriffCode;
	}

	public void setTarriffCode(String tarriffCode) {
		this.tarriffCode = tarriffCode;
	}

}
