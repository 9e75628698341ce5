/*
 * Subclass of SearchActivity that creates comPref before the parent's onCreate and then sets
 * layout fragment_search. It binds the search box and button, the three lists, the empty-state
 * layout and the title bar views, then calls afterViews. Each setContentView overload leads to
 * this binding, so any later call repeats it.
 */
package com.valmelio.afamily.controller.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.sharedpref.ComPref_;
import com.valmelio.afamily.view.MyListView;

public final class SearchActivity_
    extends SearchActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);
    }

    private void init_(Bundle savedInstanceState) {
        // Done in init_ so that comPref exists during the parent's onCreate and later in
        // afterViews.
        comPref = new ComPref_(this);
    }

    private void afterSetContentView_() {
        baselinear = ((LinearLayout) findViewById(R.id.baselinear));
        nodata = ((LinearLayout) findViewById(R.id.nodata));
        // Recent and hot searches use MyListView; answers use a plain ListView.
        nearsearchlist = ((MyListView) findViewById(R.id.nearsearchlist));
        hotsearchlist = ((MyListView) findViewById(R.id.hotsearchlist));
        answerlist = ((ListView) findViewById(R.id.answerlist));
        search_edit = ((EditText) findViewById(R.id.search_edit));
        search_go = ((ImageView) findViewById(R.id.search_go));
        rl_log_return = ((LinearLayout) findViewById(R.id.rl_log_return));
        tv_log_head = ((TextView) findViewById(R.id.tv_log_head));
        iv_log_return = ((ImageView) findViewById(R.id.iv_log_return));
        // Called last, so it sees all fields bound.
        afterViews();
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
