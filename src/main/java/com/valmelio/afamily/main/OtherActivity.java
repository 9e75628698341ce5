/*
 * Shows a web page under a progress bar and a custom title bar. AfterViews registers the activity
 * in ConstantTools.activityList, reads url and name from the intent, sets up the title and then
 * configures the WebView and loads the page. The WebViewClient keeps followed links inside the
 * view and shows or hides the bar, while the WebChromeClient feeds it progress. The back key walks
 * the page history before it closes the activity. AfterViews needs webview and progressBar bound
 * before it runs, as the subclasses do.
 */
package com.valmelio.afamily.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.base.BaseActivity;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.BadHandler;

/**
 * 网页界面: shows the page in the "url" extra under the title in the "name" extra. Callers also
 * put an "id" (Long, int or String) and sometimes a "flag"; the page itself does not need them.
 * Other3Activity_ and OtherHeJiaHuanActivity_ are this same screen.
 */
@SuppressLint("SetJavaScriptEnabled")
@EActivity(R.layout.activity_other)
public class OtherActivity extends BaseActivity {

	@ViewById(R.id.webview)
	WebView webview;
	@ViewById(R.id.pb_1)
	ProgressBar progressBar;

	/**
	 * From the "url" extra; null if the extra is absent.
	 */
	private String url;
	private String name;

	@AfterViews
	void AfterViews() {
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		url = getIntent().getStringExtra("url");
		name = getIntent().getStringExtra("name");
		// name must be read first, because initActionBar writes it into the title.
		initActionBar();
		init();
	}

	private void init() {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;// 交给WebView自己加载
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On a load error, both the bar and the page view are hidden, so nothing shows in
				// that area.
				progressBar.setVisibility(View.GONE);
				webview.setVisibility(View.GONE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}

		});
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100, which matches a ProgressBar left at its default
				// maximum.
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}

		});
		// 同步会话后加载页面
		GlobalRPCTools.setSessionSync(url);
		webview.loadUrl(url);
	}

	private void initActionBar() {
		ActionBarUtils.setupActionBar(this, getSupportActionBar(),
				R.layout.info_title);
		// The custom view installed by setupActionBar holds the title text and the back area.
		View titleView = getSupportActionBar().getCustomView();
		TextView title_name = (TextView) titleView
				.findViewById(R.id.tv_log_head);
		title_name.setText(name);
		LinearLayout info_return_btn = (LinearLayout) titleView
				.findViewById(R.id.rl_log_return);
		info_return_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * A first back press is consumed, returning true. Held-key repeats (repeat count above zero)
	 * and other keys go to the parent.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先后退网页, 没有历史时关闭
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
