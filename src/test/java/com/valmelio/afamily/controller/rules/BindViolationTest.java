/*
 * Drives the home screen's binding flow under Robolectric against a local backend. Each test
 * starts from the logged-in main activity that startLoggedIn prepares. It opens the vehicle,
 * licence or edit screen from a tile with AppStart.next, fills it, and checks the toasts, alerts,
 * tile counts and the intents of the started violation pages. pick links the form screens to their
 * picker screens: it takes the pending for-result request, taps a row and replays the picker's
 * result into the form. logOutAndStopBackend ends the session and stops the backend after each
 * test.
 */
package com.valmelio.afamily.controller.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.afamily.Login;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.main.Other3Activity_;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.afamily.util.RulesUtilTest;
import com.valmelio.common.view.ProgressHUD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * From the home tiles a logged-in user binds a vehicle (city and plate type picked, plate typed
 * on the plate keyboard) and, through the edit screen, a driving licence; the tiles then show the
 * violation counts and open the violation pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BindViolationTest {

	/**
	 * Started fresh for each test in startLoggedIn and stopped in logOutAndStopBackend.
	 */
	private BackendServer backend;

	/**
	 * The home activity every click starts from; its tiles are read again after each
	 * AppStart.backTo.
	 */
	private Activity main;

	@Before
	public void startLoggedIn() throws Exception {
		// bindInfo and plateType are static, so a binding from an earlier test in the same process
		// would survive; clearing them before the start makes the tiles begin unbound.
		ConstantTools.bindInfo = null;
		ConstantTools.plateType = "";
		backend = AppStart.startBackend();
		main = AppStart.startToMain();
		// The bind screens need a session; withNoSessionUserBindingOpensLogin logs out again later
		// to check the other case.
		Login.byPassword("15034560002", "654321");
		// Returns from the login screen so main is the resumed activity the tests click on.
		AppStart.backTo(main);
	}

	@After
	public void logOutAndStopBackend() {
		EAppUtils.logout();
		backend.stop();
	}

	@Test
	public void bindsVehicleAndLicenceAndTheTilesOpenTheirViolations() throws Exception {
		main.findViewById(R.id.main_content_nobindthree1).performClick();
		// AppStart.next yields the activity the click started, here the add-vehicle form.
		Activity car = AppStart.next(main);
		car.findViewById(R.id.addcars_select_city).performClick();
		// The city row fixes the letter later shown on the edit screen and the province part of
		// the violation URL.
		pick(car, R.id.select_city_list, 1); // 晋B 大同
		car.findViewById(R.id.addcars_select_car).performClick();
		pick(car, R.id.select_car_type_LT, 0); // 大型汽车
		car.findViewById(R.id.addcars_carnumET).performClick();
		// The plate number goes through RulesUtilTest.type because the click above opens the plate
		// keyboard instead of letting the field be set directly.
		RulesUtilTest.type("51937");
		((EditText) car.findViewById(R.id.addcars_numberET)).setText("748201");
		car.findViewById(R.id.addcars).performClick();
		// Lets the bind request reach the backend and return before the toast and the form's
		// finishing are read.
		AppStart.settle();
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(car.isFinishing());

		AppStart.backTo(main);
		assertTrue(main.findViewById(R.id.main_content_bindthree1).isShown());
		assertEquals("1", text(main, R.id.main_content_textthreenum1));
		main.findViewById(R.id.main_content_bindthree1).performClick();
		// The started intent is read from main's shadow, so the page class and its url extra can
		// be checked; args3 and args5 carry the typed plate number and frame number.
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Other3Activity_.class.getName(), page.getComponent().getClassName());
		assertEquals("http://203.0.113.20:8080/driver/pages2/illegal/illegal!getVehicleVioViolation.action"
				+ "?args1=140000&args2=B&args3=51937&args4=01&args5=748201", page.getStringExtra("url"));

		// The edit screen opens filled from the bound vehicle, as the letter and plate checks
		// show, so only the licence fields are typed.
		main.findViewById(R.id.main_content_edit3).performClick();
		Activity edit = AppStart.next(main);
		assertEquals("B", text(edit, R.id.addcars_letter));
		assertEquals("51937", text(edit, R.id.addcars_carnumET));
		((EditText) edit.findViewById(R.id.addcar_carTV)).setText("140105198503120018");
		((EditText) edit.findViewById(R.id.addcars_remarkTV)).setText("140100452317");
		edit.findViewById(R.id.addcars).performClick();
		AppStart.settle();
		assertTrue(edit.isFinishing());

		AppStart.backTo(main);
		// The vehicle count is unchanged and the licence tile now shows its own count.
		assertEquals("1", text(main, R.id.main_content_textthreenum1));
		assertEquals("1", text(main, R.id.main_content_textthreenum2));
		main.findViewById(R.id.main_content_bindthree2).performClick();
		// For the licence page, args1 and args2 carry the licence number and file number typed on
		// the edit screen.
		assertEquals("http://203.0.113.20:8080/driver/pages2/illegal/illegal!getDrivinglicenseJx.action"
				+ "?args1=140105198503120018&args2=140100452317",
				shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	/** The forms' own checks come first; what the backend refuses is shown and the form stays open. */
	@Test
	public void incompleteOrUnknownInputIsRefused() throws Exception {
		main.findViewById(R.id.main_content_nobindthree1).performClick();
		Activity car = AppStart.next(main);
		car.findViewById(R.id.addcars_carnumET).performClick();
		RulesUtilTest.type("51937");
		car.findViewById(R.id.addcars).performClick(); // no plate type picked
		// The form refuses this by itself, so its alert is read without settling.
		assertEquals("请将车辆信息填写完整!", alert());

		car.findViewById(R.id.addcars_select_car).performClick();
		pick(car, R.id.select_car_type_LT, 1); // 晋A 51937 小型汽车 is not a known vehicle
		car.findViewById(R.id.addcars).performClick();
		AppStart.settle();
		// This refusal comes from the backend, which is why the click above is followed by a
		// settle.
		assertEquals("未查询到该车辆信息，请核对车牌号码和车辆类型", alert());
		// The form stays open so the user can correct the plate type.
		assertFalse(car.isFinishing());

		// The licence form is opened from main directly, while the refused vehicle form is still
		// unfinished.
		main.findViewById(R.id.main_content_nobindthree2).performClick();
		Activity card = AppStart.next(main);
		((EditText) card.findViewById(R.id.addcar_carTV)).setText("140105198503120018");
		card.findViewById(R.id.addcars).performClick();
		// Only the licence number is filled, so the form's own completeness check fires.
		assertEquals("请将驾驶证信息填写完整!", alert());
		((EditText) card.findViewById(R.id.addcars_remarkTV)).setText("140100000000");
		card.findViewById(R.id.addcars).performClick();
		AppStart.settle();
		assertEquals("未查询到该驾驶证信息，请核对驾驶证号和档案编号", alert());

		main.findViewById(R.id.main_content_edit3).performClick();
		Activity edit = AppStart.next(main);
		edit.findViewById(R.id.addcars).performClick();
		// With every field empty, the edit screen's message covers both the vehicle and the
		// licence.
		assertEquals("请将车架信息或驾驶证信息填写完整!", alert());
		edit.findViewById(R.id.addcars_select_car).performClick();
		pick(edit, R.id.select_car_type_LT, 1);
		edit.findViewById(R.id.addcars_carnumET).performClick();
		RulesUtilTest.type("51937");
		((EditText) edit.findViewById(R.id.addcars_numberET)).setText("748201");
		edit.findViewById(R.id.addcars).performClick();
		AppStart.settle();
		assertEquals("未查询到该车辆信息，请核对车牌号码和车辆类型", alert());
		// The vehicle is left incomplete and the licence filled: only the licence is sent.
		((EditText) edit.findViewById(R.id.addcars_numberET)).setText("");
		((EditText) edit.findViewById(R.id.addcar_carTV)).setText("140105198503120018");
		((EditText) edit.findViewById(R.id.addcars_remarkTV)).setText("140100452317");
		edit.findViewById(R.id.addcars).performClick();
		AppStart.settle();
		// Finishing shows that the skipped vehicle did not block the licence save.
		assertTrue(edit.isFinishing());
	}

	/** With the session gone, binding opens the login screen and takes its progress down. */
	@Test
	public void withNoSessionUserBindingOpensLogin() throws Exception {
		main.findViewById(R.id.main_content_nobindthree2).performClick();
		Activity card = AppStart.next(main);
		((EditText) card.findViewById(R.id.addcar_carTV)).setText("140105198503120018");
		((EditText) card.findViewById(R.id.addcars_remarkTV)).setText("140100452317");
		// Logging out after the form opened lets the form pass its own checks and then find no
		// session.
		EAppUtils.logout();
		card.findViewById(R.id.addcars).performClick();
		// Read from the form's shadow, since the form itself starts the login screen.
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(card).getNextStartedActivity().getComponent().getClassName());
		// Every shown dialog is checked, so a progress HUD raised during the attempt must no
		// longer be showing once the login opens.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown instanceof ProgressHUD && shown.isShowing());
		}
	}


	/** Opens the picker the screen asked for, taps a row and hands its result back to the screen. */
	static void pick(Activity from, int listId, int position) throws Exception {
		// Peeked before the picker is resolved, because receiveResult needs this same request
		// intent to route the result back to the form.
		ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
		Activity picker = AppStart.next(from);
		ListView list = (ListView) picker.findViewById(listId);
		// performItemClick needs a row view, so one is built from the adapter at that position;
		// the position is also passed as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		assertTrue(picker.isFinishing());
		// Replays the finished picker's result code and intent into the form, then settles so the
		// form updates its fields.
		shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AppStart.settle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String alert() {
		// Reads only the newest alert, so each check has to follow directly after the action that
		// raised it.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
