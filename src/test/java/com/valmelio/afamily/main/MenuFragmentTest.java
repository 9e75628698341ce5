/*
 * Exercises the main activity's sliding menu against a local backend, with native graphics so
 * bitmap pixels can be read back. Setup clears the cached bind info, starts the backend, reaches
 * the main screen logged out and clicks the header view the menu is used from. Teardown logs out
 * and stops the backend. The tests tap menu entries and check which activity starts, and they
 * drive the Back popup and the exit confirmation. In the avatar test, pick walks the avatar
 * dialog, the picker activity and the system camera or gallery intent, then routes the result back
 * to main, and loaded polls the avatar view until its drawable is replaced.
 */
package com.valmelio.afamily.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valmelio.afamily.Login;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.controller.more.AboutActivity_;
import com.valmelio.afamily.controller.more.FamilyPerson1Activity_;
import com.valmelio.afamily.controller.more.FamilyPersonActivity_;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.afamily.util.EAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.FileStore;
import backend.Seed;

/**
 * The sliding menu's entries, Back's ExitPopupWindow and its quit, and the menu avatar
 * (camera or gallery through PhotoPickActivity, uploaded and loaded from its download address).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuFragmentTest {

	private BackendServer backend;

	private Activity main;

	@Before
	public void startLoggedOut() throws Exception {
		// Clearing the static bind info keeps account data bound in one test from showing in the
		// next.
		ConstantTools.bindInfo = null;
		backend = AppStart.startBackend();
		main = AppStart.startToMain();
		// Settling after this header click lets the screen finish changing before any test taps a
		// menu entry.
		main.findViewById(R.id.rl_log_return).performClick();
		AppStart.settle();
	}

	@After
	public void logOutAndStopBackend() {
		EAppUtils.logout();
		backend.stop();
	}

	@Test
	public void menuEntriesAndBackPopupOpenTheirScreensAndExitEndsTheApp() throws Exception {
		assertEquals(UserLoginActivity.class, tap(R.id.menu_user_image).getClass());
		assertEquals(AboutActivity_.class, tap(R.id.rl_gywm).getClass());
		// Logged out, the family entry logs in first; the login's result opens the family screen.
		main.findViewById(R.id.family_one).performClick();
		// The family entry starts the login for a result, so it is read from the for-result queue.
		// The login result with flag 0 is then fed back to the main activity by hand, which makes
		// it start the family screen.
		Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
		Login.byPassword("18234560003", "112233");
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("flag", 0));
		assertEquals(FamilyPersonActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		AppStart.backTo(main);
		// For this account the family members entry shows a toast instead of starting a screen,
		// while the V-network account in the next test opens the members screen from the same
		// view.
		main.findViewById(R.id.rl_jtcy).performClick();
		assertEquals("订购业务，敬请期待！", ShadowToast.getTextOfLatestToast());

		main.onBackPressed();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The popup's entry starts the web page at once, passing its address as the url extra, so
		// the started intent can be read without settling.
		popup.getContentView().findViewById(R.id.exit_powerlin).performClick();
		Intent power = shadowOf(main).getNextStartedActivity();
		assertEquals(OtherActivity_.class.getName(), power.getComponent().getClassName());
		assertEquals("http://203.0.113.30:8062/payment/pages/newCharge/power_search.jsp", power.getStringExtra("url"));

		// The exit view asks for confirmation in a second popup, and confirming it finishes the
		// main activity.
		main.findViewById(R.id.ll_exit).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.exit_ok).performClick();
		assertTrue(main.isFinishing());
	}

	/** Logged in with a family V network, the family entry opens the read-only members screen. */
	@Test
	public void familyEntryOpensTheMembersScreenWithAVNetwork() throws Exception {
		Login.byPassword("13934560001", "123456");
		AppStart.backTo(main);
		assertEquals(FamilyPerson1Activity_.class, tap(R.id.rl_jtcy).getClass());
	}

	@Test
	public void avatarFromCameraOrGalleryIsUploadedAndLoaded() throws Exception {
		Login.byPassword("15034560002", "654321");
		AppStart.backTo(main);
		ImageView avatar = (ImageView) main.findViewById(R.id.menu_user_image);
		Drawable before = avatar.getDrawable();

		// A 400 by 300 red bitmap is sent as the camera's data extra; below, the same bitmap
		// repainted blue goes in as a PNG file behind the gallery's data URI.
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		pick(R.id.menu_capture_r1, new Intent().putExtra("data", photo));
		// The first upload gets the file id upload1. The user record keeps that id, and the
		// session keeps the download address built from it.
		assertEquals("upload1", Seed.str(backend.bean(Seed.class).user("15034560002"), "avatar"));
		assertEquals("http://203.0.113.29/aFamily2/sys/file!download.action?fileId=upload1",
				GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERLOGO"));
		// Sampling pixel 10,10 proves the loaded bitmap is the uploaded photo and not the previous
		// drawable.
		assertEquals(Color.RED, loaded(avatar, before).getPixel(10, 10));

		File file = new File(main.getCacheDir(), "picked.png");
		photo.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Taking the current drawable again lets loaded wait for the second picture instead of
		// returning the first one at once.
		before = avatar.getDrawable();
		pick(R.id.menu_capture_r2, new Intent().setData(Uri.fromFile(file)));
		// The gallery upload is the second one, so it is stored under upload2 and must hold some
		// bytes.
		assertTrue(backend.bean(FileStore.class).get("upload2").length > 0);
		assertEquals(Color.BLUE, loaded(avatar, before).getPixel(10, 10));
	}

	/** Avatar, the dialog's camera or gallery entry, the system screen's answer, back to the menu. */
	private void pick(int entry, Intent answer) throws Exception {
		main.findViewById(R.id.menu_user_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
		// The request is only peeked, so it stays queued for AppStart.next to start the picker
		// activity, and it is kept to route the picker's result back to main.
		Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
		Activity pick = AppStart.next(main);
		Intent system = shadowOf(pick).getNextStartedActivity();
		assertEquals(entry == R.id.menu_capture_r1 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, system.getAction());
		// The system camera or gallery answer is injected as RESULT_OK, after which the picker
		// must have finished with its own result.
		shadowOf(pick).receiveResult(system, Activity.RESULT_OK, answer);
		assertTrue(pick.isFinishing());
		// Handing the picker's result code and intent to main under the original request starts
		// the upload, and settling lets it complete.
		shadowOf(main).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		AppStart.settle();
	}

	/** Waits for the image loader to show a new picture in the view. */
	private static Bitmap loaded(ImageView view, Drawable before) throws InterruptedException {
		// Polls for up to ten seconds, idling the main looper each turn so the loader's posted
		// results reach the view. A drawable that is still the same object as before means nothing
		// new is shown yet.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Drawable now = view.getDrawable();
			if (now instanceof BitmapDrawable && now != before) {
				return ((BitmapDrawable) now).getBitmap();
			}
			// Sleeping between looper idles gives the loader's background work time to progress.
			Thread.sleep(20);
		}
		throw new AssertionError("the avatar was not loaded");
	}

	private Activity tap(int id) throws Exception {
		main.findViewById(id).performClick();
		return AppStart.next(main);
	}

}
