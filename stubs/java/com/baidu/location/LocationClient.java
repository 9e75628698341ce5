/*
 * Stand-in for the Baidu location SDK's LocationClient, written from its caller
 * (com.valmelio.afamily.main.CoverActivity). It plays the device: start() reports one fix to the
 * registered listeners, posted to the main looper, unless stop() comes first.
 *
 * Where the device is comes from Java system properties:
 *   baidu.location.city      the city name of the fix (e.g. 大同)
 *   baidu.location.citycode  its Baidu city code (e.g. 355)
 * Both are unset by default: the fix then carries no city, and the caller uses its own default
 * city. The address is only reported when the option's address type is "all".
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String PROP_CITY = "baidu.location.city";
	public static final String PROP_CITY_CODE = "baidu.location.citycode";

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** 开始定位: one fix, delivered on the main looper */
	public void start() {
		started = true;
		String city = null;
		String cityCode = null;
		if (option.isAddrAll()) {
			city = System.getProperty(PROP_CITY);
			cityCode = System.getProperty(PROP_CITY_CODE);
		}
		// Always typed as a network fix; the Baidu SDK reports the source it used, such as GPS.
		final BDLocation location = new BDLocation(city, cityCode, BDLocation.TypeNetWorkLocation);
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : targets) {
					if (!started) {
						return;
					}
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/** 停止定位: a fix not yet delivered is dropped */
	public void stop() {
		started = false;
	}
}
