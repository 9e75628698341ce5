/*
 * Drives the home screen against a local backend started by AppStart. Setup clears the cached
 * index products, starts the backend and walks the launcher to the main activity. Teardown logs
 * out and stops the backend, so no session or server carries into the next test. Each test reads
 * row texts from the main activity and taps rows through tap. tap clicks, lets pending work settle
 * and returns the next started activity, or null when none started. The test then checks the
 * opened page and the backend's per-product click counts.
 */
package com.valmelio.afamily.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.valmelio.afamily.Login;
import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.afamily.util.EAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.modules.CountModule;

/**
 * The home's history row and recommend rows come from ProductInter.getIndexList; a tap opens
 * the product's page and counts the click; the 和家欢 page opens from the exit popup.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeProductsTest {

	private BackendServer backend;

	private Activity main;

	@Before
	public void startToHome() throws Exception {
		// Clearing the static index product cache makes the home fetch its rows from the backend
		// again instead of reusing a list left by an earlier test.
		IFamilyApplication.indexProduct = null;
		backend = AppStart.startBackend();
		main = AppStart.startToMain();
	}

	@After
	public void logOutAndStopBackend() {
		EAppUtils.logout();
		backend.stop();
	}

	@Test
	public void rowsOpenTheirProductAndCountTheClick() throws Exception {
		assertEquals("合家欢", text(R.id.main_history_txt_r1));
		assertEquals("商盟计划", text(R.id.main_history_txt_r5));
		assertEquals("和娱乐", text(R.id.main_recommend_title_r2));
		assertEquals("海量音乐视频全家共享", text(R.id.main_recommend_desc_r2));

		assertPage(tap(R.id.main_history_layout_r1), "合家欢", "http://apps.example/hejiahuan");
		assertPage(tap(R.id.main_recommend_layout_r2), "和娱乐", "http://apps.example/yule");
		// Tapping the same recommend row twice is what gives product 202 a count of 2 below, while
		// the single history tap gives 201 a count of 1.
		assertPage(tap(R.id.main_recommend_layout_r2), "和娱乐", "http://apps.example/yule");
		CountModule counts = backend.bean(CountModule.class);
		assertEquals(1, counts.clicks("201"));
		assertEquals(2, counts.clicks("202"));

		// Back on the main screen shows the exit popup instead of finishing, and the popup is read
		// as the latest one the application shadow recorded.
		main.onBackPressed();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.exit_hejiahuanlin).performClick();
		assertPage(AppStart.next(main), "和家欢", "http://203.0.113.10/aFamily/pages/app/hejiahuan3.jsp");
	}

	/** A product without an address opens nothing and is not counted; the 家校互动 row wants a login. */
	@Test
	public void rowsThatOpenNoProductPage() throws Exception {
		assertEquals("同步课堂", text(R.id.main_history_txt_r2));
		// tap returns null because the click started no activity, and the unchanged count of 0
		// shows that such a product is not counted either.
		assertNull(tap(R.id.main_history_layout_r2));
		assertEquals(0, backend.bean(CountModule.class).clicks("203"));

		// Logged out, the first recommend row leads to the login screen; after logging in, the
		// same tap opens the two-tab page with the first address and the second tab's name as
		// extras.
		assertTrue(tap(R.id.main_recommend_layout_r1) instanceof UserLoginActivity);
		Login.byPassword("13934560001", "123456");
		Activity jxhd = tap(R.id.main_recommend_layout_r1);
		assertTrue(jxhd instanceof Other1Activity_);
		assertEquals("http://school.example/notice", jxhd.getIntent().getStringExtra("url"));
		assertEquals("家庭作业", jxhd.getIntent().getStringExtra("name2"));
	}

	private Activity tap(int id) throws Exception {
		main.findViewById(id).performClick();
		// Settling before reading the next activity lets work posted by the click, such as the
		// click count request, finish first.
		AppStart.settle();
		return AppStart.next(main);
	}

	/**
	 * A null page fails the instanceof check instead of throwing, and the header text and the web
	 * view's last loaded address must both match.
	 */
	private static void assertPage(Activity page, String name, String url) {
		assertTrue(page instanceof OtherActivity);
		assertEquals(name, ((TextView) page.findViewById(R.id.tv_log_head)).getText().toString());
		assertEquals(url, shadowOf(page.<android.webkit.WebView>findViewById(R.id.webview)).getLastLoadedUrl());
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
