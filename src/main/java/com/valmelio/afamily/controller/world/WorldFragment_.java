/*
 * Subclass of WorldFragment that takes its view from the parent's onCreateView or, if that is
 * null, from layout activity_world. In onViewCreated it binds the login area, the title bar views,
 * the web view and its progress bar, then calls afterViews. findViewById searches only the stored
 * contentView_.
 */
package com.valmelio.afamily.controller.world;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmelio.afamily.R;

public final class WorldFragment_
    extends WorldFragment
{

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching; the fragment manager attaches the returned view.
            contentView_ = inflater.inflate(R.layout.activity_world, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent hook, so afterViews sees the bound fields.
        afterSetContentView_();
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    private void afterSetContentView_() {
        ll_login = ((LinearLayout) findViewById(R.id.ll_login));
        rl_log_return = ((LinearLayout) findViewById(R.id.rl_log_return));
        webview = ((WebView) findViewById(R.id.webview));
        // The field progressBar is bound to view id pb_1.
        progressBar = ((ProgressBar) findViewById(R.id.pb_1));
        tv_log_head = ((TextView) findViewById(R.id.tv_log_head));
        afterViews();
    }

}
