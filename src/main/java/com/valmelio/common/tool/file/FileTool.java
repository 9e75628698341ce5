/*
 * Gives the external storage root path, or null while storage is not mounted, so callers need
 * their own fallback directory.
 */
package com.valmelio.common.tool.file;

import android.os.Environment;

/**
 * 文件工具
 */
public class FileTool {

	/**
	 * SD 卡根目录；没有挂载 SD 卡时为 null
	 */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
}
