/*
 * Tests the home weather strip and WeatherActivity for a fixed location. Setup resets a static
 * flag, clears the cached weather map, fixes the city name and code through system properties read
 * by LocationClient, and starts the backend. Teardown clears those properties and any weather data
 * override. Each test starts the app itself after the location is fixed, reads the strip's texts
 * and opens the weather page from the strip.
 */
package com.valmelio.afamily.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.common.config.WeatherConstantTools;
import com.valmelio.weather.WeatherActivity;
import com.way.weather.plugin.spider.WeatherSpider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The home weather strip shows the located city's weather; a tap opens WeatherActivity for
 * that city.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	private BackendServer backend;

	@Before
	public void locateInDatong() throws Exception {
		// Resetting this static flag and clearing the cached weather map keeps weather state left
		// by earlier tests out of this one.
		ConstantTools.flagQpg = false;
		WeatherConstantTools.mMainMap.clear();
		System.setProperty(LocationClient.PROP_CITY, "大同");
		System.setProperty(LocationClient.PROP_CITY_CODE, "355");
		backend = AppStart.startBackend();
	}

	@After
	public void forgetLocation() {
		System.clearProperty(LocationClient.PROP_CITY);
		System.clearProperty(LocationClient.PROP_CITY_CODE);
		System.clearProperty(WeatherSpider.PROP_DATA);
		backend.stop();
	}

	@Test
	public void stripShowsTheCitysWeatherAndOpensItsPage() throws Exception {
		Activity main = AppStart.startToMain();
		assertEquals("大同", text(main, R.id.main_head_weather_infor1));
		assertEquals("多云 3°C~15°C", text(main, R.id.main_head_weather_infor2));
		assertEquals("西北风4级 湿度30%", text(main, R.id.main_head_weather_infor3));

		main.findViewById(R.id.ll_weather).performClick();
		Activity weather = AppStart.next(main);
		assertTrue(weather instanceof WeatherActivity);
		// The page receives a weather city code as its extra, which differs from the location code
		// set in setup.
		assertEquals("101100201", weather.getIntent().getStringExtra("city"));
		assertEquals("大同", text(weather, com.valmelio.weather.R.id.weather_city));
		assertEquals("多云 12°C", text(weather, com.valmelio.weather.R.id.weather_now));
	}

	/** When the weather cannot be had, the strip keeps its place and the page says so. */
	@Test
	public void noWeatherToHave() throws Exception {
		// Pointing the weather data property at this file leaves no weather to show. Teardown
		// clears the property so later tests get weather again.
		System.setProperty(WeatherSpider.PROP_DATA, "stubs/data/none.json");
		Activity main = AppStart.startToMain();
		assertEquals("", text(main, R.id.main_head_weather_infor2));
		main.findViewById(R.id.ll_weather).performClick();
		Activity weather = AppStart.next(main);
		assertEquals("大同", text(weather, com.valmelio.weather.R.id.weather_city));
		assertEquals("暂无天气信息", text(weather, com.valmelio.weather.R.id.weather_now));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
