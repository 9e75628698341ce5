/*
 * Shows one or two web pages in a single WebView, selected by two tab headers, with the URLs and
 * titles taken from the intent extras. Each load first passes the URL to
 * GlobalRPCTools.setSessionSync. Tapping a tab clears the WebView's cache, form data and history
 * and then reloads that tab's page. Pages can call startVideoActivity through the
 * "synchroClassroom" JavaScript bridge; the call posts message 6 to mHandler, which starts
 * Video1Activity. The count field tracks in-page link navigations so the back key steps back only
 * through those and then finishes.
 */
package com.valmelio.afamily.main;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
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

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "HandlerLeak" })
@EActivity(R.layout.activity_other1)
public class Other1Activity extends BaseActivity {

	@ViewById
	View line1;
	@ViewById
	View line2;
	@ViewById
	TextView other_one;
	@ViewById
	TextView other_two;
	@ViewById(R.id.webview)
	WebView webview;
	@ViewById(R.id.pb_1)
	ProgressBar progressBar;

	private String url;
	private String name;
	private String url2;
	private String name2;
	private Handler mHandler;
	// count is the number of same-site link loads since the last tab switch, and it bounds how
	// many times back calls goBack.
	private int count = 0;

	@AfterViews
	void AfterViews() {

		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);

		// The intent must carry extras with at least "url"; "url2", "name" and "name2" may be
		// absent, which leaves them null.
		url = getIntent().getExtras().getString("url");
		name = getIntent().getExtras().getString("name");
		url2 = getIntent().getExtras().getString("url2");
		name2 = getIntent().getExtras().getString("name2");

		if (name != null) {
			other_one.setText(name);
		}
		if (name2 != null) {
			other_two.setText(name2);
		}

		// 初始化actionBar
		initActionBar();
		// handler() runs before init() so mHandler exists before any page can call the JavaScript
		// bridge.
		handler();
		init();

		other_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// count is reset because the history is cleared just before the reload.
				count = 0;
				other_one.setTextColor(getResources().getColor(R.color.other_textcolor_xuanzhong));
				line1.setBackgroundResource(R.color.other_linecolor_xuanzhong);

				other_two.setTextColor(getResources().getColor(R.color.other_textcolor_weixuan));
				line2.setBackgroundResource(R.color.other_linecolor_weixuan);

				webview.clearCache(true);
				webview.clearFormData();
				webview.clearHistory();
				loadView(webview, url);

			}
		});

		other_two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				count = 0;

				other_two.setTextColor(getResources().getColor(R.color.other_textcolor_xuanzhong));
				line2.setBackgroundResource(R.color.other_linecolor_xuanzhong);

				other_one.setTextColor(getResources().getColor(R.color.other_textcolor_weixuan));
				line1.setBackgroundResource(R.color.other_linecolor_weixuan);

				// With no url2, the second tab's highlight still changes but the WebView keeps its
				// current page.
				if (url2 != null) {

					webview.clearFormData();
					webview.clearCache(true);
					webview.clearHistory();
					loadView(webview, url2);
				}

			}
		});

	}

	// 初始化view
	private void init() {
		webview.getSettings().setJavaScriptEnabled(true);
		// Pages reach JavaScriptInterface under the global name "synchroClassroom".
		webview.addJavascriptInterface(new JavaScriptInterface(this),
				"synchroClassroom");
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link off the screen's own sites opens in the browser, away from the bridge.
				Uri link = Uri.parse(url);
				String host = link.getHost();
				// A link stays inside the WebView only when its host equals the host of url or of
				// url2. A link with no host, such as a mailto link, is sent outside.
				if (host == null || !(host.equals(Uri.parse(Other1Activity.this.url).getHost())
						|| (url2 != null && host.equals(Uri.parse(url2).getHost())))) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, link));
					} catch (ActivityNotFoundException e) {
					}
					return true;
				}
				// Only links loaded inside the WebView are counted, so back steps over exactly
				// these.
				count++;
				return false;// 交给WebView自己加载
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A load error hides the WebView; the next onPageStarted shows it again.
				progressBar.setVisibility(View.GONE);
				webview.setVisibility(View.GONE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
				webview.setVisibility(View.VISIBLE);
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
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}

		});

		loadView(webview, url);

	}

	// Bridge methods run on a WebView thread, not the UI thread, so startVideoActivity hands off
	// to mHandler instead of starting an activity itself.
	public class JavaScriptInterface {

		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void startVideoActivity(String videoUrl) {

			Message m = new Message();
			m.obj = videoUrl;
			m.what = 6;
			mHandler.sendMessage(m);
		}
	}

	private void handler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 6:
					String url = (String) msg.obj;
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					intent.putExtra("vedio.url", url);
					intent.setClass(Other1Activity.this, Video1Activity.class);
					startActivity(intent);
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	// 同步会话后加载页面
	private void loadView(WebView webView, String url) {

		// The session is synced for this URL before loadUrl so the page request carries it.
		GlobalRPCTools.setSessionSync(url);
		webView.loadUrl(url);

	}

	private void initActionBar() {

		ActionBarUtils.setupActionBar(this, getSupportActionBar(),
				R.layout.info_title);

		View titleView = getSupportActionBar().getCustomView();

		TextView title_name = (TextView) titleView
				.findViewById(R.id.tv_log_head);

		// The action bar title is always the first tab's name, whichever tab is showing.
		title_name.setText(name);

		LinearLayout info_return_btn = (LinearLayout) titleView
				.findViewById(R.id.rl_log_return);

		info_return_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 改写物理按键－返回的逻辑

		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			// For example, after two same-site link taps count is 2: two back presses call goBack,
			// and the third finishes the activity even if the WebView could still go back.
			if (webview.canGoBack()) {
				if (count > 0) {
					count--;
					webview.goBack();
				} else
					finish();
			} else
				finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

}
