/*
 * Turns a URL string into a Uri by handing it to Uri.parse.
 */
package com.valmelio.common.tool;

import android.content.Context;
import android.net.Uri;

/**
 * Uri 工具
 */
public class UriUtils {

	public static Uri convertUrl2Uri(Context context, String url) {
		return Uri.parse(url);
	}
}
