/*
 * Groups two lists of _Product, zhlist and olist. Each starts as an empty ArrayList, so the
 * getters return a usable list until a setter replaces it, possibly with null.
 */
package com.valmelio.cmappafamily.app.model;

import java.util.ArrayList;
import java.util.List;

public class IndexProduct {
	private List<_Product> zhlist = new ArrayList<_Product>();
	private List<_Product> olist = new ArrayList<_Product>();
	
	public List<_Product> getZhlist() {
		return zhlist;
	}
	public void setZhlist(List<_Product> zhlist) {
		this.zhlist = zhlist;
	}
	public List<_Product> getOlist() {
		return olist;
	}
	public void setOlist(List<_Product> olist) {
		this.olist = olist;
	}

}
