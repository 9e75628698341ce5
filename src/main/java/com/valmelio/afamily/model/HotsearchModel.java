/*
 * Serializable pair of a search name and a search URL, with getters, setters and a no-argument
 * constructor that leaves both null.
 */
package com.valmelio.afamily.model;

import java.io.Serializable;

public class HotsearchModel implements Serializable{
	/**
	 * Kept fixed so serialized forms stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String searchname;
	private String searchurl;

	public String getSearchname() {
		return searchname;
	}
	public void setSearchname(String searchname) {
		this.searchname = searchname;
	}
	public String getSearchurl() {
		return searchurl;
	}
	public void setSearchurl(String searchurl) {
		this.searchurl = searchurl;
	}
	public HotsearchModel(String searchname, String searchurl) {
		super();
		this.searchname = searchname;
		this.searchurl = searchurl;
	}
	public HotsearchModel() {
		super();
	}
	
}
