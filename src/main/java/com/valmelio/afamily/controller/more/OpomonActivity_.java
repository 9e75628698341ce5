/*
 * Subclass of OpomonActivity that sets layout activity_more_opinion after the parent's onCreate.
 * It binds the button, the spinner, two text fields and the progress bar. Each setContentView
 * overload leads into afterSetContentView_, which also wires the button's click to onButtonClick
 * before AfterViews runs, so AfterViews finds the fields and the listener already in place.
 */
package com.valmelio.afamily.controller.more;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.valmelio.afamily.R;

public final class OpomonActivity_
    extends OpomonActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_opinion);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        // btn and the click target below both come from R.id.button, so they are the same widget.
        btn = ((Button) findViewById(R.id.button));
        spinner = ((Spinner) findViewById(R.id.need));
        opinion = ((EditText) findViewById(R.id.problem_opinion));
        contact_way = ((EditText) findViewById(R.id.contact_way));
        progressBar = ((ProgressBar) findViewById(R.id.progressBar));
        {
            View view = findViewById(R.id.button);
            // When the layout has no such view, the listener is skipped instead of throwing.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        OpomonActivity_.this.onButtonClick();
                    }

                }
                );
            }
        }
        // Called last, once the fields and the click listener are set.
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
