/*
 * Stand-in for the Baidu location SDK's BDLocationListener, written from its caller
 * (com.valmelio.afamily.main.CoverActivity). Only the two callbacks the app implements.
 */
package com.baidu.location;

public interface BDLocationListener {

	/** 收到一次定位结果 (on the main looper) */
	void onReceiveLocation(BDLocation location);

	/** 收到周边POI结果; this stand-in never searches POIs, so it is never called */
	void onReceivePoi(BDLocation location);
}
