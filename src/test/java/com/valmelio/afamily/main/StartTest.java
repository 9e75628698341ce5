/*
 * Launches the app against a local backend started before and stopped after the test. It checks
 * that startToMain ends on MainActivityNew with ContentNewFragment in the content frame, and that
 * the logged-out bill hint is among the screen's texts.
 */
package com.valmelio.afamily.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valmelio.afamily.R;
import com.valmelio.afamily.start.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The launcher, through the guide, the version check and the location, reaches the main
 * screen with the home tab shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = AppStart.startBackend();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	@Test
	public void launcherReachesTheHomeTab() throws Exception {
		Activity main = AppStart.startToMain();

		assertTrue(main instanceof MainActivityNew);
		// The home tab is identified by the fragment type held in the content frame, not by a
		// visible title.
		assertTrue(((MainActivityNew) main).getSupportFragmentManager()
				.findFragmentById(R.id.content_frame) instanceof ContentNewFragment);
		assertTrue(AppStart.texts(main).contains("请登录后查看家庭账单"));
	}
}
