/*
 * Stand-in for the weather plugin's RealTime bean, written from its callers
 * (com.valmelio.afamily.main.ContentNewFragment, com.valmelio.weather.WeatherActivity): the
 * weather now. Field names are the keys of the data file read by WeatherSpider.
 */
package com.way.weather.plugin.bean;

public class RealTime {
	/** 天气类型, the code WeatherIconUtils maps to an icon and a background */
	private int animation_type;
	private String weather_name;
	private int temp;
	private String wind;
	private String humidity;

	public int getAnimation_type() {
		return animation_type;
	}

	/** 天气名称, e.g. 晴 */
	public String getWeather_name() {
		return weather_name;
	}

	/** 当前温度 (°C) */
	public int getTemp() {
		return temp;
	}

	/** 风向风力, e.g. 西北风3级 */
	public String getWind() {
		return wind;
	}

	/** 湿度, e.g. 45% */
	public String getHumidity() {
		return humidity;
	}
}
