/*
 * Covers the web screens for a logged-in user against a local backend; setup resets two static
 * flags, starts the backend, reaches main and logs in. The first test taps banner slides and
 * checks each page's last loaded address and session cookie. It then opens Other1Activity_ with
 * the user's two addresses, switches tabs and calls the page's script bridge to start or refuse
 * the video player. The second test drives the page's WebViewClient directly to check link
 * handling and recovery after a failed load.
 */
package com.valmelio.afamily.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmelio.afamily.Login;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.afamily.util.EAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The web screens load their addresses in the user's session; Other1Activity_'s two tabs and
 * its video bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	private BackendServer backend;

	private Activity main;

	@Before
	public void startLoggedIn() throws Exception {
		// Starting with both flags false keeps earlier tests' values from changing what the home
		// does while setup runs.
		ConstantTools.flagQpg = false;
		ConstantTools.flagOpenMainQpg = false;
		backend = AppStart.startBackend();
		main = AppStart.startToMain();
		Login.byPassword("13934560001", "123456");
		AppStart.backTo(main);
	}

	@After
	public void logOutAndStopBackend() {
		// a banner tap leaves the home to reopen the task page on its next resume
		ConstantTools.flagQpg = false;
		ConstantTools.flagOpenMainQpg = true;
		EAppUtils.logout();
		backend.stop();
	}

	@Test
	public void pagesLoadInTheSessionAndTheVideoBridgeOpensThePlayer() throws Exception {
		// The RPC client's session id, written as a JSESSIONID cookie, is what each web page must
		// carry to load in the user's session.
		String cookie = "JSESSIONID=" + GlobalRPCTools.getClient().getSession().getSessionId();
		String broadband = "http://203.0.113.10/aFamily/pages/app/broadband.jsp";
		// Slide 1 loads a fixed page that must carry the cookie, while slide 0 loads the task page
		// with the user's mobile number as a query parameter.
		assertEquals(broadband, loaded(tapBanner(1)));
		assertEquals(cookie, CookieManager.getInstance().getCookie(broadband));
		assertEquals("http://tasks.example/index.php?mobile=13934560001", loaded(tapBanner(0)));

		// the home's 家校互动 recommendation opens this page with the user's two addresses
		Intent intent = new Intent(main, Other1Activity_.class);
		// The tab names and addresses come from the logged-in member's jxhd data, the same values
		// the home's recommendation passes.
		intent.putExtra("name", ConstantTools.jxhd.getName1());
		intent.putExtra("url", ConstantTools.jxhd.getUrl1());
		intent.putExtra("name2", ConstantTools.jxhd.getName2());
		intent.putExtra("url2", ConstantTools.jxhd.getUrl2());
		Activity tabs = AppStart.open(Other1Activity_.class, intent);
		assertEquals("http://school.example/notice", loaded(tabs));
		assertEquals(cookie, CookieManager.getInstance().getCookie("http://school.example/notice"));
		// The second tab loads the second address into the same web view.
		tabs.findViewById(R.id.other_two).performClick();
		assertEquals("http://school.example/homework", loaded(tabs));

		// The bridge is registered on the web view under the name synchroClassroom, so the test
		// calls it the way page script would.
		Other1Activity.JavaScriptInterface bridge = (Other1Activity.JavaScriptInterface) shadowOf(
				(WebView) tabs.findViewById(R.id.webview)).getJavascriptInterface("synchroClassroom");
		bridge.startVideoActivity("http://school.example/video/1.mp4");
		AppStart.settle();
		Activity video = AppStart.next(tabs);
		assertTrue(video instanceof Video1Activity);
		assertEquals("http://school.example/video/1.mp4", video.getIntent().getStringExtra(Video1Activity.VIDEO_URL));
		assertFalse(video.isFinishing());

		// An empty video address still starts the player, but that player finishes at once and a
		// toast reports the refusal.
		bridge.startVideoActivity("");
		AppStart.settle();
		assertTrue(AppStart.next(tabs).isFinishing());
		assertEquals("该视屏不支持播放", ShadowToast.getTextOfLatestToast());
	}

	/** A link to another site opens in the browser; after a failed load the next page shows again. */
	@Test
	public void outsideLinksLeaveTheBridgeAndAFailedLoadDoesNotBlankThePage() throws Exception {
		Intent intent = new Intent(main, Other1Activity_.class);
		intent.putExtra("url", ConstantTools.jxhd.getUrl1());
		intent.putExtra("url2", ConstantTools.jxhd.getUrl2());
		Activity tabs = AppStart.open(Other1Activity_.class, intent);
		WebView web = (WebView) tabs.findViewById(R.id.webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A link on the page's own host stays in the web view, while a link to another host
		// returns true and is handed to an ACTION_VIEW intent.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://school.example/notice/2"));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://elsewhere.example/"));
		Intent browser = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://elsewhere.example/", browser.getDataString());

		// A host lookup error hides the web view. A later successful load followed by a tab switch
		// must show it again.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", "http://school.example/notice");
		assertFalse(web.isShown());
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		tabs.findViewById(R.id.other_two).performClick();
		AppStart.settle();
		assertTrue(web.isShown());
	}

	/** Taps the home banner's slide with this index and returns the page it opened. */
	private Activity tapBanner(int index) throws Exception {
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.vPager);
		// Slides are found by their Integer tag rather than their child position, and no matching
		// tag fails the test.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View slide = pager.getChildAt(i);
			if (Integer.valueOf(index).equals(slide.getTag())) {
				slide.performClick();
				AppStart.settle();
				return AppStart.next(main);
			}
		}
		throw new AssertionError("no slide " + index);
	}

	private static String loaded(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
	}
}
