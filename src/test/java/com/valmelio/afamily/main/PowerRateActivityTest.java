/*
 * Checks the home's electricity tile for a logged-in user against a local backend. Setup clears
 * bind info, starts the backend, reaches main, logs in and returns to main; teardown logs out and
 * stops the backend. bind types an account into the form, taps the bind button and settles. The
 * tests then read toasts, alert dialog messages and the tile's amount texts.
 */
package com.valmelio.afamily.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.valmelio.afamily.Login;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.afamily.util.EAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * From the home tile a logged-in user binds an electricity account, the tile shows its
 * amounts, and the edit tile opens the form pre-filled to change it.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerRateActivityTest {

	private BackendServer backend;

	private Activity main;

	@Before
	public void startLoggedIn() throws Exception {
		ConstantTools.bindInfo = null;
		backend = AppStart.startBackend();
		main = AppStart.startToMain();
		Login.byPassword("13934560001", "123456");
		AppStart.backTo(main);
	}

	@After
	public void logOutAndStopBackend() {
		EAppUtils.logout();
		backend.stop();
	}

	@Test
	public void bindsAnAccountAndTheTileShowsItsAmounts() throws Exception {
		// Before any account is bound the edit control is hidden, and the unbound tile is the one
		// that opens the form.
		assertFalse(main.findViewById(R.id.main_content_edit4).isShown());
		main.findViewById(R.id.main_content_nobindfour).performClick();
		Activity form = AppStart.next(main);
		bind(form, "0101234567");
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		AppStart.backTo(main);
		assertTrue(main.findViewById(R.id.main_content_bindfour).isShown());
		// The first account's two amounts come back from the backend with two decimals, and
		// rebinding to the second account replaces both.
		assertEquals("126.40", text(main, R.id.main_content_textfournum1));
		assertEquals("0.00", text(main, R.id.main_content_textfournum2));

		main.findViewById(R.id.main_content_edit4).performClick();
		Activity edit = AppStart.next(main);
		// The edit form opens pre-filled with the account number bound a moment ago.
		assertEquals("0101234567", text(edit, R.id.editpowernum));
		bind(edit, "0207654321");
		AppStart.backTo(main);
		assertEquals("0.00", text(main, R.id.main_content_textfournum1));
		assertEquals("58.20", text(main, R.id.main_content_textfournum2));
	}

	/** The form checks the number first; an account the backend does not know is refused. */
	@Test
	public void emptyMalformedOrUnknownAccountIsRefused() throws Exception {
		main.findViewById(R.id.main_content_nobindfour).performClick();
		Activity form = AppStart.next(main);
		// Each refusal shows an alert and leaves the form open. An empty field and a number with a
		// dash fail the form's own checks, while a well-formed number the backend does not know is
		// refused after the lookup.
		bind(form, "");
		assertEquals("电力户号不能为空", alert());
		bind(form, "0101-2345");
		assertEquals("请检查电力户号格式", alert());
		bind(form, "0109999999");
		assertEquals("未查询到该电力户号，请核对后重新输入", alert());
		assertFalse(form.isFinishing());
	}

	private static void bind(Activity form, String account) {
		((EditText) form.findViewById(R.id.editpowernum)).setText(account);
		form.findViewById(R.id.bound).performClick();
		// Settling lets the bind request and its result handling finish before the caller reads
		// toasts, dialogs or tile texts.
		AppStart.settle();
	}


	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String alert() {
		// Only the most recent alert dialog is read, so each call sees the alert raised by the
		// bind just before it.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
