/*
 * String helpers for blank checks and length-limited text; a null input gives true from isBlank
 * and null back from getLimitLengthString.
 */
package com.valmelio.common.tool;

/**
 * 字符串工具
 */
public class StringUtils {

	/** null、空串或只有空白时为 true */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 超过 len 个字符时截断并加上 suffix
	 */
	public static String getLimitLengthString(String str, int len, String suffix) {
		if (str == null || str.length() <= len) {
			return str;
		}
		// The suffix is added after len characters, so ("abcdef", 3, "...") gives "abc...", six
		// characters in all.
		return str.substring(0, len) + suffix;
	}
}
