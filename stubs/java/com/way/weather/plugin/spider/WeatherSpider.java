/*
 * Stand-in for the weather plugin's WeatherSpider, written from its callers
 * (com.valmelio.afamily.main.ContentNewFragment, com.valmelio.weather.WeatherActivity). Instead
 * of the weather service it reads a JSON data file, an object keyed by the city's post id
 * (e.g. "101100101") whose values are WeatherInfo beans:
 *   {"101100101": {"city": "太原",
 *                  "realTime": {"animation_type": 0, "weather_name": "晴", "temp": 18,
 *                               "wind": "西北风3级", "humidity": "35%"},
 *                  "forecast": {"days": [{"weather": "晴", "tmp_low": 8, "tmp_high": 21}, ...]}}}
 * The file is named by the Java system property weather.data, by default stubs/data/weather.json
 * relative to the working directory. It is read on every call (callers run it off the main
 * thread), so it is always current and a refresh and a plain read give the same answer.
 */
package com.way.weather.plugin.spider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.way.weather.plugin.bean.WeatherInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.Map;

public class WeatherSpider {
	public static final String PROP_DATA = "weather.data";
	public static final String DEFAULT_DATA = "stubs/data/weather.json";

	private static WeatherSpider mInstance;

	private WeatherSpider() {
	}

	public static synchronized WeatherSpider getInstance() {
		if (mInstance == null) {
			mInstance = new WeatherSpider();
		}
		return mInstance;
	}

	/**
	 * 获取城市天气. An unknown post id gives an empty WeatherInfo; an unreadable data file throws
	 * (as an unreachable service would).
	 */
	public WeatherInfo getWeatherInfo(Context context, String postId, boolean isRefresh) {
		File file = new File(System.getProperty(PROP_DATA, DEFAULT_DATA));
		Type type = new TypeToken<Map<String, WeatherInfo>>() {
		}.getType();
		Map<String, WeatherInfo> all;
		try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			all = new Gson().fromJson(in, type);
		} catch (IOException e) {
			throw new IllegalStateException("weather data unreadable: " + file.getAbsolutePath(), e);
		}
		WeatherInfo info = all == null ? null : all.get(postId);
		return info == null ? new WeatherInfo() : info;
	}

	/** 天气信息是否为空 (null, or without the weather now or the forecast) */
	public static boolean isEmpty(WeatherInfo info) {
		return info == null || info.getRealTime() == null || info.getForecast() == null
				|| info.getForecast().getDayCount() == 0;
	}
}
