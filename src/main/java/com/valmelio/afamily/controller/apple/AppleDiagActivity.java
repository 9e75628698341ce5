/*
 * Shows a near-full-screen popup whose image opens the lottery web page and whose close button
 * only dismisses it. afterView registers the activity in the shared ConstantTools.activityList,
 * sizes the window, then wires both buttons. Both paths write ConstantTools.flagRefreshQpg before
 * finishing, so screens that read that flag can tell which button ended the popup.
 */
package com.valmelio.afamily.controller.apple;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.main.PassWebActivity_;
import com.valmelio.base.BaseActivity;
import com.valmelio.common.tool.BadHandler;

/**
 * 跳转抽奖页面的弹出框
 */
@EActivity(R.layout.activity_apple_diag1)
public class AppleDiagActivity extends BaseActivity {

    @ViewById
    ImageView dialog_image;
    @ViewById
    ImageView dialog_close;

    @AfterViews
    void afterView() {
        ConstantTools.activityList.add(this);
        BadHandler.getInstance().init(this);
        getSupportActionBar().hide();
        Window window = this.getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The window is the screen width minus 100 pixels by the full screen height, anchored to
        // the bottom edge. For example, a 1080x1920 display gives a 980x1920 window.
        int width = display.getWidth() - 100;
        int height = display.getHeight();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = width;
        wl.height = height;
        window.setAttributes(wl);
        dialog_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any open PassWebActivity_ in the shared list is finished first, so the lottery
                // page opens as the only instance of that screen instead of stacking on an earlier
                // one.
                for (Activity activity : ConstantTools.activityList) {
                    if(activity instanceof PassWebActivity_){
                        activity.finish();
                    }
                }
                // The image path sets this flag to false, while the close button below sets it to
                // true.
                ConstantTools.flagRefreshQpg = false;
                Intent intent = new Intent();
                intent.setClass(AppleDiagActivity.this, PassWebActivity_.class);
                intent.putExtra("name", ConstantTools.title);
                // ConstantTools.parmQpg is appended straight after the path, ahead of the fixed c,
                // m and auth parameters.
                intent.putExtra("url", "http://lottery.example/index.php" + ConstantTools.parmQpg+"&c=lottery&m=index&auth=1");
                startActivity(intent);
                finish();
            }
        });
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	//刷新圈聘首页
        	ConstantTools.flagRefreshQpg = true;
                finish();
            }
        });
    }
}
