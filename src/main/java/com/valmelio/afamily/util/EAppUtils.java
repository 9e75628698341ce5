/*
 * Keeps the logged-in user's state in the shared JSON-RPC session and in preferences, and pushes
 * it into views held as static fields on IFamilyApplication. saveUserSession replaces the session
 * attributes with the member's data and then calls updateUserUI. updateUserUI resets the balance
 * and free-minute panels before it shows the user's name and picture. The other update methods are
 * called on their own with query results, and they set flags on ConstantTools that record which
 * service panels are bound. logout reverses a login: it marks the stored session id, clears
 * session attributes and cookies, and returns the views to the logged-out state.
 */
package com.valmelio.afamily.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.sharedpref.ComPref_;
import com.valmelio.base.BaseApplication;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;
import com.valmelio.cmappafamily.app.model._Bind;
import com.valmelio.cmappafamily.app.model._Member;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.tool.image.ImageManager;

import gallerex.protocol.jsonrpc.client.Session;

/**
 * 用户会话保存与主界面用户信息显示
 */
public class EAppUtils {

    public static void saveUserSession(_Member response) {


        // The member id is stored as text, and the phone number serves as both the user name and
        // the login code below.
        String userid = String.valueOf(response.getAiMid());
                       //用户ID
        String username = response.getAiMphone();
                      //用户名
        String userlogo = response.getAiMimgurl();
                               //用户图片
        String shareyou_sourceid = response.getAiMsing4();
                              //象又id

        Session session = GlobalRPCTools.getClient().getSession();

        // Persists the client's current session id in preferences; logout later overwrites the
        // same preference with "noid".
        ComPref_ comPref = new ComPref_(BaseApplication.getAppContext());
        String id = session.getSessionId();
        comPref.edit().getsessionid().put(id).apply();
        // Clearing first means no attribute from a previous user survives into this login.
        session.removeAllAttribute();
        session.setAttribute("_SESSION_USERNAME", username);
        session.setAttribute("_SESSION_LOGINCODE", username);
        //用户登录名
        session.setAttribute("_SESSION_USERID", userid);
        //用户ID
        session.setAttribute("_SESSION_USERLOGO", userlogo == null ? "" : userlogo);
        // The whole member object is kept as well; a null logo or source id is stored as an empty
        // string rather than null.
        session.setAttribute("_SESSION_USERINFOR", response);
        //用户信息
        session.setAttribute("_SESSION_SHAREYOU_SOURCEID", shareyou_sourceid == null ? "" : shareyou_sourceid);

        // The UI refresh runs last, after the session already holds the new user.
        updateUserUI(response);
    }
//更新用户界面
    private static void updateUserUI(_Member response) {

        // The username must be non-null, since its length is read below.
        String username = response.getAiMphone();
                      //用户名
        String userlogo = response.getAiMimgurl();
                               //用户图片

        updateUserUI_sPFeeQry(null);
        // Together with the call before it, this null call resets the balance to "0.00" and both
        // free-minute panels to their unbound view; they show real values only when these methods
        // are called again with data.
        updateUserUI_sFreeMinQry(null);

        if (IFamilyApplication.menu_user_image != null) {
            // An 11-character name, such as a mobile number, is masked to its first three and last
            // four characters: "12345678901" becomes "123" + "****" + "8901".
            if (username.length() == 11) {
                String phonenumber = username.substring(0, 3)
                        + "****" + username.substring(7);
                IFamilyApplication.menu_user_name.setText(phonenumber);
            } else {
                IFamilyApplication.menu_user_name.setText(username);
            }

            if (userlogo != null) {
                // The logo value is sent as the fileId of the server's download action; with no
                // logo, the image view keeps its current picture.
                ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="
                        + userlogo, IFamilyApplication.menu_user_image);
            }
        }

        // These views are not null-checked, so they must already be bound before a login is saved;
        // they switch the main screen from the login prompt to the family bill view.
        IFamilyApplication.main_top_text.setText("家庭账单");
        IFamilyApplication.main_top_refresh.setVisibility(View.VISIBLE);

        IFamilyApplication.imgclose.setImageResource(R.drawable.main_content_shang);
        IFamilyApplication.main_content_yesData.setVisibility(View.VISIBLE);
    }
//未登录的界面显示
    public static void updateUserUI_sPFeeQry_login() {
        // Restores the logged-out header and hides the bill content, which is the reverse of what
        // updateUserUI shows.
        if (IFamilyApplication.main_head_hf_r2 != null) {
            IFamilyApplication.main_head_hf_r1.setText("我的");
            IFamilyApplication.main_head_hf_r2.setText("账单");
            IFamilyApplication.main_head_hf_r3.setText("");

            IFamilyApplication.main_top_refresh.setVisibility(View.GONE);
            IFamilyApplication.main_top_text.setText("请登录后查看家庭账单");
            IFamilyApplication.main_content_yesData.setVisibility(View.GONE);
            IFamilyApplication.imgclose.setImageResource(R.drawable.main_content_xia);
        }
    }
//资费   用户余额数据
    public static void updateUserUI_sPFeeQry(String balance) {
        if (IFamilyApplication.main_head_hf_r1 != null
                && IFamilyApplication.main_head_hf_r2 != null
                && IFamilyApplication.main_head_hf_r3 != null) {

            // Otherwise the balance shows as "0.00"; the label and the 元 unit are the same in both
            // branches.
            if (StringUtils.isNotBlank(balance)) {
                IFamilyApplication.main_head_hf_r1.setText("我的话费余额");

                IFamilyApplication.main_head_hf_r2.setText(balance);

                IFamilyApplication.main_head_hf_r3.setText("元");
            } else {
                IFamilyApplication.main_head_hf_r1.setText("我的话费余额");
                IFamilyApplication.main_head_hf_r2.setText("0.00");
                IFamilyApplication.main_head_hf_r3.setText("元");
            }
        }
    }

    public static void updateUserUI_sFreeMinQry(AsFreeMinqry freeMinqry) {
        if (IFamilyApplication.main_content_bindone != null
                && IFamilyApplication.main_content_nobindone != null
                && IFamilyApplication.main_content_bindtwo != null
                && IFamilyApplication.main_content_nobindtwo != null) {
            // A null result shows both unbound panels and leaves Vflag and Wflag unchanged.
            if (freeMinqry != null) {

                String usedCallMinutes = freeMinqry.getUsedCallMinutes();
                String remainCallMinutes = freeMinqry.getRemainCallMinutes();
                String usedFlow = freeMinqry.getUsedFlow();
                String remainFlow = freeMinqry.getRemainFlow();
                // Totals are compared as strings, so only the exact text "0" counts as no call
                // plan, and the total must be non-null; Vflag records "0" for unbound and "1" for
                // shown.
                if (freeMinqry.getTotalCallMinutes().equals("0")) {
                    IFamilyApplication.main_content_bindone.setVisibility(View.GONE);
                    IFamilyApplication.main_content_nobindone.setVisibility(View.VISIBLE);
                    ConstantTools.Vflag = "0";
                } else {
                    IFamilyApplication.main_content_bindone.setVisibility(View.VISIBLE);
                    IFamilyApplication.main_content_nobindone.setVisibility(View.GONE);
                    // A used or remaining value of "-100" is displayed as 不限 (unlimited); other
                    // values pass through as text.
                    if (usedCallMinutes.equals("-100")) {
                        usedCallMinutes = "不限";
                    }
                    IFamilyApplication.main_content_textonenum1.setText(usedCallMinutes);
                    if (remainCallMinutes.equals("-100")) {
                        remainCallMinutes = "不限";
                    }
                    IFamilyApplication.main_content_textonenum2.setText(remainCallMinutes);
                    ConstantTools.Vflag = "1";
                }
                // Flow follows the same rule using Wflag, but its used and remaining values are
                // shown without the "-100" substitution.
                if (freeMinqry.getTotalFlow().equals("0")) {
                    ConstantTools.Wflag = "0";
                    IFamilyApplication.main_content_bindtwo.setVisibility(View.GONE);
                    IFamilyApplication.main_content_nobindtwo.setVisibility(View.VISIBLE);
                } else {
                    ConstantTools.Wflag = "1";
                    IFamilyApplication.main_content_bindtwo.setVisibility(View.VISIBLE);
                    IFamilyApplication.main_content_nobindtwo.setVisibility(View.GONE);
                    IFamilyApplication.main_content_texttwonum1.setText(usedFlow);
                    IFamilyApplication.main_content_texttwonum2.setText(remainFlow);
                }
            } else {
                IFamilyApplication.main_content_bindone.setVisibility(View.GONE);
                IFamilyApplication.main_content_nobindone.setVisibility(View.VISIBLE);
                IFamilyApplication.main_content_bindtwo.setVisibility(View.GONE);
                IFamilyApplication.main_content_nobindtwo.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void updateUserUI_Bind(_Bind bind) {
        if (IFamilyApplication.main_content_bindthree1 != null
                && IFamilyApplication.main_content_nobindthree1 != null
                && IFamilyApplication.main_content_bindthree2 != null
                && IFamilyApplication.main_content_nobindthree2 != null
                && IFamilyApplication.main_content_bindfour != null
                && IFamilyApplication.main_content_nobindfour != null) {
            if (bind != null) {


                // Counts and amounts default to "0", so a missing list or power record shows zero;
                // a vehicle list with two entries shows "2".
                String carbreak = "0";
                String cardbreak = "0";
                String powerremain = "0";
                String powerqianfei = "0";

                if (bind.getVehList() != null) {
                    carbreak = String.valueOf(bind.getVehList().size());
                }

                if (bind.getDriList() != null) {
                    cardbreak = String.valueOf(bind.getDriList().size());
                }

                if (bind.getPower() != null) {
                    powerremain = bind.getPower().getMoney();
                    powerqianfei = bind.getPower().getMoneyfree();

                }

                // A flag of "1" selects the unbound view for that service and stores "0" in the
                // matching ConstantTools flag. Any other value shows the bound view and stores
                // "1". Each flag must be non-null, since equals is called on it.
                if (bind.getFlagch().equals("1")) {
                    IFamilyApplication.main_content_bindthree1.setVisibility(View.GONE);
                    IFamilyApplication.main_content_nobindthree1.setVisibility(View.VISIBLE);
                    ConstantTools.carflag = "0";
                } else {
                    IFamilyApplication.main_content_edit3.setVisibility(View.VISIBLE);
                    IFamilyApplication.main_content_bindthree1.setVisibility(View.VISIBLE);
                    IFamilyApplication.main_content_nobindthree1.setVisibility(View.GONE);
                    IFamilyApplication.main_content_textthreenum1.setText(carbreak);
                    ConstantTools.carflag = "1";
                }
                if (bind.getFlagjz().equals("1")) {
                    ConstantTools.cardflag = "0";
                    IFamilyApplication.main_content_bindthree2.setVisibility(View.GONE);
                    IFamilyApplication.main_content_nobindthree2.setVisibility(View.VISIBLE);
                } else {
                    ConstantTools.cardflag = "1";
                    IFamilyApplication.main_content_edit3.setVisibility(View.VISIBLE);
                    IFamilyApplication.main_content_bindthree2.setVisibility(View.VISIBLE);
                    IFamilyApplication.main_content_nobindthree2.setVisibility(View.GONE);
                    IFamilyApplication.main_content_textthreenum2.setText(cardbreak);
                }
                // edit3 serves both the car and card panels: either bound branch makes it visible,
                // and it is hidden only when both flags are "0". This check must stay after both
                // branches.
                if (ConstantTools.carflag.equals("0") && ConstantTools.cardflag.equals("0")) {
                    IFamilyApplication.main_content_edit3.setVisibility(View.GONE);
                }
                // Power owns edit4 alone, so each branch sets its visibility directly.
                if (bind.getFlagec().equals("1")) {
                    ConstantTools.powerflag = "0";
                    IFamilyApplication.main_content_bindfour.setVisibility(View.GONE);
                    IFamilyApplication.main_content_nobindfour.setVisibility(View.VISIBLE);
                    IFamilyApplication.main_content_edit4.setVisibility(View.GONE);
                } else {
                    ConstantTools.powerflag = "1";
                    IFamilyApplication.main_content_edit4.setVisibility(View.VISIBLE);
                    IFamilyApplication.main_content_bindfour.setVisibility(View.VISIBLE);
                    IFamilyApplication.main_content_nobindfour.setVisibility(View.GONE);
                    IFamilyApplication.main_content_textfournum1.setText(powerremain);
                    IFamilyApplication.main_content_textfournum2.setText(powerqianfei);
                }
            } else {

                // Without bind data, every service shows unbound, both edit views are hidden and
                // all three flags are reset to "0".
                IFamilyApplication.main_content_bindthree1.setVisibility(View.GONE);
                IFamilyApplication.main_content_nobindthree1.setVisibility(View.VISIBLE);
                IFamilyApplication.main_content_bindthree2.setVisibility(View.GONE);
                IFamilyApplication.main_content_nobindthree2.setVisibility(View.VISIBLE);
                IFamilyApplication.main_content_edit3.setVisibility(View.GONE);
                IFamilyApplication.main_content_edit4.setVisibility(View.GONE);
                IFamilyApplication.main_content_bindfour.setVisibility(View.GONE);
                IFamilyApplication.main_content_nobindfour.setVisibility(View.VISIBLE);

                ConstantTools.carflag = "0";
                ConstantTools.cardflag = "0";
                ConstantTools.powerflag = "0";


            }
        }
    }

    private static void clearUserUI() {
        // Clears the cached balance and free-minute result held on the application before
        // resetting the views.
        IFamilyApplication.user_sPFeeQry = "";
        IFamilyApplication.user_sFreeMinqry = null;
        if (IFamilyApplication.main_head_hf_r2 != null) {
            updateUserUI_sPFeeQry_login();
        }

        // The side menu returns to the 请登录 prompt and the default people picture.
        if (IFamilyApplication.menu_user_image != null) {
            IFamilyApplication.menu_user_name.setText("请登录");
            IFamilyApplication.menu_user_image.setImageResource(R.drawable.people);
        }
    }

    public static void showUserLogin(Activity mActivity, int requestCode) {
        // A positive request code starts login for a result with backOnSuccess 4; zero or a
        // negative code starts it plainly with backOnSuccess 1.
        if (requestCode > 0) {
            Intent intent = new Intent(mActivity, UserLoginActivity.class);
            intent.putExtra("backOnSuccess", 4);
            mActivity.startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent(mActivity, UserLoginActivity.class);
            intent.putExtra("backOnSuccess", 1);
            mActivity.startActivity(intent);
        }
    }

    public static void logout() {
        ComPref_ comPref = new ComPref_(BaseApplication.getAppContext());
        // "noid" replaces the saved session id; the RPC session's cookie under its key is cleared,
        // along with every attribute.
        comPref.edit().getsessionid().put("noid").apply();
        Session session = GlobalRPCTools.getClient().getSession();
        session.setCookie(session.getSessionKey(), null);
        session.removeAllAttribute();
        // WebView cookies are removed too, and then the views return to the logged-out state.
        removeCookie();
        clearUserUI();
    }
//清除WebView的cookie
    public static void removeCookie() {
        // createInstance must run before CookieSyncManager.getInstance, which fails if no instance
        // exists; sync then writes the cookie removal out.
        CookieSyncManager.createInstance(IFamilyApplication.getAppContext());

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
