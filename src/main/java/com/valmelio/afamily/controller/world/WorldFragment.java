/*
 * Loads the product catalogue through ProductService and keeps the products whose type has
 * AiTsing1 "2" and whose own AiPsing1 is "2". Among those it picks each product with a fixed name,
 * opens its pass URL in the embedded WebView and copies its package and activity fields into the
 * static apk* fields. If that package is installed, the login bar is shown. A user who is not
 * logged in is sent to login, and the result comes back through onActivityResult with
 * REQUEST_WORLD_CODE. A logged-in user gets a validation code from ShareYouService, and the
 * external activity is launched with or without it.
 */
package com.valmelio.afamily.controller.world;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.other.SlidingFragmentActivity;
import com.valmelio.afamily.service.CountService;
import com.valmelio.afamily.service.ProductService;
import com.valmelio.afamily.service.ShareYouService;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.afamily.util.ProductUtil;
import com.valmelio.base.BaseApplication;
import com.valmelio.cmappafamily.app.model.MoreProduct;
import com.valmelio.cmappafamily.app.model._Aitype;
import com.valmelio.cmappafamily.app.model._Product;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.tool.phone.PhoneManager;
import com.valmelio.common.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import gallerex.protocol.jsonrpc.client.Session;

/**
 * 世界全局对象
 */
@EFragment(R.layout.activity_world)
public class WorldFragment extends Fragment {
	/**
	 * Cleared and refilled on each successful catalogue load, so a reload never keeps products
	 * from the previous one.
	 */
	private List<_Product> bigimglist = new ArrayList<_Product>();
	private ShareYouService shareYouService=new ShareYouService();
	/**
	 * Set from the matched product's id in initimglist and read by the download listener for
	 * counting; it stays null until a product matches.
	 */
	private String productId;
	private CountService countService = new CountService();
	/**
	 * Request code passed to the login screen; onActivityResult reacts only to this value.
	 */
	public static int REQUEST_WORLD_CODE=200;
	@ViewById
	LinearLayout ll_login,rl_log_return;
	@ViewById(R.id.webview)
	WebView webview;
	@ViewById(R.id.pb_1)
	ProgressBar progressBar;
	@ViewById
	TextView tv_log_head;

	private ProgressHUD progressHUD;

	private Session session;
	private String username;

	/**
	 * Static, so shared by every instance of this fragment; toShareYou and showShareYou write
	 * them, and apkPackageName plus apkActivityName form the ComponentName that gets launched.
	 */
	public static String  apkSourceId="";
	public static String  apkPackageName="";
	public static String  apkActivityName="";
	public static String  AiPname="";
	public static String  AiPpassurl="";
	@AfterViews
	void afterViews() {
		tv_log_head.setText("分享•家");
		rl_log_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The cast assumes the host activity is a SlidingFragmentActivity; toggle opens or
				// closes its side menu.
				SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
				sfa.toggle();
			}
		});

		ll_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Username is re-read from the RPC session on every click, so a login completed
				// after the page loaded is picked up.
				session = GlobalRPCTools.getClient().getSession();
				username = (String)session.getAttribute("_SESSION_USERNAME");

				if(StringUtils.isBlank(username)){
					EAppUtils.showUserLogin(getActivity(), REQUEST_WORLD_CODE );
				}else{
					getShareYouRPC_validcode();
				}

			}
		});

		// Runs after view injection because the callbacks below touch webview, progressBar and
		// ll_login.
		initAllData();
	}

	private void initAllData(){
		ProductService productService=new ProductService();
		productService.getMoreList( new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object data) {
				MoreProduct moreInfor = (MoreProduct)data;
				if(moreInfor!=null){
					// initProducts must run first so getProductTypeList returns the types from
					// this response.
					ProductUtil.getInstance().initProducts(moreInfor.getAtlist(), moreInfor.getPlist());
					bigimglist.clear();
					for (_Aitype one:ProductUtil.getInstance().getProductTypeList()) {
						// The null and empty check guards the equals("2") call that follows.
						if(one.getAiTsing1()!=null&&!one.getAiTsing1().equals("")){
							if(one.getAiTsing1().equals("2")){
								List<_Product> topimglist=one.getPlist();
								for (_Product product : topimglist) {
									//大图集合
									if(product.getAiPsing1().equals("2")){
										bigimglist.add(product);
									}
								}
							}
						}
					}
					initimglist();
				}
			}
			@Override
			public void onFailure(Throwable error, String content, long statusCode) {
				// On failure only the server's message is shown; the WebView loads nothing and
				// ll_login keeps its layout state.
				DialogUtils.showToast(content);
			}
		});
	}
	private void initimglist() {
		/** 和你分享 */
		for (int i = 0; i < bigimglist.size(); i++) {
			_Product infor = bigimglist.get(i);
			if (infor.getAiPname().equals("和你分享")) {
				productId = infor.getAiPid()+"";
				ConstantTools.productClicks(productId);  //产品点击
				init(infor.getAiPpassurl());
				toShareYou(infor);
			}
		}
	}

	/**
	 * 初始化
	 */
	private void init(String myURL) {
		// 声明WebSettings子类
		WebSettings webSettings = webview.getSettings();
		// 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
		webSettings.setJavaScriptEnabled(true);
		// Exposes JavaScriptInterface to page scripts under the name "main"; its showSms method
		// has an empty body.
		webview.addJavascriptInterface(new JavaScriptInterface(),
				"main");
		webview.setDownloadListener(new MyWebViewDownLoadListener());// 下载监听
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loadView routes every in-page navigation through loadView,
				// so each URL gets the session sync before loading.
				loadView(view, url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Both the bar and the WebView are hidden, and no code in this class makes the
				// WebView visible again.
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
				// newProgress runs from 0 to 100, which matches the bar's range.
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
		loadView(webview,myURL);
	}

	/**
	 * 加载VIEW
	 * @param webView
	 * @param url
	 */
	private void loadView(WebView webView,String url){
        // The sync is called for each URL before loadUrl, so it happens ahead of the request for
        // that page.
        GlobalRPCTools.setSessionSync(url);
        webView.loadUrl(url);
	}
	/**
	 * 和你分享
	 */
	private void toShareYou(_Product productInfor){
		session = GlobalRPCTools.getClient().getSession();
		username = (String) session.getAttribute("_SESSION_USERNAME");
		apkSourceId=(String)session.getAttribute("_SESSION_SHAREYOU_SOURCEID");
		apkPackageName=productInfor.getAiPsing6();
		apkActivityName=productInfor.getAiPsing7();
		AiPname=productInfor.getAiPname();
		AiPpassurl=productInfor.getAiPpassurl();
		isInstalled_ShareYou();
	}

	/**
	 * ll_login is shown only when the target package is installed. The login or code request runs
	 * at load time, without a tap.
	 */
	private void isInstalled_ShareYou(){
		boolean flag = PhoneManager.isAppInstalled(BaseApplication.getAppContext(), apkPackageName);
		if(flag){
			if(StringUtils.isBlank(username)){//未登录
				EAppUtils.showUserLogin(getActivity(), REQUEST_WORLD_CODE );
			}else{
				getShareYouRPC_validcode();
			}
			ll_login.setVisibility(View.VISIBLE);
		}else{
			ll_login.setVisibility(View.GONE);
		}
	}

	/**
	 * Reached from the login-bar click, from isInstalled_ShareYou and from a successful login
	 * result; the HUD is dismissed on both outcomes.
	 */
	public void getShareYouRPC_validcode(){
		progressHUD = DialogUtils.showProgressHUD(getActivity(),"正在申请,验证信息");
		shareYouService.getShareData(new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object data) {
				progressHUD.dismiss();
				String validcode=(String)data;
				showShareYou(validcode);
			}
			@Override
			public void onFailure(Throwable error, String content, long statusCode) {
				progressHUD.dismiss();
				// Passing an empty code sends showShareYou into its ACTION_MAIN branch, so the
				// external app still opens without extras.
				showShareYou("");	//error,打开分享通
			}
		});
	}

	/**
	 * For example, a code of "8f2" launches ACTION_VIEW with source_id, mobile and validcode
	 * extras, while a blank code launches plain ACTION_MAIN.
	 */
	private void showShareYou(String validcode){
        if (StringUtils.isNotBlank(validcode)){
            Session session = GlobalRPCTools.getClient().getSession();
            String  username = (String)session.getAttribute("_SESSION_USERNAME");
            apkSourceId=(String)session.getAttribute("_SESSION_SHAREYOU_SOURCEID");
            Bundle bundle = new Bundle();//通知模块与分享通模块数据
            // The session's source id must be a numeric string, since Integer.valueOf throws
            // NumberFormatException otherwise.
            bundle.putInt("source_id", Integer.valueOf(apkSourceId));
            bundle.putString("mobile", username);
            bundle.putString("validcode", validcode);

            ComponentName comp = new ComponentName(apkPackageName, apkActivityName);
            Intent mIntent = new Intent();
            mIntent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK starts the external activity in its own task rather than this
            // app's back stack.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setComponent(comp);
            mIntent.setAction(Intent.ACTION_VIEW);
            getActivity().startActivity(mIntent);

        }else{
            ComponentName comp = new ComponentName(apkPackageName, apkActivityName);
            Intent mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setComponent(comp);
            mIntent.setAction(Intent.ACTION_MAIN);
            getActivity().startActivity(mIntent);
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled login or any other request code does nothing.
		if(requestCode==REQUEST_WORLD_CODE&&resultCode==Activity.RESULT_OK){
			getShareYouRPC_validcode();
		}
	}
	public class  JavaScriptInterface{
		@JavascriptInterface
		public void showSms(String content1){

		}

	}
	/**
	 * 下载监听器
	 *
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The download URL goes to whatever app handles ACTION_VIEW for it, and the download
			// is then counted against productId.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getActivity().startActivity(intent);
			ConstantTools.downProduct(productId);
		}
	}
}
