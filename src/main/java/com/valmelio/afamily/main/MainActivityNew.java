/*
 * Main screen combining a sliding side menu (MenuFragment) with a content area switched by four
 * bottom tabs. onCreate picks the behind view, configures the menu's offset, scaling transforms
 * and listeners, then initView checks the first tab, and that check loads the home fragment
 * through onCheckedChanged. Each tab change builds a fresh fragment, stores it in fragment and
 * recolours the tab labels. Back toggles an ExitPopupWindow instead of closing. onActivityResult
 * forwards results by request code to the current tab fragment or the menu fragment, and handles
 * login result 8 from the popup. The static ConstantTools.finishQpgMain is cleared on tabs two to
 * four and on pause.
 */
package com.valmelio.afamily.main;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.controller.more.FamilyPersonActivity_;
import com.valmelio.afamily.controller.more.MoreFragment_;
import com.valmelio.afamily.controller.recommend.RecommendFragment;
import com.valmelio.afamily.controller.recommend.RecommendFragment_;
import com.valmelio.afamily.controller.world.WorldFragment;
import com.valmelio.afamily.controller.world.WorldFragment_;
import com.valmelio.afamily.other.SlidingFragmentActivity;
import com.valmelio.afamily.other.SlidingMenu;
import com.valmelio.common.tool.BadHandler;

public class MainActivityNew extends SlidingFragmentActivity implements SlidingMenu.OnClosedListener,
		SlidingMenu.OnOpenedListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Static double-press flag: set by the first press in exit() and cleared by mHandler's delayed
	 * message three seconds later.
	 */
	private static boolean isExit = false;

	private ExitPopupWindow exitPopupWindow;
	private Fragment mContent;

	/**
	 * 获取对象
	 */
	private RadioGroup radioGroup;
	private RadioButton page_r1, page_r2, page_r3, page_r4;
	private Fragment fragment = null;
	private Fragment menuFragment = null;

	/**
	 * Created while the activity is constructed on the main thread, so it runs there; any message
	 * clears the flag regardless of its content.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		};
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BadHandler.getInstance().init(this);
		// 添加到Activity列表
		ConstantTools.activityList.add(this);
		setContentView(R.layout.layout_main);
		// 左滑页面
		// set the Behind View
		if (findViewById(R.id.menu_frame) == null) {
			setBehindContentView(R.layout.menu_frame);
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			// add a dummy view
			View v = new View(this);
			setBehindContentView(v);
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}

		if (savedInstanceState != null)
			mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");

		// set the Behind View Fragment
		menuFragment = new MenuFragment();
		// menu_frame exists in either the behind layout or the main layout, so this replace always
		// has a container; a new MenuFragment is created on every onCreate.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();

		SlidingMenu sm = getSlidingMenu();
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeEnabled(false);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// fancy stuff
		sm.setBehindScrollScale(0.25f);
		sm.setFadeDegree(0.25f);

		// add closed & opeded event
		sm.setOnClosedListener(this);
		sm.setOnOpenedListener(this);
		sm.setBackgroundImage(R.drawable.img_frame_background);

		SlidingMenu.CanvasTransformer trans4 = new SlidingMenu.CanvasTransformer() {

			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// Behind view grows from 0.75 when closed to 1.0 when open; at percentOpen 0.5 the
				// scale is 0.875. The pivot is at minus the canvas width horizontally and the full
				// height vertically.
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, -canvas.getWidth() / 1, canvas.getHeight() / 1);
			}
		};
		SlidingMenu.CanvasTransformer trans5 = new SlidingMenu.CanvasTransformer() {

			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// Content view shrinks from 1.0 when closed to 0.75 when open, pivoting on the
				// left edge at half height; at 0.5 open the scale is 0.875.
				float scale = (float) (1 - percentOpen * 0.25);
				canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
			}
		};
		sm.setBehindCanvasTransformer(trans4);
		sm.setAboveCanvasTransformer(trans5);
		// 首页
		initView();
	}

	private void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.radioGroupTab);
		radioGroup.setOnCheckedChangeListener(this);
		page_r1 = (RadioButton) findViewById(R.id.radioPage_R1);
		page_r2 = (RadioButton) findViewById(R.id.radioPage_R2);
		page_r3 = (RadioButton) findViewById(R.id.radioPage_R3);
		page_r4 = (RadioButton) findViewById(R.id.radioPage_R4);
		// Checking the first tab fires onCheckedChanged, which puts the home fragment into
		// content_frame; until then it is empty.
		page_r1.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		changeBottomBar(checkedId);
		fragment = null;
		switch (checkedId) {
		case R.id.radioPage_R1: // 首页
			fragment = new ContentNewFragment();
			break;
		case R.id.radioPage_R2: // 世界
			fragment = new WorldFragment_();
			break;
		case R.id.radioPage_R3://推荐
			fragment = new RecommendFragment_();
			break;
		case R.id.radioPage_R4: // 更多
			fragment = new MoreFragment_();
			break;

		default:
			break;
		}
		if (fragment != null) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.content_frame, fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
		}

	}

	/**
	 * Highlights only the chosen tab's label; tabs two to four also clear finishQpgMain, while the
	 * home tab leaves it as is.
	 */
	public void changeBottomBar(int checkedId) {
		switch (checkedId) {
		case R.id.radioPage_R1:
			page_r1.setTextColor(this.getResources().getColor(R.color.bottombar_text_color_sel));
			page_r2.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			page_r3.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			page_r4.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			break;
		case R.id.radioPage_R2:
			page_r1.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			page_r2.setTextColor(this.getResources().getColor(R.color.bottombar_text_color_sel));
			page_r3.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			page_r4.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			ConstantTools.finishQpgMain = false;
			break;
		case R.id.radioPage_R3:
			page_r1.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			page_r2.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			page_r3.setTextColor(this.getResources().getColor(R.color.bottombar_text_color_sel));
			page_r4.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			ConstantTools.finishQpgMain = false;
			break;
		case R.id.radioPage_R4:
			page_r1.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			page_r2.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			page_r3.setTextColor(this.getResources().getColor(R.color.bottombar_text_color));
			page_r4.setTextColor(this.getResources().getColor(R.color.bottombar_text_color_sel));
			ConstantTools.finishQpgMain = false;
			break;

		default:
			break;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	/**
	 * The popup is created once and reused; each call shows it at the bottom of the window or
	 * dismisses it if it is already showing.
	 */
	void showPopupWindow() {
		// 更多
		if (exitPopupWindow == null) {
			exitPopupWindow = new ExitPopupWindow(this);
		}
			if(!exitPopupWindow.isShowing()){
				exitPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				
			}else{
				exitPopupWindow.dismiss();
			}
	}
	@Override
	public void onBackPressed() {		showPopupWindow();
	}

	private void exit() {
		// First press sets the flag, shows a toast and schedules the reset after 3000 ms; a second
		// press within that window calls doExit.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// 利用handler延迟发送更改状态信息
			mHandler.sendEmptyMessageDelayed(0, 3000);
		} else {
				ConstantTools.doExit();
		}
	}

	@Override
	public void onClosed() {

	}

	@Override
	public void onOpened() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("智慧家庭b",requestCode+"");
		// 推荐页面
		if (requestCode == RecommendFragment.REQUEST_SHAREYOU_CODE){
			if (fragment != null && (fragment instanceof RecommendFragment_)) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		//世界
		if (requestCode == WorldFragment.REQUEST_WORLD_CODE){
			if (fragment != null && (fragment instanceof WorldFragment_)) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		
		if (requestCode==1 || requestCode ==2){
			if (menuFragment != null && (menuFragment instanceof MenuFragment)) {
				menuFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		if (requestCode == 1) {
			Log.i("智慧家庭a",fragment+"");
			if (fragment != null && (fragment instanceof ContentNewFragment)) {
				fragment.onActivityResult(requestCode, resultCode, data);
			} 
		}
		// Code 8 is the popup's login request; a returned flag of 0 or a missing flag opens flag
		// 0, and any other value opens flag 1. It reads data directly, so a RESULT_OK login must
		// return an intent.
		if (requestCode == 8 && resultCode == RESULT_OK) {
			Intent intentv = new Intent(this, FamilyPersonActivity_.class);
			if (data.getIntExtra("flag", 0) == 0) {
				intentv.putExtra("flag", 0);
			}else{
				intentv.putExtra("flag", 1);
			}
			startActivity(intentv);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Cleared whenever the screen leaves the foreground, as on tabs two to four.
		ConstantTools.finishQpgMain = false;
	}
}
