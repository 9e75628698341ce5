package com.valmelio.afamily.controller.rules;

import java.io.Serializable;

/**
 * A city of the province as used for vehicle binding: its name, its plate letter (the letter
 * after the province character, e.g. "A" for 太原) and its administrative code. It is
 * serializable so it can be passed as an intent extra.
 */
public class City implements Serializable {

	/**
	 * Fixed so a City passed as an extra deserializes against this class.
	 */
	private static final long serialVersionUID = 1L;

	private String cityName;

	private String cityLetter;

	private String cityCode;

	/**
	 * Values are stored as given. Nothing is checked for null or format.
	 */
	public City(String cityName, String cityLetter, String cityCode) {
		this.cityName = cityName;
		this.cityLetter = cityLetter;
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityLetter() {
		return cityLetter;
	}

	public String getCityCode() {
		return cityCode;
	}

}
