/*
 * Subclass of Other1Activity that sets layout activity_other1 after the parent's onCreate. Through
 * any setContentView overload it binds the plain views line1 and line2, two text views, a web view
 * and its progress bar, then calls AfterViews.
 */
package com.valmelio.afamily.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmelio.afamily.R;

public final class Other1Activity_
    extends Other1Activity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The layout is set after the parent's onCreate, so binding follows it.
        setContentView(R.layout.activity_other1);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        // line1 and line2 stay typed as View, so no cast is needed.
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        other_one = ((TextView) findViewById(R.id.other_one));
        other_two = ((TextView) findViewById(R.id.other_two));
        webview = ((WebView) findViewById(R.id.webview));
        // The field progressBar comes from view id pb_1.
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
