/*
 * Downloads one file on a worker thread and mirrors its progress in one notification. onBind
 * stores the extras and creates the channel; the client then registers a callback and starts or
 * cancels the download through DownloadBinder. download() writes to external storage, or to the
 * app's files directory when none is mounted, and post() hands results to the callback on the main
 * looper. The volatile canceled flag links the caller's thread to the worker.
 */
package com.valmelio.eapp.support.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.valmelio.common.tool.file.FileTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务: a bound service that downloads the file at the "url" extra, shows its progress in a
 * notification with the "icon" and "name" extras, and reports to the callback on the main thread:
 * Integer percentages while loading, then "finish#" + the saved path.
 */
public class DownloadService extends Service {

	private static final String TAG = "DownloadService";
	/**
	 * All notifications use one id, so each progress update and the failure text replace the
	 * previous one.
	 */
	private static final int NOTIFY_ID = 0;
	private static final String CHANNEL_ID = "download";

	private final DownloadBinder binder = new DownloadBinder();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private NotificationManager notificationManager;

	private int icon;
	private String name;
	private String url;

	private ICallbackResult callback;
	private volatile boolean canceled;
	private Thread downThread;

	/** 下载结果回调 */
	public interface ICallbackResult {
		void OnBackResult(Object result);
	}

	public class DownloadBinder extends Binder {

		public void start() {
			// A second start() while a download is still running is ignored; once it has ended, a
			// new thread downloads the same url again.
			if (downThread == null || !downThread.isAlive()) {
				canceled = false;
				downThread = new Thread(new Runnable() {
					public void run() {
						download();
					}
				});
				downThread.start();
			}
		}

		public void cancel() {
			canceled = true;
		}

		public void cancelNotification() {
			// onBind must have run first, since notificationManager is only set there.
			notificationManager.cancel(NOTIFY_ID);
		}

		public boolean isCanceled() {
			return canceled;
		}

		public void addCallback(ICallbackResult callback) {
			DownloadService.this.callback = callback;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		icon = intent.getIntExtra("icon", android.R.drawable.stat_sys_download);
		name = intent.getStringExtra("name");
		url = intent.getStringExtra("url");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Android 8.0 and later do not show notifications whose channel does not exist, so the
		// channel is made here before newBuilder uses CHANNEL_ID.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
					NotificationManager.IMPORTANCE_LOW));
		}
		return binder;
	}

	private void download() {
		String fileName = Uri.parse(url).getLastPathSegment();
		// E.g. ".../app-2.1.apk" keeps "app-2.1.apk", while ".../get?id=7" has the last segment
		// "get" and becomes name + ".apk".
		if (fileName == null || !fileName.endsWith(".apk")) {
			// 安装只接受 .apk 文件
			fileName = name + ".apk";
		}
		String dir = FileTool.getSDPath();
		File file = new File(dir != null ? dir : getFilesDir().getPath(), fileName);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// This is -1 when the server sends no Content-Length, and then no progress is reported
			// at all.
			long length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			long count = 0;
			int lastPercent = -1;
			int n;
			while (!canceled && (n = is.read(buf)) != -1) {
				fos.write(buf, 0, n);
				count += n;
				if (length > 0) {
					// Long arithmetic keeps count * 100 from overflowing; e.g. 500,000 of
					// 2,000,000 bytes gives 25. A report goes out only when the whole percent
					// changes, so at most 101 times.
					int percent = (int) (count * 100 / length);
					if (percent != lastPercent) {
						lastPercent = percent;
						notifyProgress(percent);
						post(Integer.valueOf(percent));
					}
				}
			}
			fos.close();
			is.close();
			notificationManager.cancel(NOTIFY_ID);
			// A cancelled download leaves no partial file and sends no result to the callback.
			if (canceled) {
				file.delete();
			} else {
				post("finish#" + file.getPath());
			}
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + url, e);
			file.delete();
			notifyText("下载失败");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void post(final Object result) {
		handler.post(new Runnable() {
			public void run() {
				// The callback is read when the runnable runs, so one added after posting still
				// gets the result; with none set, the result is dropped.
				if (callback != null) {
					callback.OnBackResult(result);
				}
			}
		});
	}

	private void notifyProgress(int percent) {
		Notification.Builder builder = newBuilder();
		builder.setContentText("正在下载 " + percent + "%");
		builder.setProgress(100, percent, false);
		builder.setOngoing(true);
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	private void notifyText(String text) {
		Notification.Builder builder = newBuilder();
		builder.setContentText(text);
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	@SuppressWarnings("deprecation")
	private Notification.Builder newBuilder() {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(icon);
		builder.setContentTitle(name);
		return builder;
	}
}
