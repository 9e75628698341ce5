package com.valmelio.afamily.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.valmelio.afamily.R;
import com.valmelio.afamily.lead.GuideActivity_;
import com.valmelio.afamily.main.CoverActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;

/**
 * The app's start (not a test): starts the backend stand-in, launches the manifest's launcher
 * CoverActivity_ in Robolectric, follows the screens the code starts as a user would, prints each
 * screen's class and visible texts, and draws the last screen to target/start.png.
 * Run it with `mvn -q -Pstart test`. Tests reuse its steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Static, so every open() in the JVM shares one pool, and settle() can watch it.
	 */
	private static ThreadPoolExecutor background;

	/** Starts the backend stand-in and routes the app's HTTP to it through the proxy setting. */
	public static BackendServer startBackend() throws Exception {
		BackendServer backend = BackendServer.start();
		// These proxy properties send the app's plain HTTP to the local server, which routes by
		// path whatever host a request names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
		return backend;
	}

	/** Starts an activity for the intent the code sent, as the system would. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Installed once, before the first activity starts, so background work runs on a pool
		// settle() can observe.
		if (background == null) {
			background = (ThreadPoolExecutor) Executors.newCachedThreadPool();
			BackgroundExecutor.setExecutor(background);
		}
		// setup() takes the activity through create, start, resume and visible.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the screen the activity asked for last, or returns null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// An implicit intent without a component is treated as no next screen.
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		// The class is loaded by the component's name, so the screen must be on the test
		// classpath.
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		return open((Class<Activity>) type, intent);
	}

	/** The user comes back to the activity, as when a screen above it closes: it pauses and resumes. */
	public static void backTo(Activity activity) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		settle();
	}

	/** Runs the main looper and waits for background work until the app is quiet. */
	public static void settle() {
		// At most 30 s; when that runs out it returns silently, even with work still pending.
		long end = System.currentTimeMillis() + 30000;
		long quietSince = 0;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Busy means a task running or queued on the pool. Main-looper work is only drained,
			// not counted.
			boolean busy = background != null && (background.getActiveCount() > 0 || !background.getQueue().isEmpty());
			long now = System.currentTimeMillis();
			if (busy) {
				quietSince = 0;
			} else if (quietSince == 0) {
				quietSince = now;
			} else if (now - quietSince > 300) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Goes from the launcher to the main screen; on a first start through the guide's start button. */
	public static Activity startToMain() throws Exception {
		Activity cover = open(CoverActivity_.class, new Intent(Intent.ACTION_MAIN));
		show(cover);
		Activity screen = cover;
		while (true) {
			// Peeked before next() takes the intent off the queue. When the cover started the
			// guide for a result, this is the request that receiveResult answers below.
			ShadowActivity.IntentForResult forResult = shadowOf(cover).peekNextStartedActivityForResult();
			Activity next = next(screen);
			// The walk ends on the first screen that starts nothing.
			if (next == null) {
				return screen;
			}
			show(next);
			if (next instanceof GuideActivity_) {
				tapGuideStart(next);
				shadowOf(cover).receiveResult(forResult.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
				settle();
				// The guide's result goes back to the cover, and the walk continues with whatever
				// the cover starts next.
				next = cover;
			}
			screen = next;
		}
	}

	/** Swipes to the guide's last page and taps its start button, the user's only way on. */
	private static void tapGuideStart(Activity guide) {
		// The pager is taken as guide_box's first child.
		ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.guide_box)).getChildAt(0);
		// Jumps to the last page without smooth scrolling; the start button is tapped from there.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		settle();
		System.out.println("tap: guide_go_login");
		guide.findViewById(R.id.guide_go_login).performClick();
		settle();
	}

	/** The texts a user sees on the activity's window. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view not shown hides its whole subtree, so children of a hidden group are skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are skipped, and the others are trimmed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	public static void show(Activity activity) {
		System.out.println("screen: " + activity.getClass().getName());
		System.out.println("  texts: " + texts(activity));
	}

	/** Draws the activity's window to a PNG file. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Android's createBitmap throws for a zero width or height, so the window must already be
		// laid out. NATIVE graphics mode makes draw() render real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("drawn: " + file.getAbsolutePath());
	}

	@Test
	public void start() throws Exception {
		BackendServer backend = startBackend();
		try {
			Activity main = startToMain();
			screenshot(main, new File("target/start.png"));
		} finally {
			backend.stop();
		}
	}
}
