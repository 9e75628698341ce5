/*
 * Tests the World tab, whose web view loads the share product's page, and the sign-on to a
 * separate share app. installShareApp adds that package to Robolectric's package manager.
 * openWorldTab clicks the home tab and then the World tab. assertSignOn reads the next started
 * intent and compares its extras with the code ShareYouModule issued for the phone. The
 * ProductUtil singleton lists are cleared before each start. CountModule's count for "301" shows
 * one click per opening of the tab.
 */
package com.valmelio.afamily.controller.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.valmelio.afamily.Login;
import com.valmelio.afamily.R;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.afamily.util.ProductUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.modules.CountModule;
import backend.modules.ShareYouModule;

/**
 * The World tab shows the share product's page (counted as a click); with the share app
 * installed, a logged-in user is signed on to it with the code of ShareYouInter.getShareData.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {

	private BackendServer backend;

	private Activity main;

	@Before
	public void startToHome() throws Exception {
		ProductUtil.getInstance().getProductTypeList().clear();
		ProductUtil.getInstance().getProductList().clear();
		backend = AppStart.startBackend();
		main = AppStart.startToMain();
	}

	@After
	public void logOutAndStopBackend() {
		EAppUtils.logout();
		backend.stop();
	}

	@Test
	public void signsTheUserOnToTheInstalledShareApp() throws Exception {
		installShareApp();
		Login.byPassword("13934560001", "123456");
		openWorldTab();
		// The web view's shadow records the last loaded URL, which here is the share page.
		assertEquals("http://share.example/home", shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
		// Opening the tab while logged in with the app installed starts the sign-on at once.
		assertSignOn("13934560001", 1001);

		// After a second user logs in, tapping ll_login signs on again with that user's phone,
		// code and source id.
		Login.byPassword("15034560002", "654321");
		main.findViewById(R.id.ll_login).performClick();
		AppStart.settle();
		assertSignOn("15034560002", 1002);
		assertEquals(1, backend.bean(CountModule.class).clicks("301"));
	}

	/** Without the share app only the page shows; with it but logged out, the login opens first. */
	@Test
	public void withoutTheShareAppOrALogin() throws Exception {
		openWorldTab();
		assertEquals("http://share.example/home", shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());
		// Without the app, opening the tab starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		installShareApp();
		openWorldTab();
		// With the app installed but no session, the tab starts the login screen instead of the
		// sign-on.
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		// Two openings in this test give two counted clicks.
		assertEquals(2, backend.bean(CountModule.class).clicks("301"));
	}

	private void openWorldTab() {
		// The home tab is clicked first so the World click is a real tab change, including when
		// World is already showing.
		main.findViewById(R.id.radioPage_R1).performClick();
		main.findViewById(R.id.radioPage_R2).performClick();
		AppStart.settle();
	}

	private static void installShareApp() {
		PackageInfo app = new PackageInfo();
		app.packageName = "com.example.sharehome";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
	}

	private void assertSignOn(String phone, int sourceId) {
		Intent signOn = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, signOn.getAction());
		assertEquals("com.example.sharehome.SignOnActivity", signOn.getComponent().getClassName());
		assertEquals(sourceId, signOn.getIntExtra("source_id", 0));
		assertEquals(phone, signOn.getStringExtra("mobile"));
		assertEquals(backend.bean(ShareYouModule.class).codeOf(phone), signOn.getStringExtra("validcode"));
		// The code must not be empty, so two empty strings could not pass as a match.
		assertTrue(signOn.getStringExtra("validcode").length() > 0);
	}
}
