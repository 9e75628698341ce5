/*
 * Turns the app's current city code into a "code#name" pair for one of eleven cities. getCurCity
 * reads the shared static IFamilyApplication.curCity and passes it to convertCityCode_Bd, but
 * returns the 太原 pair directly when that field is blank.
 */
package com.valmelio.afamily.util;

import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.common.tool.StringUtils;

public class WeatherUtil {

	/**
	 * 根据app的其实城市id来配置对应与百度的城市静态字典值
	 */
	public static String getCurCity() {
		String showCity = "101100101#太原";
		if (StringUtils.isNotBlank(IFamilyApplication.curCity)) {
			showCity = convertCityCode_Bd(IFamilyApplication.curCity);
		}
		return showCity;
	}

	/**
	 * The checks are separate ifs on distinct codes, so at most one sets tmp. A null cityCode
	 * throws on the first equals. An unmatched code such as "999" leaves tmp empty, and the final
	 * check turns it into the same 太原 default that getCurCity uses.
	 */
	public static String convertCityCode_Bd(String cityCode) {
		String tmp = "";
		// 太原市
		if (cityCode.equals("176")) {
			tmp = "101100101#太原";
		}
		// 大同市
		if (cityCode.equals("355")) {
			tmp = "101100201#大同";
		}
		// 阳泉市
		if (cityCode.equals("357")) {
			tmp = "101100301#阳泉";
		}
		// 长治市
		if (cityCode.equals("356")) {
			tmp = "101100501#长治";
		}
		// 晋城市
		if (cityCode.equals("290")) {
			tmp = "101100601#晋城";
		}
		// 朔州市
		if (cityCode.equals("237")) {
			tmp = "101100901#朔州";
		}
		// 晋中市
		if (cityCode.equals("238")) {
			tmp = "101100401#晋中";
		}
		// 运城市
		if (cityCode.equals("328")) {
			tmp = "101100801#运城";
		}
		// 忻州市
		if (cityCode.equals("367")) {
			tmp = "101101001#忻州";
		}
		// 临汾市
		if (cityCode.equals("368")) {
			tmp = "101100701#临汾";
		}
		// 吕梁市
		if (cityCode.equals("327")) {
			tmp = "101101100#吕梁";
		}
		if (tmp.equals("")) {
			tmp = "101100101#太原";
		}
		return tmp;
	}

}
