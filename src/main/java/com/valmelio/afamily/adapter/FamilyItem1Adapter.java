/*
 * Binds family-plan members to list rows showing a masked long number, the short number, plan and
 * minutes, with buttons that call or text the short number. A delete button depends on two fields
 * set from outside: in parent mode it shows on every row, and a tap cancels the whole business
 * through closeUser on the parent's own row or removes that member through delMember on other
 * 11-character numbers; otherwise only the session user's row offers leaving through delMember.
 * Each path asks for a service password and shows a progress HUD during the BuyService call.
 * Success clears the cached familyFreeMinqry and offers a return to MainActivityNew.
 */
package com.valmelio.afamily.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.controller.more.FamilyPersonActivity;
import com.valmelio.afamily.main.MainActivityNew;
import com.valmelio.afamily.service.BuyService;
import com.valmelio.cmappafamily.app.model.AsFreeMinqryMember;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.view.ProgressHUD;

import java.util.List;

/**
 * Rows read isParent and parentphone at bind time in getView, so both must be set before the list
 * is shown. A later change only reaches rows that are bound again, for example after
 * notifyDataSetChanged.
 */
public class FamilyItem1Adapter extends BaseAdapter {
    /**
     * Backing data read directly by getCount, getItem and getView, so it must not be null. getView
     * also writes into these member objects when their used minutes are the string "-100", so the
     * list's contents are changed by display.
     */
    private List<AsFreeMinqryMember> list;
    /**
     * Kept as the concrete activity rather than a plain Context because each success dialog calls
     * finish() on it after starting MainActivityNew. It also serves as the context for inflating
     * rows, building dialogs and toasts, starting the call and text intents, and showing the
     * progress HUD.
     */
    private FamilyPersonActivity _context;
    /**
     * Links each submit to its callback: the click handler stores the HUD it shows here, and
     * onSuccess or onFailure later dismisses whatever HUD the field holds at that moment.
     */
    private ProgressHUD progressHUD;
    /**
     * One BuyService is built in the constructor and serves every closeUser and delMember request
     * made from any row of this adapter.
     */
    private BuyService buyservice;
    /**
     * Selects the delete-button mode in getView. It starts false, so until setParent(true) is
     * called only the row matching the session user's own number can offer leaving.
     */
    private boolean isParent;

    /**
     * Starts empty, so no 11-character member number can equal it and the cancel-the-business
     * branch stays unreachable until setParentphone supplies the parent's number.
     */
    private String parentphone = "";

    public boolean isParent() {
        return isParent;
    }

    /**
     * Only stores the flag; rows already on screen keep their old button wiring until they are
     * bound again.
     */
    public void setParent(boolean isParent) {
        this.isParent = isParent;
    }

    public String getParentphone() {
        return parentphone;
    }

    /**
     * The value is compared with each row's full, unmasked phone number when a parent taps delete,
     * so it must hold the same format as getPhoneNo returns.
     */
    public void setParentphone(String parentphone) {
        this.parentphone = parentphone;
    }

    public FamilyItem1Adapter(FamilyPersonActivity context,
                              List<AsFreeMinqryMember> list) {
        // The list is held by reference, so later changes to that same list appear in rows that
        // are bound again.
        this._context = context;
        this.list = list;
        buyservice = new BuyService();
    }

    public List<AsFreeMinqryMember> getlist() {
        return list;
    }

    /**
     * Only swaps the reference; BaseAdapter is not notified here, so the caller must call
     * notifyDataSetChanged for visible rows to reflect the new list.
     */
    public void setlist(List<AsFreeMinqryMember> list) {
        this.list = list;
    }

    /**
     * 此方法用于获取list集合的size
     */
    @Override
    public int getCount() {
        // An empty list yields zero rows, so getView is never reached and no button is wired.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the stored member itself; getView casts it back to AsFreeMinqryMember.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts whenever members before it are removed and
        // does not follow a particular member.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declared final so every click listener created below captures the member bound to this
        // row in this call. Listeners are reassigned on each bind, so a reused view acts on its
        // current member and not the one it showed before.
        final AsFreeMinqryMember one = (AsFreeMinqryMember) getItem(position);

        final Holder holder;
        // A row is inflated only when no view is passed in for reuse. Its child views are looked
        // up once and kept in a Holder set as the view's tag, and reused rows read that Holder
        // back instead of searching the layout again.
        if (convertView == null) {
            // Inflated with a null parent, so the row is built without attaching it to the list;
            // the list attaches the returned view itself.
            convertView = View.inflate(_context,
                    R.layout.activity_familylistview_item1, null);
            holder = new Holder();
            holder.item_longnum = (TextView) convertView
                    .findViewById(R.id.item_longnum);
            holder.item_shortnum = (TextView) convertView
                    .findViewById(R.id.item_shortnum);
            holder.item_taocanname = (TextView) convertView
                    .findViewById(R.id.item_taocanname);
            holder.item_detail = (TextView) convertView
                    .findViewById(R.id.item_detail);
            holder.item_tell = (ImageView) convertView.findViewById(R.id.call);
            holder.item_sms = (ImageView) convertView.findViewById(R.id.sms);
            holder.del = (ImageView) convertView.findViewById(R.id.del);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Only 11-digit numbers are masked, keeping the first three and last four digits, e.g.
        // 13812345678 becomes 138****5678. Other lengths are shown as they are.
        if (one.getPhoneNo()!=null&&one.getPhoneNo().length()==11){
            String  phonenumber = one.getPhoneNo().substring(0, 3) + "****"+ one.getPhoneNo().substring(7);
             holder.item_longnum.setText(phonenumber);
         } else {
             holder.item_longnum.setText(one.getPhoneNo());
         }

        // The short number is shown unmasked, and it is also the number the call and text buttons
        // use, not the long number above.
        holder.item_shortnum.setText(one.getShortNum());
         holder.item_taocanname.setText("套餐名称："+ one.getAsMsing1());

        // getUsedMinutes must not return null here, since equals is called on it. When it holds
        // "-100", both used and remaining minutes are overwritten on the model with the label 无限时.
        // Because the member object itself is changed, later binds of the same member no longer
        // match "-100" and simply show the stored label.
        if (one.getUsedMinutes().equals("-100")) {
            one.setUsedMinutes("无限时");
            one.setRemainMinutes("无限时");
        }
        // The two minute values are joined with fixed text, for example used 30 and remaining 70
        // give 已使用30分钟，剩余70分钟, and the overwritten case gives 已使用无限时分钟，剩余无限时分钟.
        holder.item_detail.setText("已使用" + one.getUsedMinutes() + "分钟，"
                + "剩余" + one.getRemainMinutes() + "分钟");
        // ACTION_CALL places the call at once without a dialer confirmation; it needs the
        // CALL_PHONE permission, and without it startActivity throws a SecurityException.
        holder.item_tell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:" + one.getShortNum());
                Intent it = new Intent(Intent.ACTION_CALL, uri); // 直接拨打电话
                _context.startActivity(it);
            }
        });
        // ACTION_SENDTO with the smsto scheme opens a messaging app addressed to the short number,
        // with no message text filled in.
        holder.item_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("smsto:" + one.getShortNum());
                Intent it = new Intent(Intent.ACTION_SENDTO, uri); // 给该短号发短信
                _context.startActivity(it);
            }
        });
        // Parent mode gives every row a fresh listener and makes the button visible, so a reused
        // view never keeps the listener or hidden state from its previous position.
        if (isParent) {
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a number of exactly 11 characters leads anywhere; for a null or
                    // other-length number the tap does nothing, although the button is still
                    // shown.
                    if (one.getPhoneNo()!=null&&one.getPhoneNo().length()==11){

                        // The parent's own row cancels the whole business instead of removing a
                        // single member, and it goes through two dialogs: a warning first, then
                        // the password entry.
                        if (one.getPhoneNo().equals(getParentphone())) {
                            // Built on the shared view_global_dialog layout with no title bar and
                            // a transparent window background, and it closes on a touch outside,
                            // which sends no request.
                            final Dialog dialog = new Dialog(_context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.view_global_dialog);
                            dialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(true);

                            final TextView dialog_title = (TextView) dialog
                                    .findViewById(R.id.dialog_title);
                            ScrollView dialog_desc_scrolview = (ScrollView) dialog
                                    .findViewById(R.id.dialog_desc_scrolview);
                            final TextView dialog_desc = (TextView) dialog
                                    .findViewById(R.id.dialog_desc);
                            View dialog_contorl_v = dialog
                                    .findViewById(R.id.dialog_contorl_v);
                            Button dialog_contorl_b1 = (Button) dialog
                                    .findViewById(R.id.dialog_contorl_b1);
                            Button dialog_contorl_b2 = (Button) dialog
                                    .findViewById(R.id.dialog_contorl_b2);

                            // The warning text says the business can be cancelled only after the
                            // other members have fully left; confirm opens the password dialog,
                            // and cancel only closes this warning.
                            dialog_desc.setText("只有其他成员完全退出后，才能退订此业务？");
                            dialog_contorl_b1.setText("确定");
                            dialog_contorl_b2.setText("取消");
                            dialog_contorl_b1
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The warning dialog is left open underneath this one,
                                            // which is why both closeUser callbacks dismiss dialog
                                            // as well as dialog1.
                                            final Dialog dialog1 = new Dialog(
                                                    _context);
                                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog1.setContentView(R.layout.view_buy_dialog);
                                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            dialog1.setCanceledOnTouchOutside(true);

                                            final EditText dialog_edittext = (EditText) dialog1
                                                    .findViewById(R.id.dialog_edittext);

                                            TextView dialog_title = (TextView) dialog1
                                                    .findViewById(R.id.dialog_title);
                                            dialog_title.setText("请输入服务密码并确认退订此业务");

                                            Button dialog_contorl_b1 = (Button) dialog1
                                                    .findViewById(R.id.dialog_contorl_b1);
                                            dialog_contorl_b1.setText("退订");

                                            Button dialog_contorl_b2 = (Button) dialog1
                                                    .findViewById(R.id.dialog_contorl_b2);
                                            dialog_contorl_b1
                                                    .setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                View view) {
                                                            // The password is trimmed first, so input of only
                                                            // spaces counts as blank; blank input only shows a
                                                            // toast and keeps the dialog open, and no request is
                                                            // sent.
                                                            String pass = dialog_edittext
                                                                    .getText()
                                                                    .toString().trim();
                                                            if (StringUtils
                                                                    .isBlank(pass)) {
                                                                Toast.makeText(
                                                                        _context,
                                                                        "请输入服务密码！",
                                                                        2).show();
                                                            } else {
                                                                // The HUD is stored in the shared field before the
                                                                // request starts, so the callback can find it and
                                                                // dismiss it.
                                                                progressHUD = DialogUtils
                                                                        .showProgressHUD(
                                                                                _context,
                                                                                "正在提交");
                                                                // closeUser is given only the password and the
                                                                // callback, with no member number or tariff code,
                                                                // unlike the delMember calls on the other paths.
                                                                buyservice
                                                                        .closeUser(
                                                                                pass,
                                                                                new AsyncResponseHandler() {
                                                                                    @Override
                                                                                    public void onSuccess(
                                                                                            Object content) {
                                                                                        // The HUD, the warning dialog and the password
                                                                                        // dialog are all closed first, so only the success
                                                                                        // dialog is left on screen.
                                                                                        progressHUD
                                                                                                .dismiss();
                                                                                        dialog.dismiss();
                                                                                        dialog1.dismiss();

                                                                                        // Both ConstantTools flags are set to "0" and the
                                                                                        // cached family query is set to null, so any later
                                                                                        // reader of IFamilyApplication.familyFreeMinqry
                                                                                        // finds null rather than the member list from before
                                                                                        // the cancellation. Only this path resets the two
                                                                                        // flags.
                                                                                        ConstantTools.Vflag = "0";
                                                                                        ConstantTools.Wflag = "0";
                                                                                        IFamilyApplication.familyFreeMinqry = null;
                                                                                        final Dialog dialogsuccess = new Dialog(
                                                                                                _context);
                                                                                        dialogsuccess
                                                                                                .requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                                        dialogsuccess
                                                                                                .setContentView(R.layout.view_global_dialog);
                                                                                        dialogsuccess
                                                                                                .getWindow()
                                                                                                .setBackgroundDrawable(
                                                                                                        new ColorDrawable(
                                                                                                                Color.TRANSPARENT));
                                                                                        dialogsuccess
                                                                                                .setCanceledOnTouchOutside(true);

                                                                                        TextView dialog_title = (TextView) dialogsuccess
                                                                                                .findViewById(R.id.dialog_title);
                                                                                        ScrollView dialog_desc_scrolview = (ScrollView) dialogsuccess
                                                                                                .findViewById(R.id.dialog_desc_scrolview);
                                                                                        TextView dialog_desc = (TextView) dialogsuccess
                                                                                                .findViewById(R.id.dialog_desc);
                                                                                        View dialog_contorl_v = dialogsuccess
                                                                                                .findViewById(R.id.dialog_contorl_v);
                                                                                        Button dialog_contorl_b1 = (Button) dialogsuccess
                                                                                                .findViewById(R.id.dialog_contorl_b1);
                                                                                        Button dialog_contorl_b2 = (Button) dialogsuccess
                                                                                                .findViewById(R.id.dialog_contorl_b2);

                                                                                        dialog_desc
                                                                                                .setText("您的业务退订成功。");
                                                                                        // Both buttons close the success dialog, but only
                                                                                        // confirm also leaves this screen, so cancel keeps
                                                                                        // the user on the list as it was last bound.
                                                                                        dialog_contorl_b1
                                                                                                .setText("确定");
                                                                                        dialog_contorl_b2
                                                                                                .setText("取消");
                                                                                        dialog_contorl_b1
                                                                                                .setOnClickListener(new View.OnClickListener() {
                                                                                                    @Override
                                                                                                    public void onClick(
                                                                                                            View v) {
                                                                                                        dialogsuccess
                                                                                                                .dismiss();
                                                                                                        // MainActivityNew is started before finish() is
                                                                                                        // called on this activity, so the user lands on the
                                                                                                        // main screen instead of whatever lay beneath the
                                                                                                        // member list.
                                                                                                        Intent intent = new Intent(
                                                                                                                _context,
                                                                                                                MainActivityNew.class);
                                                                                                        _context.startActivity(intent);
                                                                                                        _context.finish();

                                                                                                    }
                                                                                                });
                                                                                        dialog_contorl_b2
                                                                                                .setOnClickListener(new View.OnClickListener() {
                                                                                                    @Override
                                                                                                    public void onClick(
                                                                                                            View v) {
                                                                                                        dialogsuccess
                                                                                                                .dismiss();
                                                                                                    }
                                                                                                });
                                                                                        dialogsuccess
                                                                                                .show();

                                                                                    }

                                                                                    @Override
                                                                                    public void onFailure(
                                                                                            Throwable error,
                                                                                            String content,
                                                                                            long resultCode) {
                                                                                        // Every dialog from this path is closed before the
                                                                                        // alert, so the user has to start again from the
                                                                                        // delete button to retry.
                                                                                        progressHUD
                                                                                                .dismiss();
                                                                                        dialog.dismiss();
                                                                                        dialog1.dismiss();
                                                                                        // A resultCode of 2 shows the content string passed
                                                                                        // to onFailure; any other code shows the fixed text
                                                                                        // 退订失败！.
                                                                                        if (resultCode == 2) {
                                                                                            DialogUtils
                                                                                                    .showAlertDialog(
                                                                                                            _context,
                                                                                                            content);
                                                                                        } else {
                                                                                            DialogUtils
                                                                                                    .showAlertDialog(
                                                                                                            _context,
                                                                                                            "退订失败！");
                                                                                        }
                                                                                    }
                                                                                });
                                                            }
                                                        }
                                                    });
                                            // Cancel closes only the password dialog, so the
                                            // warning dialog still open beneath it comes back into
                                            // view.
                                            dialog_contorl_b2
                                                    .setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                View view) {
                                                            dialog1.dismiss();
                                                        }
                                                    });
                                            dialog1.show();
                                        }
                                    });
                            // Cancel on the warning closes it without sending any request.
                            dialog_contorl_b2
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        } else {
                            // Any other 11-character member is removed through a single password
                            // dialog, with no warning step before it.
                            final Dialog dialog = new Dialog(_context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.view_buy_dialog);
                            dialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(true);

                            final EditText dialog_edittext = (EditText) dialog
                                    .findViewById(R.id.dialog_edittext);

                            TextView dialog_title = (TextView) dialog
                                    .findViewById(R.id.dialog_title);
                            dialog_title.setText("请输入服务密码并确认删除此成员");

                            Button dialog_contorl_b1 = (Button) dialog
                                    .findViewById(R.id.dialog_contorl_b1);
                            dialog_contorl_b1.setText("删除");

                            Button dialog_contorl_b2 = (Button) dialog
                                    .findViewById(R.id.dialog_contorl_b2);
                            dialog_contorl_b1
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The same trimmed blank check as the cancel path:
                                            // nothing is sent until a non-blank password is
                                            // entered, and the dialog stays open in the meantime.
                                            String pass = dialog_edittext
                                                    .getText().toString().trim();
                                            if (StringUtils.isBlank(pass)) {
                                                Toast.makeText(_context,
                                                        "请输入服务密码！", Toast.LENGTH_SHORT)
                                                        .show();
                                            } else {
                                                progressHUD = DialogUtils
                                                        .showProgressHUD(
                                                                _context,
                                                                "正在提交");
                                                // delMember gets this row's phone number and tariff
                                                // code along with the password, all taken from the
                                                // member captured when the row was bound.
                                                buyservice.delMember(
                                                        one.getPhoneNo(),
                                                        one.getTraiffcode(),
                                                        pass,
                                                        new AsyncResponseHandler() {
                                                            @Override
                                                            public void onSuccess(
                                                                    Object content) {
                                                                // After the HUD and the password dialog close, this
                                                                // path also shows a 删除成功！ toast before the success
                                                                // dialog, and it leaves the ConstantTools flags as
                                                                // they were.
                                                                progressHUD
                                                                        .dismiss();
                                                                dialog.dismiss();
                                                                DialogUtils
                                                                        .showToast("删除成功！");
                                                                // Clears the cached family query after the removal;
                                                                // the deleted row stays in this adapter's list and
                                                                // on screen, since the list itself is not changed
                                                                // here.
                                                                IFamilyApplication.familyFreeMinqry = null;
                                                                final Dialog dialogsuccess = new Dialog(
                                                                        _context);
                                                                dialogsuccess
                                                                        .requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                dialogsuccess
                                                                        .setContentView(R.layout.view_global_dialog);
                                                                dialogsuccess
                                                                        .getWindow()
                                                                        .setBackgroundDrawable(
                                                                                new ColorDrawable(
                                                                                        Color.TRANSPARENT));
                                                                dialogsuccess
                                                                        .setCanceledOnTouchOutside(true);

                                                                TextView dialog_title = (TextView) dialogsuccess
                                                                        .findViewById(R.id.dialog_title);
                                                                ScrollView dialog_desc_scrolview = (ScrollView) dialogsuccess
                                                                        .findViewById(R.id.dialog_desc_scrolview);
                                                                TextView dialog_desc = (TextView) dialogsuccess
                                                                        .findViewById(R.id.dialog_desc);
                                                                View dialog_contorl_v = dialogsuccess
                                                                        .findViewById(R.id.dialog_contorl_v);
                                                                Button dialog_contorl_b1 = (Button) dialogsuccess
                                                                        .findViewById(R.id.dialog_contorl_b1);
                                                                Button dialog_contorl_b2 = (Button) dialogsuccess
                                                                        .findViewById(R.id.dialog_contorl_b2);

                                                                // The description is the only text that differs from
                                                                // the other success dialogs; the buttons behave the
                                                                // same, with confirm returning to MainActivityNew.
                                                                dialog_desc
                                                                        .setText("删除成员成功。");
                                                                dialog_contorl_b1
                                                                        .setText("确定");
                                                                dialog_contorl_b2
                                                                        .setText("取消");
                                                                dialog_contorl_b1
                                                                        .setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    View v) {
                                                                                dialogsuccess
                                                                                        .dismiss();
                                                                                // Confirm replaces this screen with MainActivityNew
                                                                                // and finishes the member activity, which is held as
                                                                                // FamilyPersonActivity for this finish() call.
                                                                                Intent intent = new Intent(
                                                                                        _context,
                                                                                        MainActivityNew.class);
                                                                                _context.startActivity(intent);
                                                                                _context.finish();

                                                                            }
                                                                        });
                                                                dialog_contorl_b2
                                                                        .setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    View v) {
                                                                                dialogsuccess
                                                                                        .dismiss();
                                                                            }
                                                                        });
                                                                dialogsuccess
                                                                        .show();
                                                            }

                                                            @Override
                                                            public void onFailure(
                                                                    Throwable error,
                                                                    String content,
                                                                    long resultCode) {
                                                                progressHUD
                                                                        .dismiss();
                                                                dialog.dismiss();
                                                                // A resultCode of 2 shows the callback's content
                                                                // text; any other code shows 删除失败！ once the password
                                                                // dialog has closed.
                                                                if (resultCode == 2) {
                                                                    DialogUtils
                                                                            .showAlertDialog(
                                                                                    _context,
                                                                                    content);
                                                                } else {
                                                                    DialogUtils
                                                                            .showAlertDialog(
                                                                                    _context,
                                                                                    "删除失败！");
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    });

                            // Cancel only closes the dialog, and no request is sent.
                            dialog_contorl_b2
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        }
                    }
                }
            });
            // Set visible on every row in parent mode, whatever its number, so a view reused from
            // a hidden row is shown again.
            holder.del.setVisibility(View.VISIBLE);
        } else {
            // A non-parent can only act on their own row, matched on the number the RPC session
            // holds (the preference appUser is written by only two login paths).
            String userphonenum = (String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
            // A row with no phone number is never the user's own.
            if (one.getPhoneNo() != null && one.getPhoneNo().equals(userphonenum)) {
                // Leaving reuses delMember with the user's own number and tariff code rather than
                // closeUser, so a member who is not the parent can only remove themselves.
                holder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single password dialog with leave wording and no warning step, built
                        // the same way as the member-deletion dialog.
                        final Dialog dialog = new Dialog(_context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.view_buy_dialog);
                        dialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(true);

                        final EditText dialog_edittext = (EditText) dialog
                                .findViewById(R.id.dialog_edittext);

                        TextView dialog_title = (TextView) dialog
                                .findViewById(R.id.dialog_title);
                        dialog_title.setText("请输入服务密码并确认退出当前业务");

                        Button dialog_contorl_b1 = (Button) dialog
                                .findViewById(R.id.dialog_contorl_b1);
                        dialog_contorl_b1.setText("退出");

                        Button dialog_contorl_b2 = (Button) dialog
                                .findViewById(R.id.dialog_contorl_b2);
                        dialog_contorl_b1
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String pass = dialog_edittext.getText()
                                                .toString().trim();
                                        // A blank or whitespace-only password shows a toast and
                                        // keeps the dialog open; otherwise the HUD is stored in
                                        // the shared field and the request is sent.
                                        if (StringUtils.isBlank(pass)) {
                                            Toast.makeText(_context,
                                                    "请输入服务密码！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            progressHUD = DialogUtils
                                                    .showProgressHUD(_context,
                                                            "正在提交");
                                            // The same request a parent makes to delete a member;
                                            // only the dialog wording and the result texts differ.
                                            buyservice.delMember(
                                                    one.getPhoneNo(),
                                                    one.getTraiffcode(), pass,
                                                    new AsyncResponseHandler() {
                                                        @Override
                                                        public void onSuccess(
                                                                Object content) {
                                                            progressHUD
                                                                    .dismiss();
                                                            dialog.dismiss();
                                                            // Clears the cached family query but, unlike the
                                                            // cancel path, leaves the ConstantTools flags
                                                            // unchanged.
                                                            IFamilyApplication.familyFreeMinqry = null;
                                                            final Dialog dialogsuccess = new Dialog(
                                                                    _context);
                                                            dialogsuccess
                                                                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                            dialogsuccess
                                                                    .setContentView(R.layout.view_global_dialog);
                                                            dialogsuccess
                                                                    .getWindow()
                                                                    .setBackgroundDrawable(
                                                                            new ColorDrawable(
                                                                                    Color.TRANSPARENT));
                                                            dialogsuccess
                                                                    .setCanceledOnTouchOutside(true);

                                                            TextView dialog_title = (TextView) dialogsuccess
                                                                    .findViewById(R.id.dialog_title);
                                                            ScrollView dialog_desc_scrolview = (ScrollView) dialogsuccess
                                                                    .findViewById(R.id.dialog_desc_scrolview);
                                                            TextView dialog_desc = (TextView) dialogsuccess
                                                                    .findViewById(R.id.dialog_desc);
                                                            View dialog_contorl_v = dialogsuccess
                                                                    .findViewById(R.id.dialog_contorl_v);
                                                            Button dialog_contorl_b1 = (Button) dialogsuccess
                                                                    .findViewById(R.id.dialog_contorl_b1);
                                                            Button dialog_contorl_b2 = (Button) dialogsuccess
                                                                    .findViewById(R.id.dialog_contorl_b2);

                                                            // Confirm on this dialog returns to MainActivityNew
                                                            // and finishes this activity; cancel only closes it
                                                            // and leaves the old list showing.
                                                            dialog_desc
                                                                    .setText("退出家庭网成功。");
                                                            dialog_contorl_b1
                                                                    .setText("确定");
                                                            dialog_contorl_b2
                                                                    .setText("取消");
                                                            dialog_contorl_b1
                                                                    .setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                View v) {
                                                                            dialogsuccess
                                                                                    .dismiss();
                                                                            Intent intent = new Intent(
                                                                                    _context,
                                                                                    MainActivityNew.class);
                                                                            _context.startActivity(intent);
                                                                            _context.finish();

                                                                        }
                                                                    });
                                                            dialog_contorl_b2
                                                                    .setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                View v) {
                                                                            dialogsuccess
                                                                                    .dismiss();
                                                                        }
                                                                    });
                                                            dialogsuccess
                                                                    .show();
                                                        }

                                                        @Override
                                                        public void onFailure(
                                                                Throwable error,
                                                                String content,
                                                                long resultCode) {
                                                            progressHUD
                                                                    .dismiss();
                                                            dialog.dismiss();
                                                            // A resultCode of 2 shows the callback's content
                                                            // text; any other code shows 退出失败！.
                                                            if (resultCode == 2) {
                                                                DialogUtils
                                                                        .showAlertDialog(
                                                                                _context,
                                                                                content);
                                                            } else {
                                                                DialogUtils
                                                                        .showAlertDialog(
                                                                                _context,
                                                                                "退出失败！");
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                        // Cancel closes the dialog without sending anything.
                        dialog_contorl_b2
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                });
                // Shown only on the row whose number equals the session user's number.
                holder.del.setVisibility(View.VISIBLE);
            } else {
                // Every other row must hide the button explicitly, because a reused view may have
                // been visible for a previous row; its old listener can stay attached but cannot
                // be tapped while the button is GONE.
                holder.del.setVisibility(View.GONE);
            }
        }

        // The same view is returned whether it was newly inflated or reused, with every field and
        // button rebound above.
        return convertView;
    }

    /**
     * Holds one row's child views so reused rows skip findViewById; being static, it keeps no
     * reference to the adapter.
     */
    private static class Holder {
        public TextView item_longnum;
        public TextView item_shortnum;
        public TextView item_taocanname;
        public TextView item_detail;
        public ImageView item_tell;
        public ImageView item_sms;
        public ImageView del;
    }
}
