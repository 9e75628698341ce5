/*
 * Subclass of InviteActivity that loads the invite layout in onCreate. After any setContentView it
 * binds the number input, the invite button and two text views, then calls AfterViews.
 */
package com.valmelio.afamily.buy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valmelio.afamily.R;

public final class InviteActivity_
    extends InviteActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs before the layout is set, so its view fields are null there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invteone);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        invitenum = ((EditText) findViewById(R.id.invitenum));
        family_invite = ((Button) findViewById(R.id.family_invite));
        familybuy_childertext = ((TextView) findViewById(R.id.familybuy_childertext));
        familybuy_childerphonetext = ((TextView) findViewById(R.id.familybuy_childerphonetext));
        // Runs only after all four lookups, so AfterViews sees them bound; it runs again on each
        // setContentView.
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
