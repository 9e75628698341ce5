/*
 * Subclass of MoreFragment that supplies the fragment's view and binds its fields. onCreateView
 * keeps any view the parent returns and otherwise inflates fragment_more, storing the result in
 * contentView_. onViewCreated then looks up the nine widgets in that stored view and calls
 * afterViews. Lookups return null until onCreateView has run, so the field binding has to come
 * after it.
 */
package com.valmelio.afamily.controller.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelio.afamily.R;

public final class MoreFragment_
    extends MoreFragment
{

    /**
     * Root view from onCreateView, and the one tree this class's findViewById searches.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before the parent's onCreate; it does nothing here.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent wins. Inflating with attachToRoot false leaves attaching
        // the view to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_more, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so afterViews sees the fields already bound.
        afterSetContentView_();
    }

    /**
     * Searches only this fragment's own tree, returning null before onCreateView has run or when
     * the id is absent.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    private void afterSetContentView_() {
        rl_log_return = ((LinearLayout) findViewById(R.id.rl_log_return));
        tv_log_head = ((TextView) findViewById(R.id.tv_log_head));
        changeuser = ((RelativeLayout) findViewById(R.id.changeuser));
        goodapp = ((RelativeLayout) findViewById(R.id.goodapp));
        opinion = ((RelativeLayout) findViewById(R.id.opinion));
        newversion = ((RelativeLayout) findViewById(R.id.newversion));
        aboutus = ((RelativeLayout) findViewById(R.id.aboutus));
        more_share = ((RelativeLayout) findViewById(R.id.more_share));
        version_code = ((TextView) findViewById(R.id.version_code));
        afterViews();
    }

}
