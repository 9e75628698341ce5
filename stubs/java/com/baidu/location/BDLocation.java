/*
 * Stand-in for the Baidu location SDK's BDLocation, written from its caller
 * (com.valmelio.afamily.main.CoverActivity): the city name, the Baidu city code and the fix type.
 * Made by LocationClient (see there for the settings that fill it).
 */
package com.baidu.location;

public class BDLocation {
	/** 网络定位结果 */
	public static final int TypeNetWorkLocation = 161;

	private final String city;
	private final String cityCode;
	private final int locType;

	BDLocation(String city, String cityCode, int locType) {
		this.city = city;
		this.cityCode = cityCode;
		this.locType = locType;
	}

	/** 城市名, null when the fix carries no address */
	public String getCity() {
		return city;
	}

	/** 百度城市编码 (e.g. "176" for 太原), null when the fix carries no address */
	public String getCityCode() {
		return cityCode;
	}

	public int getLocType() {
		return locType;
	}
}
