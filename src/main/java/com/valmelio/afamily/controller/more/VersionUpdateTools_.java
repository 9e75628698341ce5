/*
 * Adds threading to VersionUpdateTools: checkVersion runs through BackgroundExecutor, while
 * alertInfor and doNewVersionUpdate are posted to a Handler so the dialogs run on that handler's
 * thread. Instances come from getInstance_, and a RuntimeException thrown inside any of these
 * runnables is logged instead of propagated.
 */
package com.valmelio.afamily.controller.more;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.googlecode.androidannotations.api.BackgroundExecutor;

public final class VersionUpdateTools_
    extends VersionUpdateTools
{

    private Handler handler_;
    private Context context_;

    private VersionUpdateTools_(Context context) {
        super(context);
        // A Handler created this way uses the current thread's Looper, so instances must be
        // created on the UI thread for the posted dialog code to run there.
        handler_ = new Handler();
        context_ = context;
        init_();
    }

 
 
    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
        }
    }

 
 

    /**
     * The cast throws ClassCastException when the context is not an Activity.
     */
    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity context_ = (Activity) this.context_;
        }
    }

    public static VersionUpdateTools_ getInstance_(Context context) {
        return new VersionUpdateTools_(context);
    }

    /**
     * Only context_ changes here; the parent's context field, used for dialogs and service
     * binding, keeps its old value.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void alertInfor(final int ecode, final String msg) {
        handler_.post(new Runnable() {

            public void run() {
                try {
                    // Calling the parent's method lets its dialog and listener logic run on the
                    // handler thread.
                    VersionUpdateTools_.super.alertInfor(ecode, msg);
                } catch (RuntimeException e) {
                    Log.e("VersionUpdateTools_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
            );
    }

    public void doNewVersionUpdate() {
        handler_.post(new Runnable() {

            public void run() {
                try {
                    VersionUpdateTools_.super.doNewVersionUpdate();
                } catch (RuntimeException e) {
                    Log.e("VersionUpdateTools_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
            );
    }

    public void checkVersion() {
        BackgroundExecutor.execute(new Runnable() {

            public void run() {
                try {
                    VersionUpdateTools_.super.checkVersion();
                } catch (RuntimeException e) {
                    Log.e("VersionUpdateTools_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
            );
    }

 
}
