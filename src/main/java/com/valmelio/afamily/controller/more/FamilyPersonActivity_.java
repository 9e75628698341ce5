/*
 * Subclasses FamilyPersonActivity to inflate activity_familyperson, bind each view id of that
 * layout into the inherited fields, and then call the inherited AfterViews hook. onCreate runs
 * init_, then the superclass onCreate, then setContentView. Every setContentView overload calls
 * the superclass first and then afterSetContentView_, so the fields are filled only once a layout
 * is attached. A static intent builder creates Intents aimed at this class and launches them.
 */
package com.valmelio.afamily.controller.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valmelio.afamily.R;
import com.valmelio.afamily.view.MyListView;

public  final class FamilyPersonActivity_
    extends FamilyPersonActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The layout is set after super.onCreate and goes through the overridden setContentView
        // below, so view binding and AfterViews run on an activity whose superclass setup has
        // already finished.
        setContentView(R.layout.activity_familyperson);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Looks up each id in the current content view and casts it to its expected widget type. A
     * missing id leaves its field null, and a wrong widget type throws ClassCastException.
     * AfterViews is called last, so it can rely on every field being assigned.
     */
    private void afterSetContentView_() {
        addfamily = ((RelativeLayout) findViewById(R.id.addfamily));
        noData = ((RelativeLayout) findViewById(R.id.noData));
        line2 = findViewById(R.id.line2);
        line1 = findViewById(R.id.line1);
        listviewnodatatext = ((TextView) findViewById(R.id.listviewnodatatext));
        myphonenumber = ((TextView) findViewById(R.id.myphonenumber));
        familyperson_two = ((TextView) findViewById(R.id.familyperson_two));
        familyperson_sizes = ((TextView) findViewById(R.id.familyperson_sizes));
        listviewnoData = ((RelativeLayout) findViewById(R.id.listviewnoData));
        familyperson_one = ((TextView) findViewById(R.id.familyperson_one));
        img = ((ImageView) findViewById(R.id.img));
        invite = ((TextView) findViewById(R.id.invite));
        buy = ((TextView) findViewById(R.id.buy));
        familyperson_name = ((TextView) findViewById(R.id.familyperson_name));
        familyperson_detailprogress = ((ProgressBar) findViewById(R.id.familyperson_detailprogress));
        scroll = ((PullToRefreshScrollView) findViewById(R.id.scroll));
        familyperson_listview = ((MyListView) findViewById(R.id.familyperson_listview));
        familyperson_detailtwo = ((TextView) findViewById(R.id.familyperson_detailtwo));
        yesDataLinear = ((LinearLayout) findViewById(R.id.yesDataLinear));
        familyperson_detailone = ((TextView) findViewById(R.id.familyperson_detailone));
        AfterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to follow super.setContentView, because findViewById has no view hierarchy
        // to search until the layout is attached.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Holds one Intent aimed at FamilyPersonActivity_. flags, get, start and startForResult all
     * work on that same instance, so flags set earlier appear in the Intent that get returns and
     * in the one that is launched.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, FamilyPersonActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any flags already on the Intent rather than adding to them; returning
         * this allows calls to be chained.
         */
        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can receive a result, so any other Context falls back to a plain
            // start and the requestCode is dropped.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
