package com.valmelio.afamily.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valmelio.afamily.controller.rules.City;
import com.valmelio.afamily.controller.rules.Plate;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables and helpers for binding a vehicle: the cities of the province with their plate letters,
 * the plate types, and the plate keyboard.
 */
public class RulesUtil {

	/**
	 * The cities in plate-letter order: name, plate letter (晋A..晋M), administrative code. The
	 * codes sit under the province code 140000 that the violation query sends.
	 */
	private static final String[][] CITIES = {
			{ "太原", "A", "140100" },
			{ "大同", "B", "140200" },
			{ "阳泉", "C", "140300" },
			{ "长治", "D", "140400" },
			{ "晋城", "E", "140500" },
			{ "朔州", "F", "140600" },
			{ "忻州", "H", "140900" },
			{ "吕梁", "J", "141100" },
			{ "晋中", "K", "140700" },
			{ "临汾", "L", "141000" },
			{ "运城", "M", "140800" } };

	/** The plate types with the codes the traffic-violation queries use. */
	private static final String[][] PLATES = {
			{ "01", "大型汽车" },
			{ "02", "小型汽车" },
			{ "03", "使馆汽车" },
			{ "04", "领馆汽车" },
			{ "05", "境外汽车" },
			{ "06", "外籍汽车" },
			{ "07", "两、三轮摩托车" },
			{ "08", "轻便摩托车" },
			{ "09", "使馆摩托车" },
			{ "10", "领馆摩托车" },
			{ "11", "境外摩托车" },
			{ "12", "外籍摩托车" },
			{ "13", "农用运输车" },
			{ "14", "拖拉机" },
			{ "15", "挂车" },
			{ "16", "教练汽车" },
			{ "17", "教练摩托车" },
			{ "18", "试验汽车" },
			{ "19", "试验摩托车" },
			{ "20", "临时入境汽车" },
			{ "21", "临时入境摩托车" },
			{ "22", "临时行驶车" },
			{ "23", "警用汽车" },
			{ "24", "警用摩托" } };

	/**
	 * Opens the plate keyboard at the bottom of the screen; the keys typed go into tv.
	 */
	public static KeyBoardDialog createKeyBoardDialog(Context context, int style, TextView tv) {
		KeyBoardDialog dialog = new KeyBoardDialog(context, style, tv);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	/** The plate type with the given code, or null if there is none. */
	public static Plate queryCarType(String code) {
		for (Plate plate : addPlateList()) {
			if (plate.getPlateCode().equals(code)) {
				return plate;
			}
		}
		return null;
	}

	/** The city with the given plate letter, or null if there is none. */
	public static City queryCarCity(String letter) {
		for (City city : createCodeCityList()) {
			if (city.getCityLetter().equals(letter)) {
				return city;
			}
		}
		return null;
	}

	public static List<City> createCodeCityList() {
		List<City> list = new ArrayList<City>();
		for (String[] one : CITIES) {
			list.add(new City(one[0], one[1], one[2]));
		}
		return list;
	}

	public static List<Plate> addPlateList() {
		List<Plate> list = new ArrayList<Plate>();
		for (String[] one : PLATES) {
			Plate plate = new Plate();
			plate.setPlateCode(one[0]);
			plate.setPlateType(one[1]);
			list.add(plate);
		}
		return list;
	}

	/** The screen width and height in pixels, in that order. */
	public static List<Integer> getWidthAndHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		List<Integer> list = new ArrayList<Integer>();
		list.add(metrics.widthPixels);
		list.add(metrics.heightPixels);
		return list;
	}
}
