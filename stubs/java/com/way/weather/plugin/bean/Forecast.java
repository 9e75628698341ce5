/*
 * Stand-in for the weather plugin's Forecast bean, written from its callers
 * (com.valmelio.afamily.main.ContentNewFragment, com.valmelio.weather.WeatherActivity). Days are
 * numbered from 1, day 1 being today (the home strip shows getTmpLow(1)~getTmpHigh(1) beside the
 * weather now). Field names are the keys of the data file read by WeatherSpider.
 */
package com.way.weather.plugin.bean;

import java.util.ArrayList;
import java.util.List;

public class Forecast {
	private List<Day> days = new ArrayList<Day>();

	private static class Day {
		String weather;
		int tmp_low;
		int tmp_high;
	}

	/** 预报天数 */
	public int getDayCount() {
		return days.size();
	}

	/** 第day天的天气名称 */
	public String getWeather(int day) {
		return days.get(day - 1).weather;
	}

	/** 第day天的最低温度 (°C) */
	public int getTmpLow(int day) {
		return days.get(day - 1).tmp_low;
	}

	/** 第day天的最高温度 (°C) */
	public int getTmpHigh(int day) {
		return days.get(day - 1).tmp_high;
	}
}
