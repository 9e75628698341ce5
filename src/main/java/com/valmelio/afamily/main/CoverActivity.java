/*
 * Splash screen that prepares each launch and then opens the main screen. It writes the
 * placeholder session id "noid" into preferences and clears cookies. It shows the guide screen
 * when the appInit preference is false, and the guide's return continues to the version check.
 * With a network, the update tool's callbacks decide the path: an up-to-date app starts location,
 * download progress drives a dialog, a finished download clears preferences and closes, and a
 * failure closes or alerts. Without a network it goes straight to location. The first location fix
 * stores a city code in IFamilyApplication.curCity, then showMain opens MainActivityNew and
 * finishes this screen.
 */
package com.valmelio.afamily.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.sharedpreferences.Pref;
import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.controller.more.VersionUpdateTools;
import com.valmelio.afamily.controller.more.VersionUpdateTools_;
import com.valmelio.afamily.lead.GuideActivity_;
import com.valmelio.afamily.sharedpref.ComPref_;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.base.BaseApplication;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.net.NetworkTool;

/**
 * 欢迎界面
 */
@EActivity(R.layout.com_activity_cover)
public class CoverActivity extends Activity implements BDLocationListener{
	@ViewById
	ProgressBar guide_progress;
	/**
	 * Preferences injected by AndroidAnnotations; its appInit flag decides whether the guide is
	 * shown first.
	 */
	@Pref
	ComPref_ comPref;
	private Context mContext;
	/**
	 * Created in checkVersion before the update check starts; setProgressUpdate uses it, so
	 * progress callbacks depend on that assignment having happened.
	 */
	private ProgressDialog progressDialog;
	/** 定位服务 */
	private LocationClient mLocClient;
	private LocationClientOption option;

	/**
	 * Runs once the layout and injected views are ready, so init() can already use comPref and
	 * start other screens.
	 */
	@AfterViews
	void AfterViews() {
		// 全局异常处理
		BadHandler.getInstance().init(this);
		// 添加到Activity列表
		ConstantTools.activityList.add(this);
		mContext = this;
		init();
		// Read after init() has already started the guide or the version check; the launch-source
		// statics become null when the extras lack these keys.
		Bundle bundle  =  getIntent().getExtras();
		if(bundle!=null){
			ConstantTools.appComeFrom = bundle.getString("comefrom");
			ConstantTools.appComeFromPhone =bundle.getString("comefromphone");
		}
	}

	
	private void init() {
		
		// A second preference instance on the application context writes the literal "noid" as
		// session id before anything else runs.
		ComPref_  comPress = new ComPref_(BaseApplication.getAppContext());
		comPress.edit().getsessionid().put("noid").apply();
		//清除到登陆后的数据
		EAppUtils.removeCookie();
		// False means the guide has not been completed; it is started with request code 1, and
		// onActivityResult continues to checkVersion, so both branches reach the version check.
		boolean isFirst = comPref.appInit().get();
		if (!isFirst) {
			Intent intent = new Intent();
			intent.setClass(this, GuideActivity_.class);
			startActivityForResult(intent, 1);
		} else {
			//网络判断
			checkVersion();
		}
	}
	
			/**
			 * 检查更新
			 */
	
	public void checkVersion() {
		boolean isExist = NetworkTool.isNetworkAvailable(this);
			// Offline launches skip the update check entirely and go to location, which still ends
			// in showMain.
			if (!isExist) {
				// 没网络
				setLocaltion();
			}else{
				//进行版本检测
				VersionUpdateTools.OnReInstallListener listener = new VersionUpdateTools.OnReInstallListener() {
					@Override
					public void onApkDown() {
						// Clears every preference in ComPref_, appInit included, so the next
						// launch shows the guide again.
						comPref.edit().clear().apply();
						CoverActivity.this.finish();
					}
					
					@Override
					public void onFailure(int ecode, String msg) {
						// A user cancel closes the splash; other errors show an alert whose
						// positive button closes it, while other buttons only dismiss the dialog.
						if(ecode == VersionUpdateTools.ERROR_USERCANCEL){
							//强制退出系统
							CoverActivity.this.finish();
						}else{
							DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch(which){
									case DialogInterface.BUTTON_POSITIVE:
										CoverActivity.this.finish();
										break;
									default:
										break;
									}
									dialog.dismiss();
								}
							};
							DialogUtils.showAlertDialog(mContext,"软件更新", "网络连接异常，请稍后重试",android.R.drawable.ic_dialog_info,new String[] { "关闭" },onclick);
						}
					}
					@Override
					public void onApkLatest(int ecode ,String msg) {
						//开始定位
						setLocaltion();
					}
					
					@Override
					public void onProgressUpdate(int values) {
						//更新进度条
						setProgressUpdate(values);
					}
				};
				// Created before the update tool runs so that progress callbacks find it; it only
				// becomes visible on the first progress update.
				progressDialog = DialogUtils.showProgressDialog(this, "正在下载", "请稍候...",ProgressDialog.STYLE_HORIZONTAL);
				// "0" uses the update tool's default source; any other value passes an explicit
				// JSON address for the alternate channel.
				if(ConstantTools.comeFrom.equals("0")){
					VersionUpdateTools_.getInstance_(this).excute(listener,true);
				}else{
					VersionUpdateTools_.getInstance_(this).excute("http://203.0.113.10/aFamily2/app/360/aFamily360.json",listener,true);
				}
				
			}
	
	}
	/**
	 * 显示进度条
	 * @param values
	 */
	@UiThread
	public void setProgressUpdate(int values) {
		// @UiThread makes the generated subclass post this to the main thread, so the update tool
		// may report progress from a background thread.
		progressDialog.show();
		showMsg("当前进度 ： " + values + "%", values);
	}
	/**
	 * 更新进度条值
	 * @param msg
	 * @param progress
	 */
	private void showMsg(String msg, int progress) {
		// Non-positive values leave the bar unchanged; for example, 0 keeps its initial position
		// and 45 moves it to 45.
		if (progress > 0) {
			progressDialog.setProgress( progress);
		}
	}
	
	/**
	 * Counts a launch through appClicks only when online, opens the main screen with the zoom-in
	 * animation, then finishes so Back cannot return here.
	 */
	public void showMain(){
		//处理启动次数
		 boolean isExist = NetworkTool.isNetworkAvailable(this);
		 if(isExist){
			 ConstantTools.appClicks();
		 }
		 Intent intent = new Intent(this, MainActivityNew.class);
		 startActivity(intent);
		 overridePendingTransition(R.anim.zoomin, 0);
		 this.finish();
		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the guide; the result code is ignored, so any return from the guide,
		// including Back, moves on to the version check.
		if (requestCode == 1) {
			// 网络判断
			checkVersion();
		}
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	
	/**
	 * 开始定位
	 */
	private void setLocaltion() {
		// 声明LocationClient类
		mLocClient = new LocationClient(this);
		// This activity receives the fix in onReceiveLocation, which stops the client and leaves
		// the splash.
		mLocClient.registerLocationListener(this);
		option = new LocationClientOption();
		// 打开GPS
		option.setOpenGps(true);
		option.setPriority(1); // 设置GPS为优先，精度较高，室内室外都可以用；设置Network为优先，精度较差，但是定位快
		// A scan span of 0 asks for a single fix rather than periodic updates.
		option.setScanSpan(0);
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置返回值的坐标类型,该处填bd09ll
		option.disableCache(true); // 禁止启用缓存定位
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	
	/* (non-Javadoc)
	 * @see com.baidu.location.BDLocationListener#onReceiveLocation(com.baidu.location.BDLocation)
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		String  cityName= location.getCity();  
		String code = location.getCityCode();
	 // Only a null city name triggers the fixed fallback code; a non-null name with a null code
	 // stores null.
	 if(cityName == null){
		 code="176";
	 }
		IFamilyApplication.curCity = code;
		// Stopped before showMain so no further fixes arrive after this activity finishes.
		mLocClient.stop();
		showMain();
	}


	/* (non-Javadoc)
	 * @see com.baidu.location.BDLocationListener#onReceivePoi(com.baidu.location.BDLocation)
	 */
	@Override
	public void onReceivePoi(BDLocation location) {
	}
	
}
