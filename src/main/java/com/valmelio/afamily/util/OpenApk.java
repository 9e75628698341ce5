/*
 * Holds the details of one external app and opens it. If the package is installed, its named
 * activity is launched directly in a new task with the main action. Otherwise an OtherActivity_
 * page opens, with the app's name, pass URL and id as extras. The constructor stores all six
 * values, and isInstalled_ShareYou reads them.
 */
package com.valmelio.afamily.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.valmelio.afamily.main.OtherActivity_;
import com.valmelio.base.BaseApplication;
import com.valmelio.common.tool.phone.PhoneManager;

public class OpenApk {
    private String AiPname;
    // 应用名称

    private String AiPpassurl;

    private String AiPid;

    private String apkActivityName;

    private String apkPackageName;

    private Context context;

    public OpenApk(String aiPname, String aiPpassurl, String aiPid, String apkActivityName,
                   String apkPackageName, Context context) {
        AiPname = aiPname;
        AiPpassurl = aiPpassurl;
        AiPid = aiPid;
        this.apkActivityName = apkActivityName;
        this.apkPackageName = apkPackageName;
        this.context = context;
    }

    // 应用已安装则直接启动，否则打开应用介绍页面
    public void isInstalled_ShareYou() {
        boolean flag = PhoneManager.isAppInstalled(
                BaseApplication.getAppContext(), apkPackageName);
        if (flag) {
            ComponentName comp = new ComponentName(apkPackageName, apkActivityName);
            Intent mIntent = new Intent();
            // NEW_TASK lets the stored context start the activity even when that context is not an
            // Activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setComponent(comp);
            mIntent.setAction(Intent.ACTION_MAIN);
            context.startActivity(mIntent);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, OtherActivity_.class);
            intent.putExtra("name", AiPname);
            intent.putExtra("url", AiPpassurl);
            intent.putExtra("id", AiPid);
            context.startActivity(intent);
        }
    }
}
