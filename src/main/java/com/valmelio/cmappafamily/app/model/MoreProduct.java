/*
 * Pairs a list of _Aitype entries with a list of _Product entries. Both start as empty ArrayLists,
 * and the setters replace the list reference rather than copying the list.
 */
package com.valmelio.cmappafamily.app.model;

import java.util.ArrayList;
import java.util.List;

public class MoreProduct {
	private List<_Aitype> atlist = new ArrayList<_Aitype>();
	private List<_Product> plist = new ArrayList<_Product>();
	
	public List<_Aitype> getAtlist() {
		return atlist;
	}
	public void setAtlist(List<_Aitype> atlist) {
		this.atlist = atlist;
	}
	public List<_Product> getPlist() {
		return plist;
	}
	public void setPlist(List<_Product> plist) {
		this.plist = plist;
	}

}
