/*
 * Fetches weather for an area code over RPC on a background thread and reports a _Weather object,
 * or an RPCException's message and code, to the caller's AsyncResponseHandler.
 */
package com.valmelio.afamily.service;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.cmappafamily.app.inter.WeatherInter;
import com.valmelio.cmappafamily.app.model._Weather;
import com.valmelio.common.tool.AsyncResponseHandler;

import gallerex.protocol.RPCException;

public class WeatherService {

	public void getWeatherInfor(final String areaCode,
			final AsyncResponseHandler handler) {
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				WeatherInter weatherInter = GlobalRPCTools
						.openWeatherInterProxy();
				try {
					_Weather weather = weatherInter.getWeather(areaCode);
					handler.sendSuccessMessage(weather);
				} catch (RPCException e) {
					handler.sendFailureMessage(e, e.getMessage(), e.getCode());
				} finally {
					// In finally so the proxy is closed even when getWeather throws.
					GlobalRPCTools.closeProxy(weatherInter);
				}
			}
		});
	}
}
