/*
 * Tests the home screen's activity parts, its banner and its task popups, against a local backend
 * whose seed data decides what shows. resetAndStartBackend resets the static popup and task flags
 * in ConstantTools, which live across tests. Each test then starts main itself, so a test can
 * change the seed before the start. tapBanner finds a slide by the index in its tag and clicks it.
 * popup finds the showing dialog that holds the popup image and checks which drawable it shows.
 */
package com.valmelio.afamily.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmelio.afamily.Login;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.afamily.util.EAppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Seed;

/**
 * The home's parts follow ImgrollInter.getActivities; the banner (getImgroll2) opens the task
 * page after login or a plain page; AppleInter.getTasks decides the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

	private BackendServer backend;

	private Activity main;

	@Before
	public void resetAndStartBackend() throws Exception {
		// These flags are static and change as the home runs, so each test starts from the same
		// popup state.
		ConstantTools.flagQpg = false;
		ConstantTools.flagOpenQpg = true;
		ConstantTools.flagOpenMainQpg = true;
		ConstantTools.openDialogFlag = "1";
		ConstantTools.qpgSumFinish = 0;
		ConstantTools.qpgSumUnfinish = 0;
		backend = AppStart.startBackend();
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
	public void bannerOpensItsPages() throws Exception {
		main = AppStart.startToMain();
		// With the seed's activities switched on, both of their parts show.
		assertTrue(main.findViewById(R.id.phone_box1).isShown());
		assertTrue(main.findViewById(R.id.main_top_tyg).isShown());

		tapBanner(1);
		Activity page = AppStart.next(main);
		assertTrue(page instanceof OtherActivity_);
		assertEquals("http://203.0.113.10/aFamily/pages/app/broadband.jsp", page.getIntent().getStringExtra("url"));
		tapBanner(2);
		assertNull("a banner without an address opens nothing", AppStart.next(main));

		// Slide 0 needs a session and opens the login screen first; after logging in, returning to
		// main is enough to start the task page with the user's phone in its url.
		tapBanner(0);
		assertTrue(AppStart.next(main) instanceof UserLoginActivity);
		Login.byPassword("13934560001", "123456");
		AppStart.backTo(main);
		page = AppStart.next(main);
		assertTrue(page instanceof PassWebActivity_);
		assertEquals("做任务 赢家庭好礼", page.getIntent().getStringExtra("name"));
		assertEquals("http://tasks.example/index.php?mobile=13934560001", page.getIntent().getStringExtra("url"));
	}

	/** A user with a task not yet done gets the task popup; one whose tasks are all done gets the 和家欢 popup. */
	@Test
	public void taskPopupFollowsTheUsersTasks() throws Exception {
		main = AppStart.startToMain();
		Login.byPassword("13934560001", "123456");
		AppStart.backTo(main);
		// The first user has a task not yet done, so the popup shows apple_main; tapping its image
		// opens the page listing all tasks.
		popup(R.drawable.apple_main).findViewById(R.id.dialog_image).performClick();
		Activity page = AppStart.next(main);
		assertTrue(page instanceof PassWebActivity_);
		assertEquals("http://tasks.example/index.php?mobile=13934560001&c=task&m=get_all_task",
				page.getIntent().getStringExtra("url"));

		Login.byPassword("15034560002", "654321");
		AppStart.backTo(main);
		// The second user's tasks are all done, so the popup shows apple_nodo1 and leads to
		// OtherHeJiaHuanActivity_.
		popup(R.drawable.apple_nodo1).findViewById(R.id.dialog_image).performClick();
		assertTrue(AppStart.next(main) instanceof OtherHeJiaHuanActivity_);
	}

	@Test
	public void activitiesSwitchedOffHideTheirParts() throws Exception {
		// Every seeded home activity gets status "1" before the app starts; the checks below show
		// its parts hidden and no popup.
		for (JsonElement e : backend.bean(Seed.class).section("home").getAsJsonArray("activities")) {
			((JsonObject) e).addProperty("status", "1");
		}
		main = AppStart.startToMain();
		assertFalse(main.findViewById(R.id.phone_box1).isShown());
		assertFalse(main.findViewById(R.id.main_top_tyg).isShown());

		Login.byPassword("15034560002", "654321");
		AppStart.backTo(main);
		// Passing 0 is harmless: the drawable check only runs if a popup shows, and then it fails.
		assertNull(popup(0));
	}

	/** Taps the banner's slide with this index (the pager keeps the slides next to the shown one). */
	private void tapBanner(int index) {
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.vPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View slide = pager.getChildAt(i);
			// Slides carry their index as an Integer tag; calling equals on the Integer means a
			// slide with no tag does not throw.
			if (Integer.valueOf(index).equals(slide.getTag())) {
				slide.performClick();
				AppStart.settle();
				return;
			}
		}
		// Only slides the pager has built can be found, so an index far from the shown slide fails
		// here.
		throw new AssertionError("no slide " + index);
	}

	/** The home's popup on screen showing this image, or null when none shows. */
	private static Dialog popup(int image) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			ImageView view = (ImageView) dialog.findViewById(R.id.dialog_image);
			// Dismissed dialogs and dialogs without the image view are skipped; the first match is
			// checked against the expected drawable.
			if (dialog.isShowing() && view != null) {
				assertEquals(image, shadowOf(view.getDrawable()).getCreatedFromResId());
				return dialog;
			}
		}
		return null;
	}

}
