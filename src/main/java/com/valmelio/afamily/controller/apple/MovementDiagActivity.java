/*
 * Shows a bottom-anchored popup carousel built from IFamilyApplication.app.dialoglist, and closes
 * at once when that list is null. Each list entry becomes a slide whose image is fetched by the
 * entry's image id and whose caption is its title. Tapping a slide that has a non-blank pass URL
 * opens the family-member screen when getAiIsing1 is "1", and the generic web screen otherwise.
 * The member-screen path needs a session user. Without one it starts login with request code 2,
 * and onActivityResult resumes the same navigation when login returns the matching result code.
 */
package com.valmelio.afamily.controller.apple;

import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.controller.more.FamilyPersonActivity_;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.main.OtherActivity_;
import com.valmelio.afamily.view.ImageSlideView2;
import com.valmelio.base.BaseActivity;
import com.valmelio.cmappafamily.app.model._Imgroll;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.tool.UriUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题（轮播）弹框
 */
@EActivity(R.layout.view_global_dialog_activity)
public class MovementDiagActivity extends BaseActivity {
    @ViewById
    ImageView iv_out;
    @ViewById
    LinearLayout dialog_lin;
    private ImageSlideView2 imageSlideView;
    /**
     * Holds the slides passed to ImageSlideView2. Index i here matches index i in listRoll, and
     * the click handler relies on that when it looks entries up by position.
     */
    List<ImageSlideView2.ImageSlide> listViews = new ArrayList<ImageSlideView2.ImageSlide>();
    /**
     * afterView replaces this with the application's shared dialoglist, so it refers to that same
     * list object.
     */
    private List<_Imgroll> listRoll = new ArrayList<_Imgroll>();

    @AfterViews
    void afterView() {
	ConstantTools.activityList.add(this);
	BadHandler.getInstance().init(this);
	getSupportActionBar().hide();
	Window window = this.getWindow();
	WindowManager windowManager = window.getWindowManager();
	Display display = windowManager.getDefaultDisplay();
	// Uses the same sizing as the lottery popup: screen width minus 100 pixels, full height,
	// bottom gravity.
	int width = display.getWidth() - 100;
	int height = display.getHeight();
	WindowManager.LayoutParams wl = window.getAttributes();
	wl.gravity = Gravity.BOTTOM;
	wl.width = width;
	wl.height = height;
	window.setAttributes(wl);

	// banner_2 is shown while an image loads and when its URI is empty. Decoded images are cached
	// both in memory and on disk.
	DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.banner_2) // 加载图片时的图片
		.showImageForEmptyUri(R.drawable.banner_2) // 没有图片资源时的图片
		.cacheInMemory(true).cacheOnDisc(true)
		.considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer()).build(); // 构建完成
	if (IFamilyApplication.app.dialoglist != null) {
	    listRoll = IFamilyApplication.app.dialoglist;
	    // Old slides and views are cleared before rebuilding, so dialog_lin holds only the slides
	    // for the current list.
	    listViews.clear();
	    dialog_lin.removeAllViews();
	    String url;
	    Uri uri;
	    for (int i = 0; i < listRoll.size(); i++) {
		// Each entry's image id is appended to a fixed download address. The third ImageSlide
		// argument is the entry's index as text, for example "0" for the first entry.
		url = "http://203.0.113.10/aFamily2/sys/file!download.action?fileId="
			+ listRoll.get(i).getAiIimgurl();
		uri = UriUtils.convertUrl2Uri(this, url);
		listViews.add(new ImageSlideView2.ImageSlide(listRoll.get(i)
			.getAiItitle(), uri, String.valueOf(i)));
	    }
	    imageSlideView = new ImageSlideView2(this, listViews, dialog_lin,
		    options);
	    imageSlideView
		    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			    // Taps on entries with a blank pass URL do nothing. position indexes listRoll
			    // directly, which works because the slides were added in listRoll order.
			    if (StringUtils
				    .isNotBlank(listRoll.get(position).getAiIpassurl())) {
				if (listRoll.get(position).getAiIsing1()
					.equals("1")) {
				    // These flags are set before the login check, so they change whether or not
				    // the user is logged in.
				    ConstantTools.flagQpg = false;
				    ConstantTools.flagOpenQpg = true;
				    // The user is read from the RPC client's "_SESSION_USERNAME" session
				    // attribute. Only a value that passes isNotBlank is treated as logged in.
				    String uid = (String) GlobalRPCTools
					    .getClient()
					    .getSession()
					    .getAttribute("_SESSION_USERNAME");
				    if (StringUtils.isNotBlank(uid)) {
					Intent intent2 = new Intent(
						MovementDiagActivity.this,
						FamilyPersonActivity_.class);
					intent2.putExtra("flag", 0);
					startActivity(intent2);
					finish();
				    } else {
					Intent intent = new Intent(
						MovementDiagActivity.this,
						UserLoginActivity.class);
					// KEY_BACKONSUCCESS tells the login screen which result code to return.
					// onActivityResult checks for this same code together with request code 2.
					intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FOR_RESULT_QPG_Diag);
					startActivityForResult(
						intent, 2);
				    }
				} else {
				    Intent intent = new Intent();
				    intent.setClass(
					    MovementDiagActivity.this,
					    OtherActivity_.class);
				    // The "name" and "id" extras both carry the slide title.
				    intent.putExtra("name", listRoll.get(
					    position).getAiItitle());
				    intent.putExtra("url", listRoll.get(
					    position).getAiIpassurl());
				    intent.putExtra("id", listRoll.get(
					    position).getAiItitle());
				    startActivity(intent);
				    finish();
				}
			    }
			}
		    });
	    // Auto-scrolling starts only after the click listener is attached.
	    imageSlideView.startScroll();
	} else {
	    // With a null list there is nothing to show, so the popup finishes. The close listener
	    // below is still attached.
	    finish();
	}
	iv_out.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only request code 2 together with BACK_FOR_RESULT_QPG_Diag repeats the member-screen
	// navigation. Any other result, such as leaving login without success, leaves the carousel
	// open.
	if (requestCode == 2 && resultCode == UserLoginActivity.BACK_FOR_RESULT_QPG_Diag) {
	    Intent intent2 = new Intent(MovementDiagActivity.this,
		    FamilyPersonActivity_.class);
	    intent2.putExtra("flag", 0);
	    startActivity(intent2);
	    finish();
	}
	// super is called on every path, after any navigation above.
	super.onActivityResult(requestCode, resultCode, data);
    }
}
