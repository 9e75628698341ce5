package com.valmelio.afamily.util;

import android.content.Context;

/**
 * 系统信息
 */
public class SystemUtils {

	/** 屏幕高度（像素） */
	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
