/*
 * Subclass of RecommendFragment that keeps the parent's view from onCreateView or else inflates
 * fragment_recommend. In onViewCreated it binds the pull-to-refresh list, the title bar views and
 * six images, then calls afterViews. The stored contentView_ backs findViewById, so binding before
 * onCreateView would give nulls.
 */
package com.valmelio.afamily.controller.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valmelio.afamily.R;

public final class RecommendFragment_
    extends RecommendFragment
{

    /**
     * Set by onCreateView and read by findViewById.
     */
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
        // The parent's view takes priority. The container is passed only for layout parameters;
        // attaching is left to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_recommend, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits for onViewCreated so that the view tree exists.
        afterSetContentView_();
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    private void afterSetContentView_() {
        listview = ((PullToRefreshListView) findViewById(R.id.listview));
        rl_log_return = ((LinearLayout) findViewById(R.id.rl_log_return));
        tv_log_head = ((TextView) findViewById(R.id.tv_log_head));
        topimg1 = ((ImageView) findViewById(R.id.topimg1));
        topimg2 = ((ImageView) findViewById(R.id.topimg2));
        topimg3 = ((ImageView) findViewById(R.id.topimg3));
        topimg4 = ((ImageView) findViewById(R.id.topimg4));
        topimg5 = ((ImageView) findViewById(R.id.topimg5));
        topimg6 = ((ImageView) findViewById(R.id.topimg6));
        afterViews();
    }

}
