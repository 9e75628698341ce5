/*
 * Exercises the More tab's entries through the UI against a seeded backend: switching user,
 * feedback, the about screen, sharing, and the version check with its download and install. Each
 * test builds main, taps an entry, settles queued work and checks the started intent, the dialog
 * shown or what the backend kept. Version tests append a newer version to the seed and drive
 * VersionUpdateTools_ directly to watch its listener calls. Setup turns on real bound services and
 * sets comeFrom to "0"; teardown clears the property and stops the backend.
 */
package com.valmelio.afamily.controller.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.main.CoverActivity_;
import com.valmelio.afamily.main.MainActivityNew;
import com.valmelio.afamily.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Seed;

/**
 * The More tab (the fourth bottom tab) from the start: change user, feedback, about, share,
 * and the version check with the download of a newer version and its install.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * Version code 2 and name 1.1, above the installed 1.0, with the file name the download
	 * serves.
	 */
	private static final String NEWER = "{\"verCode\":2,\"verName\":\"1.1\",\"appName\":\"afamily-1.1.apk\",\"verRelease\":\"修正若干问题\","
			+ "\"verPath\":\"http://203.0.113.10/aFamily2/sys/file!download.action?fileId=afamily-1.1.apk\"}";

	private BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = AppStart.startBackend();
		// DownloadService is bound as the system would: created, onBind with the app's intent.
		System.setProperty("robolectric.bindRealServices", "true");
		// Channel "0" makes the check go by RPC; versionCheckComparesWithTheInstalledVersion
		// switches to "1" partway through.
		ConstantTools.comeFrom = "0";
	}

	@After
	public void stopBackend() {
		// Cleared so other test classes do not bind real services.
		System.clearProperty("robolectric.bindRealServices");
		backend.stop();
	}

	private MainActivityNew moreTab() throws Exception {
		MainActivityNew main = (MainActivityNew) AppStart.startToMain();
		// radioPage_R4 is the fourth bottom tab, More.
		main.findViewById(R.id.radioPage_R4).performClick();
		AppStart.settle();
		return main;
	}

	private Activity tap(Activity on, int id) throws Exception {
		on.findViewById(id).performClick();
		AppStart.settle();
		return AppStart.next(on);
	}

	private void releaseNewerVersion() {
		// Appended to the seed's versions list, so the next check sees version 2.
		backend.bean(Seed.class).list("versions").add(JsonParser.parseString(NEWER));
	}

	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void changeUserLogsInAnotherUser() throws Exception {
		MainActivityNew main = moreTab();

		Activity login = tap(main, R.id.changeuser);
		assertTrue(login instanceof UserLoginActivity);
		// The More tab opens the login screen with the same extra Login.byPassword sets.
		assertEquals(1, login.getIntent().getIntExtra(UserLoginActivity.KEY_BACKONSUCCESS, 0));
		login.findViewById(R.id.radiobutton1).performClick();
		((EditText) login.findViewById(R.id.editTextUserPhone)).setText("15034560002");
		((EditText) login.findViewById(R.id.editTextPwd)).setText("654321");
		login.findViewById(R.id.buttonPrimary).performClick();
		AppStart.settle();

		// With that extra, a successful login finishes the login screen; the RPC client's session
		// now names the new user.
		assertTrue(login.isFinishing());
		assertEquals("15034560002", GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME"));
	}

	@Test
	public void feedbackIsKeptWithTheDevicesImsi() throws Exception {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// A fixed subscriber id, which the stored feedback must carry as its imsi.
		shadowOf(tm).setSubscriberId("460001234567890");
		Activity opinion = tap(moreTab(), R.id.opinion);
		((EditText) opinion.findViewById(R.id.problem_opinion)).setText("希望增加话费提醒");
		((EditText) opinion.findViewById(R.id.contact_way)).setText("13934560001");

		opinion.findViewById(R.id.button).performClick();
		AppStart.settle();

		assertEquals("提交成功", alert());
		// The form's content field is cleared after a successful send.
		assertEquals("", ((EditText) opinion.findViewById(R.id.problem_opinion)).getText().toString());
		JsonArray kept = backend.bean(Seed.class).section("more").getAsJsonArray("opinions");
		assertEquals(1, kept.size());
		JsonObject o = kept.get(0).getAsJsonObject();
		assertEquals("功能建议", o.get("opinionType").getAsString());
		assertEquals("希望增加话费提醒", o.get("opinionContent").getAsString());
		assertEquals("13934560001", o.get("contact").getAsString());
		assertEquals("460001234567890", o.get("imsi").getAsString());
	}

	@Test
	public void emptyFeedbackIsNotSent() throws Exception {
		Activity opinion = tap(moreTab(), R.id.opinion);
		((EditText) opinion.findViewById(R.id.problem_opinion)).setText("   ");

		opinion.findViewById(R.id.button).performClick();
		AppStart.settle();

		assertEquals("提示：请填写“反馈意见”", alert());
		assertEquals(0, backend.bean(Seed.class).section("more").getAsJsonArray("opinions").size());
	}

	@Test
	public void aboutShowsTheVersionAndDials() throws Exception {
		Activity about = tap(moreTab(), R.id.aboutus);
		assertEquals("Android 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

		about.findViewById(R.id.about_tell).performClick();

		// The call button starts ACTION_CALL with a tel: number.
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
	}

	@Test
	public void shareFromTheMoreTabAndTheExitPopup() throws Exception {
		MainActivityNew main = moreTab();
		Activity fromTab = tap(main, R.id.more_share);
		// Back on main shows the exit popup, whose share entry opens the same share screen.
		main.onBackPressed();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.exit_sharelin).performClick();
		Activity fromPopup = AppStart.next(main);

		// Each share screen hands the system a chooser wrapping ACTION_SEND with the app's text
		// and then finishes.
		for (Activity share : new Activity[] { fromTab, fromPopup }) {
			assertTrue(share instanceof ShareActivity_);
			Intent chooser = shadowOf(share).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("家庭助手"));
			assertTrue(share.isFinishing());
		}
	}

	/** Same version: by RPC (channel "0") and by the channels' JSON file; a newer one is offered. */
	@Test
	public void versionCheckComparesWithTheInstalledVersion() throws Exception {
		MainActivityNew main = moreTab();
		main.findViewById(R.id.newversion).performClick();
		AppStart.settle();
		assertEquals("您当前的版本是：1.0\n您安装的已是最新版本！", alert());

		ConstantTools.comeFrom = "1";
		main.findViewById(R.id.rl_bbgx).performClick(); // the menu's check, its own JSON address
		AppStart.settle();
		// This message lacks the closing exclamation mark, which tells the JSON-file path from the
		// RPC one.
		assertEquals("您当前的版本是：1.0\n您安装的已是最新版本", alert());

		releaseNewerVersion();
		main.findViewById(R.id.newversion).performClick();
		AppStart.settle();
		assertEquals("当前版本号：1.0\n最新版本号：1.1\n更新的内容：\n修正若干问题\n是否更新？", alert());
	}

	/** Shown to the user, a check tells its listener once: up to date, or failed when the user taps OK. */
	@Test
	public void versionCheckTellsItsListenerOnce() throws Exception {
		MainActivityNew main = moreTab();
		final List<String> calls = new ArrayList<String>();
		VersionUpdateTools.OnReInstallListener listener = new VersionUpdateTools.OnReInstallListener() {
			public void onFailure(int errorCode, String msg) {
				calls.add("failure " + errorCode);
			}

			public void onApkLatest(int errorCode, String msg) {
				calls.add("latest");
			}

			public void onApkDown() {
			}

			public void onProgressUpdate(int value) {
			}
		};
		VersionUpdateTools_.getInstance_(main).excute(listener, false);
		AppStart.settle();
		// Closes the up-to-date alert; the listener must still hear of this check only once.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();

		// With the backend stopped, the second check fails and shows the network error alert.
		backend.stop();
		VersionUpdateTools_.getInstance_(main).excute(listener, false);
		AppStart.settle();
		assertEquals("更新失败！请检查网络连接", alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();

		// One call per check, in order; the failure carries error code 0.
		assertEquals(Arrays.asList("latest", "failure 0"), calls);
	}

	@Test
	public void newerVersionDownloadsWithProgressAndInstalls() throws Exception {
		MainActivityNew main = moreTab();
		releaseNewerVersion();
		final List<Integer> progress = new ArrayList<Integer>();
		// A one-element array so the anonymous listener can set it.
		final boolean[] down = { false };
		VersionUpdateTools_.getInstance_(main).excute(new VersionUpdateTools.OnReInstallListener() {
			public void onFailure(int errorCode, String msg) {
			}

			public void onApkLatest(int errorCode, String msg) {
			}

			public void onApkDown() {
				down[0] = true;
			}

			public void onProgressUpdate(int value) {
				progress.add(value);
			}
		}, false);
		AppStart.settle();

		// Accepting the offer starts the download through the bound DownloadService.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();

		// Progress must be reported more than once, rise strictly and end at 100.
		assertTrue(progress.size() > 1);
		for (int i = 1; i < progress.size(); i++) {
			assertTrue(progress.get(i) > progress.get(i - 1));
		}
		assertEquals(100, (int) progress.get(progress.size() - 1));
		assertTrue(down[0]);
		assertEquals("下载完毕", ShadowToast.getTextOfLatestToast());
		// The install intent points at a local file whose bytes equal the served apk.
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/afamily-1.1.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	/** At the start the check is quiet, but a newer version is offered; the cover shows the download. */
	@Test
	public void startOffersANewerVersion() throws Exception {
		releaseNewerVersion();
		// startToMain returns the cover screen here, with the offer alert showing on it.
		Activity cover = AppStart.startToMain();
		assertTrue(cover instanceof CoverActivity_);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();

		// The download runs in a ProgressDialog that reaches 100; the cover then finishes and
		// starts the install view.
		ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(100, download.getProgress());
		assertTrue(cover.isFinishing());
		assertEquals(Intent.ACTION_VIEW, shadowOf(cover).getNextStartedActivity().getAction());
	}
}
