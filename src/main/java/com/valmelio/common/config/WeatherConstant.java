package com.valmelio.common.config;

/**
 * 山西各市的天气城市编码. They are the cities' post ids (the code before "#" in
 * WeatherUtil.getCurCity()), so CityInfo, keyed by these, finds the current city by that code.
 */
public class WeatherConstant {
	public static final String WK_SX_TAIYUAN = "101100101";
	public static final String WK_SX_DATONG = "101100201";
	public static final String WK_SX_YANGQUAN = "101100301";
	public static final String WK_SX_JINZHONG = "101100401";
	public static final String WK_SX_CHANGZHI = "101100501";
	public static final String WK_SX_JINCHENG = "101100601";
	public static final String WK_SX_LINFEN = "101100701";
	public static final String WK_SX_YUNCHENG = "101100801";
	public static final String WK_SX_SHUOZHOU = "101100901";
	public static final String WK_SX_XINZHOU = "101101001";
	public static final String WK_SX_LVLIANG = "101101100";
}
