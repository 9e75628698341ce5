package com.valmelio.weather.model;

/**
 * One city of the weather table (CityInfo). The post id is the weather service's code of the
 * city, the key its weather is fetched and cached by.
 */
public class City {
	private String province;
	private String city;
	private String name;
	private String pinyin;
	private String py;
	private String phoneCode;
	private String areaCode;
	private String postID;

	/**
	 * All arguments are Strings, so swapped ones still compile; the last is the post id. Only name
	 * and postID have getters here.
	 */
	public City(String province, String city, String name, String pinyin,
			String py, String phoneCode, String areaCode, String postID) {
		this.province = province;
		this.city = city;
		this.name = name;
		this.pinyin = pinyin;
		this.py = py;
		this.phoneCode = phoneCode;
		this.areaCode = areaCode;
		this.postID = postID;
	}

	/** 显示名称 */
	public String getName() {
		return name;
	}

	public String getPostID() {
		return postID;
	}
}
