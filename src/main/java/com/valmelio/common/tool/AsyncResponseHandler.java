package com.valmelio.common.tool;

import android.os.Handler;
import android.os.Looper;

/**
 * 异步调用的回调。
 * <p>
 * The send methods may be called from any thread; onSuccess and onFailure always run on the main
 * looper, also when the handler was made on a thread without a looper.
 */
public class AsyncResponseHandler {

	/**
	 * Tied to the main looper, not the creating thread's, so it can be built on any thread;
	 * callbacks are always posted, never run inside the send call.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncResponseHandler() {
	}

	/** 成功回调，在主线程执行 */
	public void onSuccess(Object content) {
	}

	/** 失败回调，在主线程执行 */
	public void onFailure(Throwable error, String msg, long code) {
	}

	public void sendSuccessMessage(final Object content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onSuccess(content);
			}
		});
	}

	public void sendFailureMessage(final Throwable error, final String msg, final long code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onFailure(error, msg, code);
			}
		});
	}
}
