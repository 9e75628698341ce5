package com.valmelio.common.config;

import com.way.weather.plugin.bean.WeatherInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气缓存 for the life of the process, keyed by the city's post id. Filled and read on the main
 * thread.
 */
public class WeatherConstantTools {
	public static Map<String, WeatherInfo> mMainMap = new HashMap<String, WeatherInfo>();
}
