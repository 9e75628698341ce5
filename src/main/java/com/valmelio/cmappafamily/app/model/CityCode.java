/*
 * Supplies eleven fixed city codes as String constants, plus a method that gathers them into a
 * list in declaration order.
 */
package com.valmelio.cmappafamily.app.model;

import java.util.ArrayList;
import java.util.List;

public class CityCode {
	
	/**
	 * Builds a new ArrayList on every call, so a caller may change the returned list without
	 * affecting the constants or later calls. A constant added below also needs a matching add
	 * line here, or it will be missing from the list.
	 */
	public static final List<String> getCityCode(){
		List<String> list = new ArrayList<String>();
		list.add(SHANXI_TAIYUAN);
		list.add(SHANXI_DATONG);
		list.add(SHANXI_YANGQUAN);
		list.add(SHANXI_JINZHONG);
		list.add(SHANXI_CHANGZHI);
		list.add(SHANXI_JINCHENG);
		list.add(SHANXI_LINFEN);
		list.add(SHANXI_YUNCHENG);
		list.add(SHANXI_SHUOZHOU);
		list.add(SHANXI_XINZHOU);
		list.add(SHANXI_LVLIANG);
		return list;
	}

	/**
	 * The codes are Strings, so their length and digits are kept exactly and comparisons must use
	 * equals.
	 */
	public static final String SHANXI_TAIYUAN = "101100101";
	public static final String SHANXI_DATONG = "101100201";
	public static final String SHANXI_YANGQUAN = "101100301";
	public static final String SHANXI_JINZHONG = "101100401";
	public static final String SHANXI_CHANGZHI = "101100501";
	public static final String SHANXI_JINCHENG = "101100601";
	public static final String SHANXI_LINFEN = "101100701";
	public static final String SHANXI_YUNCHENG = "101100801";
	public static final String SHANXI_SHUOZHOU = "101100901";
	public static final String SHANXI_XINZHOU = "101101001";
	public static final String SHANXI_LVLIANG = "101101100";
	
}
