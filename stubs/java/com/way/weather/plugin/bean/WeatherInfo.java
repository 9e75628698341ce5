/*
 * Stand-in for the weather plugin's WeatherInfo bean, written from its callers
 * (com.valmelio.afamily.main.ContentNewFragment, com.valmelio.weather.WeatherActivity): the
 * weather of one city, now and for the coming days. Filled by WeatherSpider from the data file;
 * a city the data does not know gets an empty one (WeatherSpider.isEmpty).
 */
package com.way.weather.plugin.bean;

public class WeatherInfo {
	private String city;
	private RealTime realTime;
	private Forecast forecast;

	/** 城市名 as the data gives it */
	public String getCity() {
		return city;
	}

	/** 实时天气, null when empty */
	public RealTime getRealTime() {
		return realTime;
	}

	/** 预报, null when empty */
	public Forecast getForecast() {
		return forecast;
	}
}
