/*
 * Stand-in for the Baidu location SDK's LocationClientOption, written from its caller
 * (com.valmelio.afamily.main.CoverActivity). It holds the options; LocationClient reads the
 * address type (an address, and so a city, comes only with "all").
 */
package com.baidu.location;

public class LocationClientOption {
	/**
	 * Only addrType is read here; the Baidu SDK applies every option.
	 */
	private boolean openGps;
	private int priority;
	private int scanSpan;
	private String addrType = "";
	private String coorType = "gcj02";
	private boolean disableCache;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/** 定位间隔(ms); below 1000 means a single fix, which is all this stand-in gives */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** "all" asks for the address (city and city code) with the fix */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void disableCache(boolean disableCache) {
		this.disableCache = disableCache;
	}

	boolean isAddrAll() {
		return "all".equals(addrType);
	}
}
