/*
 * Lets the user order a family-network package by choosing, from three drop-down lists, a parent
 * main tariff, a member tariff and a short number, then confirming with a service password. The
 * lists come from IFamilyApplication.buyVType. Choosing a parent filters and rebuilds the member
 * tariff list. State is shared through the selection indexes parentSelnum and childerSelnum and
 * through the placeholder texts of the three TextViews. The confirm button checks each text
 * against its placeholder, opens a password dialog and sends the codes through
 * BuyService.openUserV, whose callbacks show either a success dialog or an alert.
 */
package com.valmelio.afamily.buy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.adapter.SpinnerAdapter;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.main.MainActivityNew;
import com.valmelio.afamily.service.BuyService;
import com.valmelio.base.BaseActivity;
import com.valmelio.cmappafamily.app.model._MemTraiff;
import com.valmelio.cmappafamily.app.model._Tariff;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_familyvbuy)
public class BuyVActivity extends BaseActivity {

    @ViewById
    RelativeLayout familybuy_parent;
    @ViewById
    RelativeLayout familybuy_childer;
    @ViewById
    RelativeLayout familybuy_childernum;
    @ViewById
    TextView familybuy_parenttext;
    @ViewById
    TextView familybuy_childertext;
    @ViewById
    TextView familybuy_childernumtext;
    @ViewById(R.id.familybuy_go)
    Button familybuy_go;
    @ViewById
    TextView buyv_hint;
    /**
     * Each showPopupWindow call replaces popupWindow and lsvAccount, so only the latest popup is
     * kept for dismissal.
     */
    private PopupWindow popupWindow;
    private ListView lsvAccount;
    private BuyService buyservice;

    /**
     * Labels for the three drop-downs. listparent and listchildernum are filled once in init,
     * while listchilder is rebuilt after each parent choice.
     */
    private List<String> listparent = new ArrayList<String>();
    private List<String> listchilder = new ArrayList<String>();
    private List<String> listchildernum = new ArrayList<String>();
    /**
     * buyVType runs parallel to listparent and buychilderType to listchilder, so one list position
     * picks both the shown label and the tariff object whose code is sent.
     */
    private List<_Tariff> buyVType;
    private List<_MemTraiff> buychilderType = new ArrayList<_MemTraiff>();
    /**
     * -1 means nothing has been picked yet. The go button reads these only after its placeholder
     * checks pass, and those checks can pass only after a pick from the list.
     */
    private int parentSelnum = -1;
    private int childerSelnum = -1;
    private ProgressHUD progressHUD;

    @AfterViews
    void AfterViews() {
        // Runs after injection, so the bound views are non-null here; it registers this activity
        // in the shared activityList before building the title bar and listeners.
        BadHandler.getInstance().init(this);
        ConstantTools.activityList.add(this);
        initActionBar();
        init();
    }

    private void init() {
        buyservice = new BuyService();
        // Parent labels are copied in buyVType order, so a list position indexes both lists.
        // IFamilyApplication.buyVType must already be set when this screen opens, or getvList is
        // called on null.
        buyVType = IFamilyApplication.buyVType.getvList();
        for (int i = 0; i < buyVType.size(); i++) {
            listparent.add(buyVType.get(i).getMainTarriff());
        }
        // The short-number list is used as it is, with no matching model list; the chosen number
        // is later read back from its TextView text.
        listchildernum = IFamilyApplication.buyVType.getShortNoList();
        familybuy_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupWindow(1);
            }
        });
        familybuy_childer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The member list depends on the parent choice, so the second drop-down is refused
                // while the parent text still shows its placeholder.
                if (familybuy_parenttext.getText().toString().trim().equals("--请选择家长主资费--")) {
                    Toast.makeText(getApplicationContext(), "请选择家长主资费！",
                            2).show();
                } else {
                    showPopupWindow(2);
                }
            }
        });
        familybuy_childernum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupWindow(3);
            }
        });

        familybuy_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A selection counts as made only when its TextView text differs from its
                // placeholder. The checks run in the order parent, member, number, and only the
                // first missing one is reported.
                final String parenttextstr = familybuy_parenttext.getText().toString().trim();
                final String childertextstr = familybuy_childertext.getText().toString().trim();
                final String childertextnumstr = familybuy_childernumtext.getText().toString().trim();
                if (parenttextstr.equals("--请选择家长主资费--")) {
                    Toast.makeText(getApplicationContext(), "请选择家长主资费！",
                            2).show();
                } else if (childertextstr.equals("--请选择家长资费--")) {
                    Toast.makeText(getApplicationContext(), "请选择家长资费！",
                            2).show();

                } else if (childertextnumstr.equals("--请选择家长小号--")) {
                    Toast.makeText(getApplicationContext(), "请选择家长小号！",
                            2).show();
                } else {
                    // The password dialog has no title and a transparent window background, so the
                    // custom layout's own shape is what shows.
                    final Dialog dialog = new Dialog(BuyVActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.view_buy_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    final EditText dialog_edittext = (EditText) dialog.findViewById(R.id.dialog_edittext);
                    Button dialog_contorl_b1 = (Button) dialog.findViewById(R.id.dialog_contorl_b1);
                    Button dialog_contorl_b2 = (Button) dialog.findViewById(R.id.dialog_contorl_b2);
                    dialog_contorl_b1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String pass = dialog_edittext.getText().toString().trim();
                            // A blank or whitespace-only password is rejected before any request
                            // is sent; the trimmed value is what goes to the service.
                            if (StringUtils.isBlank(pass)) {
                                Toast.makeText(getApplicationContext(), "请输入服务密码！",
                                        2).show();
                            } else {
                                progressHUD = DialogUtils.showProgressHUD(BuyVActivity.this, "正在提交");
                                // parentSelnum is at least 0 here, because the parent text leaves
                                // its placeholder only through a list pick that also sets this
                                // index.
                                String parentcode = buyVType.get(parentSelnum).getTarriffCode();
                                String childercode = "";
                                // childerSelnum indexes buychilderType, which is rebuilt on each
                                // parent pick. If that list is not longer than the index, an empty
                                // member code is sent instead.
                                if (buychilderType != null && buychilderType.size() > childerSelnum) {
                                    childercode = buychilderType.get(childerSelnum).getTarriffCode();
                                }

                                // Both callbacks first dismiss the progress HUD and the password
                                // dialog, so neither stays on screen whatever the outcome.
                                buyservice.openUserV(parentcode, childercode, childertextnumstr, pass, new AsyncResponseHandler() {

                                    @Override
                                    public void onSuccess(Object response) {
                                        progressHUD.dismiss();
                                        dialog.dismiss();
                                        DialogUtils.showToast("订购成功！");
                                        // After a successful order the cached
                                        // IFamilyApplication.familyFreeMinqry is cleared and
                                        // ConstantTools.Vflag is set to "1". Other screens read
                                        // these values.
                                        IFamilyApplication.familyFreeMinqry = null;
                                        ConstantTools.Vflag = "1";
                                        // The success dialog reuses the global dialog layout. Its
                                        // title, scroll view and divider are looked up but left as
                                        // the layout defines them.
                                        final Dialog dialogsuccess = new Dialog(BuyVActivity.this);
                                        dialogsuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialogsuccess.setContentView(R.layout.view_global_dialog);
                                        dialogsuccess.getWindow().setBackgroundDrawable(new ColorDrawable(
                                                Color.TRANSPARENT));
                                        dialogsuccess.setCanceledOnTouchOutside(true);
                                        TextView dialogTitle = (TextView) dialogsuccess.findViewById(R.id.dialog_title);
                                        ScrollView dialogDescScrollView = (ScrollView) dialogsuccess.findViewById(R.id.dialog_desc_scrolview);
                                        TextView dialog_desc = (TextView) dialogsuccess.findViewById(R.id.dialog_desc);
                                        View dialog_contorl_v = dialogsuccess.findViewById(R.id.dialog_contorl_v);
                                        Button dialog_contorl_b1 = (Button) dialogsuccess.findViewById(R.id.dialog_contorl_b1);
                                        Button dialog_contorl_b2 = (Button) dialogsuccess.findViewById(R.id.dialog_contorl_b2);

                                        dialog_desc.setText("您的业务已办理成功，请注意查收短信提示，业务预计10分钟后生效.");
                                        dialog_contorl_b1.setText("确定");
                                        dialog_contorl_b2.setText("取消");
                                        // Confirm opens MainActivityNew and finishes this screen;
                                        // cancel only closes the dialog and leaves the user here.
                                        dialog_contorl_b1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialogsuccess.dismiss();
                                                Intent intent = new Intent(BuyVActivity.this, MainActivityNew.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                        dialog_contorl_b2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialogsuccess.dismiss();
                                            }
                                        });
                                        dialogsuccess.show();

                                    }

                                    @Override
                                    public void onFailure(Throwable error, String message, long code) {
                                        progressHUD.dismiss();
                                        dialog.dismiss();
                                        // A failure code of 2 shows the message passed to the
                                        // callback, and any other code shows a fixed failure text.
                                        if (code == 2) {
                                            DialogUtils.showAlertDialog(BuyVActivity.this, message);
                                        } else {
                                            DialogUtils.showAlertDialog(BuyVActivity.this, "订购失败！");
                                        }
                                    }


                                });
                            }
                        }
                    });
                    dialog_contorl_b2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    private void initActionBar() {
        // The title bar is a custom view whose return area simply finishes the activity.
        ActionBarUtils.setupActionBar(this, getSupportActionBar(), R.layout.info_title);

        View titleView = getSupportActionBar().getCustomView();
        TextView title_name = (TextView) titleView.findViewById(R.id.tv_log_head);
        LinearLayout info_return_btn = (LinearLayout) titleView.findViewById(R.id.rl_log_return);

        title_name.setText("订购家庭网");
        info_return_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void showPopupWindow(final int flag) {
        // flag selects the list and the anchor: 1 for parent tariffs, 2 for member tariffs, 3 for
        // short numbers. Any other value builds an empty popup that is never shown.
        View view = getLayoutInflater().inflate(R.layout.popw_view, null);
        lsvAccount = (ListView) view.findViewById(R.id.lsvAccount);

        if (flag == 1) {
            SpinnerAdapter adapter = new SpinnerAdapter(getApplicationContext(), listparent);
            lsvAccount.setAdapter(adapter);
            lsvAccount.setSelection(0);
        } else if (flag == 2) {
            SpinnerAdapter adapter = new SpinnerAdapter(getApplicationContext(), listchilder);
            lsvAccount.setAdapter(adapter);
            lsvAccount.setSelection(0);
        } else if (flag == 3) {
            SpinnerAdapter adapter = new SpinnerAdapter(getApplicationContext(), listchildernum);
            lsvAccount.setAdapter(adapter);
            lsvAccount.setSelection(0);
        }
        // The popup width is taken from familybuy_parent, so all three drop-downs share that row's
        // width.
        popupWindow = new PopupWindow(view, familybuy_parent.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable, outside-touchable popup with a background drawable closes when the user
        // touches outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });

        lsvAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                if (flag == 1) {
                    // A parent pick stores the index, shows the label and rebuilds both member
                    // lists from that tariff's members. When the chosen label contains "家长1元",
                    // only members whose name contains "1-" are kept. For example, of three
                    // members where only two names contain "1-", just those two are added, so
                    // positions in listchilder still match buychilderType.
                    parentSelnum = position;
                    String data = listparent.get(position);
                    familybuy_parenttext.setText(data);
                    listchilder = new ArrayList<String>();
                    buychilderType = new ArrayList<_MemTraiff>();
                    List<_MemTraiff> childerlist = buyVType.get(position).getMemTarriff();
                    for (int i = 0; i < childerlist.size(); i++) {
                        if (familybuy_parenttext.getText().toString().trim().contains("家长1元")) {
                            if (childerlist.get(i).getMemTarriff().contains("1-")) {
                                buychilderType.add(childerlist.get(i));
                            }
                        } else {
                            buychilderType.add(childerlist.get(i));
                        }
                    }
                    // A hint is shown for two parent tariffs, matched by the start of the label;
                    // any other parent hides it.
                    if (familybuy_parenttext.getText().toString().trim().startsWith("家长1元不限时")) {
                        buyv_hint.setText("创建1元不限时家庭网须已开通4G流量包移动数据业务");
                        buyv_hint.setVisibility(View.VISIBLE);
                    } else if (familybuy_parenttext.getText().toString().trim().startsWith("家长1元100分钟")) {
                        buyv_hint.setText("创建1元100分钟家庭网须已开通[10元-70M]流量包移动数据业务");
                        buyv_hint.setVisibility(View.VISIBLE);
                    } else {
                        buyv_hint.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < buychilderType.size(); i++) {
                        listchilder.add(buychilderType.get(i).getMemTarriff());
                    }
                    // Resetting the member text forces a new member pick, because the old
                    // childerSelnum refers to the previous list.
                    familybuy_childertext.setText("--请选择家长资费--");
                } else if (flag == 2) {
                    childerSelnum = position;
                    String data = listchilder.get(position);
                    familybuy_childertext.setText(data);
                } else if (flag == 3) {
                    // Only the text is stored for the short number, and that text is what
                    // openUserV later receives.
                    String data = listchildernum.get(position);
                    familybuy_childernumtext.setText(data);
                }
                // The popup is closed after every pick, whatever the flag.
                dismissPopupWindow(flag);
            }
        });
        // The popup is anchored directly below the row that was tapped, with no offset.
        if (flag == 1) {
            popupWindow.showAsDropDown(familybuy_parent, 0, 0);
        } else if (flag == 2) {
            popupWindow.showAsDropDown(familybuy_childer, 0, 0);
        } else if (flag == 3) {
            popupWindow.showAsDropDown(familybuy_childernum, 0, 0);
        }
    }

    /**
     * 关闭popupWindow
     *
     * @param flag
     */
    private void dismissPopupWindow(int flag) {
        // The null and isShowing checks make this a no-op when no popup exists or it is already
        // closed; the flag argument is not used.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置下拉列表高度
     *
     * @param pull
     */
    public int setPullLvHeight(ListView pull) {
        // Sums the measured height of every adapter row plus the dividers between them. For
        // example, 4 rows of 60 with a divider of 2 give 240 + 6 = 246, which is at most 300, so
        // the layout params are left as they were. With 6 rows the sum is 360 + 10 = 370, so the
        // height becomes 290. The returned value is always the unclamped sum.
        int totalHeight = 0;
        ListAdapter adapter = pull.getAdapter();
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, pull);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height without a parent limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = pull.getLayoutParams();
        params.height = totalHeight
                + (pull.getDividerHeight() * (pull.getCount() - 1));
        totalHeight = params.height;
        if (params.height > 300) {
            params.height = 290;
            pull.setLayoutParams(params);
        }
        return totalHeight;
    }
}
