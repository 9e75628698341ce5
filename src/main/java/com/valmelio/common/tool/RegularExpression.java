package com.valmelio.common.tool;

import java.util.regex.Pattern;

/**
 * 表单校验
 */
public class RegularExpression {

	/** 代替正则表达式时表示“不能为空” */
	public static final String NO_EMPTY = "NO_EMPTY";

	/**
	 * Takes triples of (value, regular expression or "NO_EMPTY", message) and checks them in order.
	 * 
	 * @return the message of the first value that fails its check, or null when all pass
	 */
	public static String checkRegularExpression(String... args) {
		// Reads whole triples only; one or two trailing arguments without a full triple are
		// ignored. For example, 7 arguments check two triples.
		for (int i = 0; i + 2 < args.length; i += 3) {
			String value = args[i];
			String regex = args[i + 1];
			String msg = args[i + 2];
			if (NO_EMPTY.equals(regex)) {
				if (StringUtils.isBlank(value)) {
					return msg;
				}
			} else if (value == null || !Pattern.matches(regex, value)) {
				return msg;
			}
		}
		return null;
	}
}
