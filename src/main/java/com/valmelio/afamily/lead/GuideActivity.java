/*
 * Shows a first-run guide made of two image pages followed by a start page, held in a pager that
 * GuidePageManager builds. Tapping the start button calls goMain, and so does a drag on the last
 * page that reaches idle without a settle phase. goMain stores appInit = true in ComPref_ and
 * finishes the activity.
 */
package com.valmelio.afamily.lead;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.sharedpref.ComPref_;
import com.valmelio.common.guide.controller.GuidePageManager;
import com.valmelio.common.tool.BadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 向导页
 */
@EActivity(R.layout.com_guide_main)
public class GuideActivity extends Activity {

    /**
     * Each drawable becomes one background-only page; the start page is added after them, so the
     * pager holds pics.length + 1 pages.
     */
    private static final int[] pics = {R.drawable.guide_duanhaoyindao_s1, R.drawable.guide_duanhaoyindao_s2};
    @ViewById(R.id.guide_box)
    LinearLayout mLinearLayout;
    private List<View> views = new ArrayList<View>();
    private ViewPager viewPage;
    private ComPref_ comPref;

    private boolean isLoad = false;

    /**
     * True once the pager has settled or gone idle, false while a drag is in progress. goMain runs
     * only when a drag ends in idle without settling.
     */
    private boolean flag = false;

    @AfterViews
    void AfterViews() {
        BadHandler.getInstance().init(this);
        ConstantTools.activityList.add(this);
        init();
    }

    private void init() {
        for (int i = 0; i < pics.length; i++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setBackgroundResource(pics[i]);
            views.add(layout);
        }

        View startView = View.inflate(this, R.layout.guide_start_app, null);
        views.add(startView);
        ImageView guide_go_login = (ImageView) startView.findViewById(R.id.guide_go_login);
        guide_go_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goMain();
            }
        });

        GuidePageManager guideView = new GuidePageManager();
        guideView.initGuide(this, views, mLinearLayout);
        // Created before any page can change or the button can be tapped, since goMain writes
        // through it.
        comPref = new ComPref_(this);
        guideView.registerPageChangeListener(new myPageListener());
        // Kept so the listener can compare the current item against the adapter count.
        viewPage = guideView.getVp();
    }


    public void goMain() {
        if (!isLoad) {
            // 进入主页
            comPref.edit().appInit().put(true).apply();
            finish();
        }
    }

    private class myPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // state 1 正在滑动 2表示滑动结束 0表示什么都没做

            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    flag = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    flag = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    // With two images the count is 3, so the last index is 2. Dragging on page 2
                    // goes DRAGGING → IDLE, which leaves flag false and calls goMain; a swipe that
                    // lands on page 2 passes SETTLING first, so it does not.
                    if (viewPage.getCurrentItem() == viewPage.getAdapter().getCount() - 1 && !flag) {
                        goMain();
                    }
                    flag = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

    }
}
