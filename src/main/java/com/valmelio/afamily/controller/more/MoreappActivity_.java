/*
 * Subclass of MoreappActivity that sets layout activity_more_moreapp after the parent's onCreate.
 * Each of the three setContentView overloads then goes through afterSetContentView_, which binds
 * the expandable list and calls AfterViews. Any later setContentView call binds the list and runs
 * AfterViews again.
 */
package com.valmelio.afamily.controller.more;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.valmelio.afamily.R;

public final class MoreappActivity_
    extends MoreappActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_moreapp);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Needs the content view set first; before that, findViewById gives null.
     */
    private void afterSetContentView_() {
        expand_listview = ((ExpandableListView) findViewById(R.id.expand_listview));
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
