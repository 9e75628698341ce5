/*
 * Tests the login screen opened from the logged-out home panel, against a local backend whose
 * LoginModule reports the SMS code it sent. Tests fill fields with type, and submit presses the
 * primary button, settles and returns the newest alert's message. Results are read on the login
 * screen or on main after AppStart.backTo. The expiry case advances the main looper's clock past
 * the code's lifetime. The SMS case registers a fake inbox provider so the screen's content
 * observer reads a prepared message. startLoggedOut clears bindInfo and logOutAndStopBackend logs
 * out, so the next test starts logged out.
 */
package com.valmelio.afamily.controller.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.BackendServer;
import backend.modules.LoginModule;

/**
 * The home panel's login, by SMS code (mode "2") and by service password (mode "1"),
 * and the next start's auto-login when "remember" was ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

	private BackendServer backend;

	private Activity main;

	@Before
	public void startLoggedOut() throws Exception {
		ConstantTools.bindInfo = null;
		backend = AppStart.startBackend();
		main = AppStart.startToMain();
	}

	@After
	public void logOutAndStopBackend() {
		EAppUtils.logout();
		backend.stop();
	}

	@Test
	public void logsInWithTheSmsCode() throws Exception {
		Activity login = openLogin();
		type(login, R.id.editTextUserPhone, "15034560002");
		login.findViewById(R.id.getcodebutton).performClick();
		AppStart.settle();
		// The send button becomes a countdown once the backend accepts the code request.
		assertTrue(text(login, R.id.getcodebutton).endsWith("秒后重发"));

		// The code is taken from the backend module, because the backend decides it when it sends
		// it.
		type(login, R.id.editTextPwd, backend.bean(LoginModule.class).sentCode("15034560002"));
		login.findViewById(R.id.buttonPrimary).performClick();
		AppStart.settle();
		assertTrue(login.isFinishing());
		AppStart.backTo(main);
		// Seeing this user's balance on the home panel shows the session reached main.
		assertEquals("32.10", text(main, R.id.main_head_hf_r2));
	}

	/** The code's own messages: a refused number, an empty, wrong or expired code. */
	@Test
	public void refusedNumberAndBadCodesAreRefused() throws Exception {
		Activity login = openLogin();
		type(login, R.id.editTextUserPhone, "13012345678");
		login.findViewById(R.id.getcodebutton).performClick();
		// Refused on the device before any request, so no settle is needed.
		assertEquals("请输入正确的中国移动手机号码", alert());

		type(login, R.id.editTextUserPhone, "13934560001");
		login.findViewById(R.id.getcodebutton).performClick();
		AppStart.settle();
		assertEquals("验证码不能为空", submit(login, ""));
		String code = backend.bean(LoginModule.class).sentCode("13934560001");
		// Picks a code that is sure to differ from the sent one: if the sent code is 000000 it
		// tries 000001, otherwise 000000.
		assertEquals("验证码输入错误,请重新输入", submit(login, code.equals("000000") ? "000001" : "000000"));
		// Moves the main looper 61 seconds ahead, which ends the countdown and makes the sent code
		// count as expired.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重发验证码", text(login, R.id.getcodebutton));
		// The correct code is now refused as expired, and the screen stays open.
		assertEquals("验证码失效,请重新获取", submit(login, code));
		assertFalse(login.isFinishing());
	}

	/** Mode "1" with "remember": the next start logs in by itself when the home tab opens. */
	@Test
	public void rememberedPasswordLogsInOnTheNextStart() throws Exception {
		Activity login = openLogin();
		// Switches the screen to service-password mode before the phone and password are typed.
		login.findViewById(R.id.radiobutton1).performClick();
		type(login, R.id.editTextUserPhone, "13934560001");
		assertEquals("服务密码错误，请重新输入", submit(login, "111111"));
		// Remember is ticked only after the wrong password, so the success below is the one the
		// screen remembers.
		login.findViewById(R.id.autologin).performClick();
		submit(login, "123456");
		assertTrue(login.isFinishing());

		EAppUtils.logout();
		// A fresh start after logout logs in by itself; the balance and title on the home show
		// that it did.
		main = AppStart.startToMain();
		assertEquals("86.50", text(main, R.id.main_head_hf_r2));
		assertEquals("家庭账单", text(main, R.id.main_top_text));
	}

	/**
	 * A code SMS fills the code field, also when its code is shorter than six characters; the inbox
	 * cursor is closed, and the screen stops watching the inbox when it is destroyed.
	 */
	@Test
	public void theCodeSmsFillsTheCodeField() throws Exception {
		SmsInbox inbox = new SmsInbox();
		// Registered under the sms authority before the screen opens, so the screen's inbox query
		// reaches this provider.
		ShadowContentResolver.registerProviderInternal("sms", inbox);
		Activity login = openLogin();
		Uri sms = Uri.parse("content://sms/inbox");
		// Simulates a new message arriving; the screen's observer reacts by querying the inbox.
		login.getContentResolver().notifyChange(sms, null);
		AppStart.settle();
		assertEquals("4821", text(login, R.id.editTextPwd));
		// The screen must close the cursor it read the code from.
		assertTrue(inbox.cursor.isClosed());

		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(login);
		// No observer may stay registered on the inbox after the screen is destroyed.
		assertTrue(shadowOf(login.getContentResolver()).getContentObservers(sms).isEmpty());
	}

	/** The device's SMS inbox: one recent message from the code sender. */
	private static class SmsInbox extends ContentProvider {

		/**
		 * Kept so the test can check that the screen closed the cursor it was given.
		 */
		MatrixCursor cursor;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Each query builds a new cursor, and only the latest one is kept in the field.
			cursor = new MatrixCursor(new String[] { "body" });
			cursor.addRow(new Object[] { "您的验证码:4821" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** The logged-out panel's title opens the login screen. */
	private Activity openLogin() throws Exception {
		// Confirms the logged-out title first, because tapping that title is what opens the login
		// screen.
		assertEquals("请登录后查看家庭账单", text(main, R.id.main_top_text));
		main.findViewById(R.id.main_top_text).performClick();
		return AppStart.next(main);
	}

	private static String submit(Activity login, String secret) {
		type(login, R.id.editTextPwd, secret);
		login.findViewById(R.id.buttonPrimary).performClick();
		AppStart.settle();
		// Returns null if no alert has been shown yet; otherwise the newest alert, which may be
		// left over from an earlier step.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null : alert();
	}


	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
