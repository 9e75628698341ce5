/*
 * Reads this app's version from the PackageManager, checks whether another package is installed,
 * and collects the device's Android ID and SIM subscriber id into a PhoneDeviceInfor.
 */
package com.valmelio.common.tool.phone;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 手机信息
 */
public class PhoneManager {

	/** 当前应用的版本名称 */
	public static String getVerName(Context context) {
		try {
			return packageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package yields "" here and 0 in getVerCode, not an exception.
			return "";
		}
	}

	/** 当前应用的版本号 */
	public static int getVerCode(Context context) {
		try {
			return packageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
		// Flags 0 ask only for the basic PackageInfo, which is enough for versionName and
		// versionCode.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/** 是否安装了包名为 packageName 的应用 */
	public static boolean isAppInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 设备信息 */
	public static PhoneDeviceInfor getDeviceInfor(Context context) {
		PhoneDeviceInfor infor = new PhoneDeviceInfor();
		infor.deviceid = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null, for example when no SIM is present.
		infor.imsi = tm.getSubscriberId();
		return infor;
	}

	/**
	 * getDeviceInfor fills the private fields directly, because an enclosing class may access its
	 * nested class's private members; callers only read them.
	 */
	public static class PhoneDeviceInfor {
		private String deviceid;// 设备号
		private String imsi;// SIM 卡的 IMSI

		public String getDeviceid() {
			return deviceid;
		}

		public String getImsi() {
			return imsi;
		}
	}
}
