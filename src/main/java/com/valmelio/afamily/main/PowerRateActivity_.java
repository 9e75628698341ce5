/*
 * Subclass of PowerRateActivity that sets layout activity_powerrate after the parent's onCreate.
 * Any setContentView overload then binds two text inputs, the LinearLayouts delete1 and delete2
 * and the bound button, and calls AfterViews.
 */
package com.valmelio.afamily.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valmelio.afamily.R;

public final class PowerRateActivity_
    extends PowerRateActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powerrate);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        editphonenum = ((EditText) findViewById(R.id.editphonenum));
        editpowernum = ((EditText) findViewById(R.id.editpowernum));
        // The cast to LinearLayout throws a ClassCastException at runtime if the layout's view
        // with this id has another type.
        delete1 = ((LinearLayout) findViewById(R.id.delete1));
        delete2 = ((LinearLayout) findViewById(R.id.delete2));
        bound = ((Button) findViewById(R.id.bound));
        // Runs after all fields are set.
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
