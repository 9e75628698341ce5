/*
 * Application subclass that, on creation, stores the application context in a static field and
 * sets up the shared image loader with memory and disc caching. The static helpers then depend on
 * that context: device info is fetched once and cached, and the keyboard helper gets the input
 * method service from it. Toasts go through DialogUtils. A static map keyed by activity simple
 * name records open activities, so closeActivityAll can finish each one and then empty the map.
 */
package com.valmelio.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.phone.PhoneManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * App全局
 * 
 */
public class BaseApplication extends Application {

	private static final Logger logger = LoggerFactory.getLogger(BaseApplication.class);
	private static Context context;
	private static PhoneManager.PhoneDeviceInfor phoneDeviceInfor;
	
	/**
	 * Keyed by simple class name, so registering a second instance of the same activity class
	 * replaces the first, and only the latest one is finished later.
	 */
	public static HashMap<String, Activity> tempActivity = new HashMap<String, Activity>(); 
	
	@Override
	public void onCreate() {
		super.onCreate();
		logger.debug("BaseApplication onCreate");
		// Must be set before any static helper runs; getDeviceInfor and hideKeyboard read it.
		context = getApplicationContext(); 

		
		// 配置图片加载器
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).
				denyCacheImageMultipleSizesInMemory().defaultDisplayImageOptions(defaultOptions).build();
		ImageLoader.getInstance().init(config);
		logger.debug("配置图片加载器结束");
	}
	
	public static Context getAppContext() {
		return context;
	}
	
	public static void setAppContext(Context mContext) {
		context = mContext;
	}
	
	/**
	 * Lazy cache: the first call asks PhoneManager using the stored context, and later calls reuse
	 * that object while it is non-null.
	 */
	public static PhoneManager.PhoneDeviceInfor getDeviceInfor(){
		if(phoneDeviceInfor==null){
			phoneDeviceInfor=PhoneManager.getDeviceInfor(context);
		}
		return phoneDeviceInfor;
	}
	
	public static void hideKeyboard(EditText edit) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.clearFocus();
	}
	
	public static void t(Object obj){
		DialogUtils.showToast(obj);
	}
	
	public void putActivity(Activity activity){
		tempActivity.put(activity.getClass().getSimpleName(), activity);
	}
	
	
	/**
	 * Finishes each registered activity, then clears the map so finished activities are neither
	 * held nor finished twice.
	 */
	public void closeActivityAll(){
		Set<String> keys = tempActivity.keySet();
		Iterator<String> iterator = keys.iterator();
		while (iterator.hasNext()) {
			String mkey = iterator.next();
			tempActivity.get(mkey).finish();
		}
		tempActivity.clear();
	}
	

}
