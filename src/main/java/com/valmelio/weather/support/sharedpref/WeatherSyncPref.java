/*
 * Stores and reads integers and strings in one private SharedPreferences file, opened once by the
 * first getInstance call and shared by every later caller; each setter commits its single key
 * immediately.
 */
package com.valmelio.weather.support.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

public class WeatherSyncPref {
    private static SharedPreferences mSharedPreferences;
    private static WeatherSyncPref mInstance;

    private WeatherSyncPref(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Later calls reuse the first instance and ignore their context argument, so the file stays
     * bound to whichever context came first.
     */
    public static WeatherSyncPref getInstance(Context cxt) {
        if (mInstance == null) {
            mInstance = new WeatherSyncPref(cxt);
        }
        return mInstance;
    }

    public void setNum(String code, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(code, value);
        editor.commit();
    }

    public int getNum(String code) {
        // A key that was never set reads as 0, the same as a stored 0, so callers cannot tell the
        // two apart.
        return mSharedPreferences.getInt(code, 0);
    }

    public void setStr(String tag, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(tag, value);
        editor.commit();
    }

    public String getStr(String tag) {
        // A missing key reads as an empty string.
        return mSharedPreferences.getString(tag, "");
    }

    public static final String PREFERENCE_NAME = "weathersync";
}
