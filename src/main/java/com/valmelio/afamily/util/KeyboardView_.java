/*
 * A subclass that inflates view_keyboard into itself, binds the keyboard's fields by id, and then
 * calls afterViews so the key listeners are wired. build creates an instance and calls
 * onFinishInflate at once. The mAlreadyInflated_ flag keeps a later call to onFinishInflate, such
 * as one from the framework, from inflating the layout twice.
 */
package com.valmelio.afamily.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valmelio.afamily.R;

public final class KeyboardView_
        extends KeyboardView {

    private boolean mAlreadyInflated_ = false;

    private Context context_;

    public KeyboardView_(Context context) {
        super(context);
        init_();
    }

    public KeyboardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
    }

    private void afterSetContentView_() {
        imageButtonShift = ((ImageButton) findViewById(R.id.imageButtonShift));
        keyGroup3 = ((LinearLayout) findViewById(R.id.keyGroup3));
        keyGroup2 = ((LinearLayout) findViewById(R.id.keyGroup2));
        keyGroup1 = ((LinearLayout) findViewById(R.id.keyGroup1));
        keyGroup4 = ((LinearLayout) findViewById(R.id.keyGroup4));
        // afterViews must run after all five fields are set, since it uses the key groups and the
        // shift button.
        afterViews();
    }

    @Override
    public void onFinishInflate() {
        if (! mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Inflating with this view as root adds the layout's views as its children, so the
            // findViewById calls can find them.
            inflate(getContext(), R.layout.view_keyboard, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static KeyboardView build(Context context) {
        KeyboardView_ instance = new KeyboardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static KeyboardView build(Context context, AttributeSet attrs) {
        KeyboardView_ instance = new KeyboardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

}
