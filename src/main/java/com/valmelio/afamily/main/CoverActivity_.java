/*
 * Subclass of CoverActivity that creates comPref before the parent's onCreate, sets layout
 * com_activity_cover, binds the progress bar and calls AfterViews. It also moves setProgressUpdate
 * onto the main thread, so callers on other threads can report progress.
 */
package com.valmelio.afamily.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valmelio.afamily.R;
import com.valmelio.afamily.sharedpref.ComPref_;

public final class CoverActivity_
    extends CoverActivity
{

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_activity_cover);
    }

    private void init_(Bundle savedInstanceState) {
        comPref = new ComPref_(this);
    }

    private void afterSetContentView_() {
        guide_progress = ((ProgressBar) findViewById(R.id.guide_progress));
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

    @Override
    public void setProgressUpdate(final int values) {
        // Returns at once; the parent's setProgressUpdate runs later on the main thread, using the
        // captured final values.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    CoverActivity_.super.setProgressUpdate(values);
                } catch (RuntimeException e) {
                    Log.e("CoverActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

}
