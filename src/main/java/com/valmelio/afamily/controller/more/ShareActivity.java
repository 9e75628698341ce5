package com.valmelio.afamily.controller.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.googlecode.androidannotations.annotations.EActivity;
import com.valmelio.afamily.R;

/**
 * 分享: hands a text naming the app and its download address to the system share chooser, then
 * closes. It has no layout of its own.
 */
@EActivity
public class ShareActivity extends Activity {

	/** The address under which the code publishes the app (its update files live there). */
	private static final String DOWNLOAD_URL = "http://203.0.113.10/aFamily2/app/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appName = getString(R.string.app_name);
		// Plain text only, so any app that accepts text/plain can receive the message.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		intent.putExtra(Intent.EXTRA_TEXT, "我正在使用" + appName + "，快来下载吧：" + DOWNLOAD_URL);
		// createChooser always shows the picker. The chooser is its own activity, so this one can
		// finish at once.
		startActivity(Intent.createChooser(intent, "分享到"));
		finish();
	}
}
