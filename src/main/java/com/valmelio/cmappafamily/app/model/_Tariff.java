/*
 * Groups a main product name and its tariff code with a list of per-member _MemTraiff entries into
 * one serializable result.
 */
package com.valmelio.cmappafamily.app.model;

import java.io.Serializable;
import java.util.List;

/** 资费查询 */
public class _Tariff implements Serializable {
	/**
	 * Serialization succeeds only if the List implementation stored in memTarriff is itself
	 * serializable; the _MemTraiff elements are.
	 */
	private static final long serialVersionUID = 1L;

	public _Tariff() {
		super();
	}

	/**
	 * The list is kept by reference, not copied, so later changes to the caller's list show
	 * through getMemTarriff.
	 */
	public _Tariff(String mainTarriff, String tarriffCode, List<_MemTraiff> memTarriff) {
		super();
		this.mainTarriff = mainTarriff;
		this.tarriffCode = tarriffCode;
		this.memTarriff = memTarriff;
	}

	private String mainTarriff; // 产品名称
	private String tarriffCode; // 资费
	private List<_MemTraiff> memTarriff; // 成员资费

	public String getMainTarriff() {
		return mainTarriff;
	}

	public void setMainTarriff(String mainTarriff) {
		this.mainTarriff = mainTarriff;
	}

	public String getTarriffCode() {
		return tarriffCode;
	}

	public void setTarriffCode(String tarriffCode) {
		this.tarriffCode = tarriffCode;
	}

	public List<_MemTraiff> getMemTarriff() {
		return memTarriff;
	}

	public void setMemTarriff(List<_MemTraiff> memTarriff) {
		this.memTarriff = memTarriff;
	}

}
