/*
 * Subclass of BuyVActivity that loads the family-network purchase layout. After any setContentView
 * it fills the layout and text fields and the submit button, then calls AfterViews.
 */
package com.valmelio.afamily.buy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelio.afamily.R;

public final class BuyVActivity_
    extends BuyVActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: super.onCreate runs while every view field is still null, and the fields
        // are bound only when setContentView below runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familyvbuy);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        // A view id missing from the layout leaves its field null rather than failing here.
        familybuy_parent = ((RelativeLayout) findViewById(R.id.familybuy_parent));
        familybuy_childer = ((RelativeLayout) findViewById(R.id.familybuy_childer));
        familybuy_childernum = ((RelativeLayout) findViewById(R.id.familybuy_childernum));
        familybuy_parenttext = ((TextView) findViewById(R.id.familybuy_parenttext));
        familybuy_childertext = ((TextView) findViewById(R.id.familybuy_childertext));
        familybuy_childernumtext = ((TextView) findViewById(R.id.familybuy_childernumtext));
        familybuy_go = ((Button) findViewById(R.id.familybuy_go));
        buyv_hint = ((TextView) findViewById(R.id.buyv_hint));
        // Called last so it can use every field just assigned.
        AfterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Binding follows the parent call in each overload, so a second setContentView rebinds all
        // fields and repeats AfterViews.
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
