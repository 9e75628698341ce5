/*
 * Wires BuyFlowActivity's views: onCreate sets the flow-purchase layout, and each setContentView
 * overload then looks up the list and button and calls AfterViews.
 */
package com.valmelio.afamily.buy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.valmelio.afamily.R;

public final class BuyFlowActivity_
    extends BuyFlowActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ does nothing, and super.onCreate runs before the layout is set, so the view fields
        // are still null during the parent's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familyflowbuy);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        flowlist = ((ListView) findViewById(R.id.flowlist));
        familybuyflow_go = ((Button) findViewById(R.id.familybuyflow_go));
        AfterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Binding runs after the parent call in each overload; a second setContentView rebinds and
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
