/*
 * Subclass of GuideActivity that sets layout com_guide_main after the parent's onCreate. Each
 * setContentView overload then binds mLinearLayout to the guide_box view and calls AfterViews.
 */
package com.valmelio.afamily.lead;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valmelio.afamily.R;

public final class GuideActivity_
    extends GuideActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the parent's onCreate finishes before any field is bound.
        setContentView(R.layout.com_guide_main);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        // Null if the layout in use has no guide_box view.
        mLinearLayout = ((LinearLayout) findViewById(R.id.guide_box));
        AfterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

}
