/*
 * Shows the weather of one city. onCreate resolves the post id to a display name through CityInfo,
 * then takes the WeatherInfo from the shared mMainMap cache or fetches it off the main thread with
 * GetDataTask. Either way showWeather fills the views: it picks background and icon by the
 * real-time animation type, writes today's line from forecast day 1, and writes a list line for
 * each later day.
 */
package com.valmelio.weather;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.common.config.WeatherConstantTools;
import com.valmelio.weather.model.City;
import com.valmelio.weather.util.CityInfo;
import com.valmelio.weather.util.WeatherIconUtils;
import com.way.weather.plugin.bean.Forecast;
import com.way.weather.plugin.bean.RealTime;
import com.way.weather.plugin.bean.WeatherInfo;
import com.way.weather.plugin.spider.WeatherSpider;

import java.util.Calendar;

/**
 * 天气详情: the weather now and the coming days of the city whose post id is in the "city" extra.
 * Uses the cached WeatherInfo (WeatherConstantTools) when the home strip already fetched it,
 * otherwise fetches it with WeatherSpider and caches it.
 */
public class WeatherActivity extends Activity {
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, since Calendar counts Sunday as 1 through Saturday
	 * as 7.
	 */
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private View weather_root;
	private TextView weather_city;
	private ImageView weather_icon;
	private TextView weather_now;
	private TextView weather_today;
	private TextView weather_wind;
	private TextView weather_forecast;
	private String mPostId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weather_activity);
		weather_root = findViewById(R.id.weather_root);
		weather_city = (TextView) findViewById(R.id.weather_city);
		weather_icon = (ImageView) findViewById(R.id.weather_icon);
		weather_now = (TextView) findViewById(R.id.weather_now);
		weather_today = (TextView) findViewById(R.id.weather_today);
		weather_wind = (TextView) findViewById(R.id.weather_wind);
		weather_forecast = (TextView) findViewById(R.id.weather_forecast);
		Button weather_back = (Button) findViewById(R.id.weather_back);
		weather_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// ContentNewFragment puts the city's post id, the code before "#" in WeatherUtil.getCurCity()
		mPostId = getIntent().getStringExtra("city");
		City city = CityInfo.getInstance().getCity(mPostId);
		// An unknown post id leaves the title empty, so showWeather falls back to the city name
		// inside the weather data.
		if (city != null) {
			weather_city.setText(city.getName());
		}
		// A cache hit is shown at once, without a request.
		WeatherInfo infor = WeatherConstantTools.mMainMap.get(mPostId);
		if (infor == null) {
			new GetDataTask().execute();
		} else {
			showWeather(infor);
		}
	}

	private class GetDataTask extends AsyncTask<Void, Void, WeatherInfo> {

		@Override
		protected WeatherInfo doInBackground(Void... params) {
			WeatherInfo weatherInfo = null;
			try {
				weatherInfo = WeatherSpider.getInstance().getWeatherInfo(
						WeatherActivity.this, mPostId, true);
			} catch (Exception e) {
				// Exceptions are only logged; weatherInfo then stays null and goes to
				// onPostExecute, which decides through WeatherSpider.isEmpty.
				e.printStackTrace();
			}
			return weatherInfo;
		}

		@Override
		protected void onPostExecute(WeatherInfo result) {
			super.onPostExecute(result);
			if (!WeatherSpider.isEmpty(result)) {
				// Only results that pass the isEmpty check are cached, so a failure is fetched
				// again on the next visit.
				WeatherConstantTools.mMainMap.put(mPostId, result);// 缓存
				showWeather(result);
			} else {
				// The other views keep their layout values in this case; only the current-weather
				// line shows the notice.
				weather_now.setText("暂无天气信息");
			}
		}
	}

	/* 赋值UI界面 */
	private void showWeather(WeatherInfo weatherInfo) {
		RealTime realTime = weatherInfo.getRealTime();
		Forecast forecast = weatherInfo.getForecast();
		int type = realTime.getAnimation_type();
		weather_root.setBackgroundResource(WeatherIconUtils.getWeatherNormalBg(type));
		weather_icon.setImageResource(WeatherIconUtils.getWeatherIcon(type));
		// Set here only when onCreate found no name in CityInfo.
		if (weather_city.getText().length() == 0) {
			weather_city.setText(weatherInfo.getCity());
		}
		weather_now.setText(realTime.getWeather_name() + " " + realTime.getTemp() + "°C");
		weather_today.setText("今天 " + forecast.getWeather(1) + " " + forecast.getTmpLow(1)
				+ "°C" + "~" + forecast.getTmpHigh(1) + "°C");
		weather_wind.setText(realTime.getWind() + " 湿度" + realTime.getHumidity());

		StringBuilder days = new StringBuilder();
		// Day 1 is today, shown above, so the list runs from day 2 to getDayCount(); with 5 days
		// it has 4 lines, joined by newlines with no trailing one.
		for (int day = 2; day <= forecast.getDayCount(); day++) {
			if (days.length() > 0) {
				days.append('\n');
			}
			days.append(dayName(day)).append("  ").append(forecast.getWeather(day))
					.append("  ").append(forecast.getTmpLow(day)).append("°C")
					.append("~").append(forecast.getTmpHigh(day)).append("°C");
		}
		weather_forecast.setText(days.toString());
	}

	/* 第day天(今天为1)的名称: 明天, 后天, then the day of the week */
	private String dayName(int day) {
		if (day == 2) {
			return "明天";
		}
		if (day == 3) {
			return "后天";
		}
		// From day 4 on, the name is the weekday that lies day - 1 days ahead: if today is Monday,
		// day 4 falls on Thursday and yields "周四".
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, day - 1);
		return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
