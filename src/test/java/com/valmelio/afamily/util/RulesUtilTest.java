/*
 * Each test opens a real screen through AppStart.open, which sets the activity up and waits until
 * the main looper and background work are quiet, then reads its adapter, views or Robolectric
 * shadow. The pickers are checked by their finish: the result code and the serializable extra they
 * return. The plate keyboard is the latest dialog that ShadowDialog saw, and the helpers type, key
 * and backspace find its keys by label or by position in a row. The static
 * IFamilyApplication.curCity is shared state; the second test sets it and puts it back.
 */
package com.valmelio.afamily.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.controller.rules.AddRulesCarActivity;
import com.valmelio.afamily.controller.rules.City;
import com.valmelio.afamily.controller.rules.Plate;
import com.valmelio.afamily.controller.rules.SelectCarTypeActivity;
import com.valmelio.afamily.controller.rules.SelectCityActivity;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.cmappafamily.app.model._Bind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules the vehicle binding rests on: the city and plate-type tables as the pickers, the
 * binding screens and the home tile use them, and the plate keyboard writing into the plate field.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesUtilTest {

	/**
	 * The adapter must list the cities by plate letter from A to M, without G and I. Clicking the
	 * fourth row (position 3, letter D) must finish the picker with result code 800 and the chosen
	 * City as the "city" extra.
	 */
	@Test
	public void cityPickerListsTheProvinceByPlateLetterAndReturnsTheCity() {
		SelectCityActivity picker = AppStart.open(SelectCityActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class));
		ListView list = (ListView) picker.findViewById(R.id.select_city_list);
		StringBuilder letters = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			letters.append(((City) list.getAdapter().getItem(i)).getCityLetter());
		}
		assertEquals("ABCDEFHJKLM", letters.toString());

		list.performItemClick(null, 3, 3);
		assertEquals(800, shadowOf(picker).getResultCode());
		City city = (City) shadowOf(picker).getResultIntent().getSerializableExtra("city");
		assertEquals("长治", city.getCityName());
		assertEquals("140400", city.getCityCode());
	}

	/** The binding screen's own city-code-to-letter table agrees with RulesUtil's cities. */
	@Test
	public void locatedCityPresetsThePlateLetterOfTheSameCity() {
		// These are the same eleven codes that WeatherUtilTest maps to city names, in another
		// order.
		String[] located = { "176", "355", "357", "356", "290", "237", "367", "327", "238", "368", "328" };
		// curCity is a static that every test in this JVM shares, so it is saved here and restored
		// in finally even when an assertion fails.
		String current = IFamilyApplication.curCity;
		try {
			for (String code : located) {
				IFamilyApplication.curCity = code;
				// Each code gets its own screen. The preset letter is looked up in RulesUtil, and
				// that city's name must equal the screen's city label, so the two tables cannot
				// disagree.
				AddRulesCarActivity car = openCarScreen();
				String letter = ((TextView) car.findViewById(R.id.addcars_letter)).getText().toString();
				City city = RulesUtil.queryCarCity(letter);
				assertEquals(city.getCityName(), ((TextView) car.findViewById(R.id.addcars_citytype)).getText().toString());
			}
		} finally {
			IFamilyApplication.curCity = current;
		}
		// G is missing from the picker's letters, and RulesUtil also has no city for it.
		assertNull(RulesUtil.queryCarCity("G"));
	}

	@Test
	public void plateTypePickerReturnsTheCodeThatQueryCarTypeMapsBack() {
		SelectCarTypeActivity picker = AppStart.open(SelectCarTypeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SelectCarTypeActivity.class));
		ListView list = (ListView) picker.findViewById(R.id.select_car_type_LT);
		assertEquals(24, list.getAdapter().getCount());
		// Position 1 is the second of the 24 plate types. It must finish with result code 1000 and
		// its Plate as the "model" extra, whose code "02" maps back to the type name.
		list.performItemClick(null, 1, 1);
		assertEquals(1000, shadowOf(picker).getResultCode());
		Plate plate = (Plate) shadowOf(picker).getResultIntent().getSerializableExtra("model");
		assertEquals("02", plate.getPlateCode());
		assertEquals("小型汽车", RulesUtil.queryCarType(plate.getPlateCode()).getPlateType());
		// Every plate must map back to itself by its code, so two plates that share a code but
		// have different type names would fail here.
		for (Plate one : RulesUtil.addPlateList()) {
			assertEquals(one.getPlateType(), RulesUtil.queryCarType(one.getPlateCode()).getPlateType());
		}
	}

	@Test
	public void keyboardKeysWriteIntoThePlateFieldUpToSixAndBackspaceRemoves() {
		AddRulesCarActivity car = openCarScreen();
		TextView field = (TextView) car.findViewById(R.id.addcars_carnumET);
		// Clicking the field opens the keyboard dialog that type() and the key lookups below take
		// as ShadowDialog's latest.
		field.performClick();
		type("8K275");
		assertEquals("8K275", field.getText().toString());
		// After the five keys the field holds five characters. "9" makes six and "0" is dropped,
		// which gives "8K2759".
		type("90");
		assertEquals("8K2759", field.getText().toString());

		View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ImageButton shift = (ImageButton) keys.findViewById(R.id.imageButtonShift);
		assertFalse(shift.isEnabled());
		ImageButton backspace = backspace(keys);
		// There are seven presses for six characters, so the extra press on an empty field must
		// leave it empty without failing.
		for (int i = 0; i < 7; i++) {
			backspace.performClick();
		}
		assertEquals("", field.getText().toString());
		// Input works again after clearing, letters included.
		type("A");
		assertEquals("A", field.getText().toString());
	}

	/** Taps the keys of the plate keyboard that is showing. */
	public static void type(String keys) {
		Dialog keyboard = ShadowDialog.getLatestDialog();
		assertTrue(keyboard.isShowing());
		for (char c : keys.toCharArray()) {
			key(keyboard.getWindow().getDecorView(), String.valueOf(c)).performClick();
		}
	}

	/**
	 * A depth-first search in child order returns the first Button whose text equals the label
	 * exactly. A view that is neither a Button nor a ViewGroup ends its branch.
	 */
	private static Button key(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = key(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The backspace key is taken as the last child of the keyGroup4 row, so this depends on that
	 * row's layout order.
	 */
	private static ImageButton backspace(View keys) {
		ViewGroup row = (ViewGroup) keys.findViewById(R.id.keyGroup4);
		return (ImageButton) row.getChildAt(row.getChildCount() - 1);
	}

	/**
	 * The bind carries flagch, flagjz and flagec all set to "1". AppStart.open sets the screen up
	 * and settles the looper and background work before it returns.
	 */
	private static AddRulesCarActivity openCarScreen() {
		_Bind bind = new _Bind();
		bind.setFlagch("1");
		bind.setFlagjz("1");
		bind.setFlagec("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRulesCarActivity.class);
		intent.putExtra("bind", bind);
		return AppStart.open(AddRulesCarActivity.class, intent);
	}
}
