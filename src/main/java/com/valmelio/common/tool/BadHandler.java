package com.valmelio.common.tool;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常处理：记录未捕获的异常，再交给原来的默认处理器。
 */
public class BadHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "BadHandler";

	private static final BadHandler instance = new BadHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;

	private BadHandler() {
	}

	public static BadHandler getInstance() {
		return instance;
	}

	/**
	 * Every screen calls this; the handler is installed once, so the previous default handler is
	 * kept and never replaced by this one.
	 */
	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Comparing with this stops a second init from saving this handler as its own delegate,
		// which would make uncaughtException call itself without end.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
		// With no earlier handler the exception is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
