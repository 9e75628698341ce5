/*
 * Shows a web page in an embedded WebView, with the page address and header title passed as intent
 * extras. Links containing "index.php" stay inside the WebView. Other links are handed to an
 * outside app through an ACTION_VIEW intent, and two kinds of link first require a particular
 * client app to be installed. A progress bar follows page loading through the WebViewClient and
 * WebChromeClient callbacks. The back key and the header's return button step back through web
 * history or close the screen, and closing clears the shared ConstantTools.flagQpg flag.
 */
package com.valmelio.afamily.main;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.valmelio.base.BaseActivity;
import com.valmelio.base.BaseApplication;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.phone.PhoneManager;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "HandlerLeak" })
@EActivity(R.layout.activity_other)
public class PassWebActivity extends BaseActivity {

	public static final int REQUEST_CODE = 100;
	public static final int REQUEST_CODE_JXHD = 200;

	@ViewById(R.id.webview)
	WebView webview; // 内容区域
	@ViewById(R.id.pb_1)
	ProgressBar progressBar;
	private String productId;
	private String url;
	private String name;

	@AfterViews
	void AfterViews() {
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		// getExtras() must be non-null and carry "url" and "name" strings. name has to be read
		// before initActionBar, which puts it in the header, and url before init, which loads it.
		url = getIntent().getExtras().getString("url");
		name = getIntent().getExtras().getString("name");
		initActionBar();
		init();
	}

	private void init() {
		// 获取主页网页设置
		WebSettings webSettings = webview.getSettings();
		// 是否支持javascript
		webSettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isAppInstalled = true;
				if (url.contains("index.php")) {
					return false;
				} else {
					if (url.contains("videoshare")) {
						// 判断是否已安装对应客户端
						isAppInstalled = PhoneManager.isAppInstalled(
								BaseApplication.getAppContext(), "com.sx.temobi.video");
						if (!isAppInstalled) {
							DialogUtils.showAlertDialog(PassWebActivity.this, "请先下载和你分享客户端");
							return true;
						}
					}else if(url.contains("travel")){
						// 判断是否已安装对应客户端
						isAppInstalled = PhoneManager.isAppInstalled(
								BaseApplication.getAppContext(), "com.nuoter.travel");
						if (!isAppInstalled) {
							DialogUtils.showAlertDialog(PassWebActivity.this, "请先下载山西旅游客户端");
							return true;
						}
					}
					// 其他链接交给外部应用打开
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// If no app handles the link, the exception is swallowed and the method still
					// returns true, so nothing opens.
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				}
				return isAppInstalled;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// webview的加载错误处理
				progressBar.setVisibility(View.GONE);
				// On a load error the WebView is hidden, not left showing a browser error page,
				// until the next page starts.
				webview.setVisibility(View.GONE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The progress bar appears on every page start and is hidden again in
				// onPageFinished or onReceivedError.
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
				// 进度条
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});

		webview.loadUrl(url);

	}

	/**
	 * 初始化头部
	 */
	private void initActionBar() {
		ActionBarUtils.setupActionBar(this, getSupportActionBar(),
				R.layout.info_title);
		View titleView = getSupportActionBar().getCustomView();
		TextView title_name = (TextView) titleView
				.findViewById(R.id.tv_log_head);// 设置头的txt
		title_name.setText(name);
		LinearLayout info_return_btn = (LinearLayout) titleView // 头部的返回钮
				.findViewById(R.id.rl_log_return);
		info_return_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ConstantTools.flagQpg = false;
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean mark = false;
		// Only the first back event is handled here. Held-down repeats (getRepeatCount() > 0) and
		// all other keys go to the superclass. Back steps through web history first and closes the
		// screen only when no history is left.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (webview.canGoBack()) {
				webview.goBack();
			} else {
				ConstantTools.flagQpg = false;
				finish();
			}
			mark = true;
		} else {
			mark = super.onKeyDown(keyCode, event);
		}
		return mark;
	}
	

	@Override
	protected void onResume() {
		// When ConstantTools.flagRefreshQpg is set, init() runs again, which re-creates both
		// clients and reloads url from the start.
		if(ConstantTools.flagRefreshQpg){
			init();
		}
		super.onResume();
	}
}
