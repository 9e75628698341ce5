/*
 * Sets layout activity_other after OtherActivity's onCreate. Each setContentView overload then
 * binds the web view and its pb_1 progress bar and calls AfterViews, which reads the extras and
 * loads the page. A second setContentView call repeats the binding and the page load.
 */
package com.valmelio.afamily.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.valmelio.afamily.R;

/**
 * The 违章查询 page (extras name, url). It needs nothing beyond OtherActivity,
 * so it is generated straight over OtherActivity.
 */
public final class Other3Activity_
    extends OtherActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        // Fields are set before AfterViews, which uses webview straight away.
        webview = ((WebView) findViewById(R.id.webview));
        progressBar = ((ProgressBar) findViewById(R.id.pb_1));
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
