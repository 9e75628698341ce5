/*
 * Shows the About screen: a custom action-bar title with a back button, the app version name, and
 * a phone image that places a call to a fixed number. AfterViews registers the activity in
 * ConstantTools.activityList before it builds the action bar and then the content.
 */
package com.valmelio.afamily.controller.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.base.BaseActivity;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.phone.PhoneManager;

/**
 * 关于
 */
@EActivity(R.layout.activity_more_about)
public class AboutActivity extends BaseActivity {
	@ViewById
	TextView about_version;
	@ViewById(R.id.about_tell)
	ImageView tell;

	@AfterViews
	void AfterViews() {
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		initActionBar();
		init();

	}

	private void init() {
		// The text is "Android " followed by the version name from PhoneManager, for example
		// "Android 2.1" for version name 2.1.
		about_version.setText("Android " + PhoneManager.getVerName(this));
		tell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:10086");
				// ACTION_CALL places the call directly instead of opening the dialer. On Android
				// this needs the CALL_PHONE permission.
				Intent it = new Intent(Intent.ACTION_CALL, uri);
				startActivity(it);
			}
		});
	}

	private void initActionBar() {
		ActionBarUtils.setupActionBar(this, getSupportActionBar(),
				R.layout.info_title);
		// The title and return views are looked up inside the custom view installed by
		// setupActionBar, so setupActionBar must run first.
		View titleView = getSupportActionBar().getCustomView();
		TextView title_name = (TextView) titleView
				.findViewById(R.id.tv_log_head);
		LinearLayout info_return_btn = (LinearLayout) titleView
				.findViewById(R.id.rl_log_return);
		title_name.setText("关于我们");
		info_return_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
