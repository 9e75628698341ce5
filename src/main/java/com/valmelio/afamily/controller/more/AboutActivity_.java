/*
 * Subclass of AboutActivity that loads the about layout in onCreate. After any setContentView it
 * binds the version text and call icon, then calls AfterViews.
 */
package com.valmelio.afamily.controller.more;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.afamily.R;

public final class AboutActivity_
    extends AboutActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        // super.onCreate runs before the layout is set, so about_version and tell are null inside
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_about);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        about_version = ((TextView) findViewById(R.id.about_version));
        tell = ((ImageView) findViewById(R.id.about_tell));
        AfterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Binding happens after the parent call, so a later setContentView rebinds both views and
        // runs AfterViews again.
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
