/*
 * Collects a user feedback report: a spinner picks one of five feedback types, two text fields
 * take the message and a contact, and the button submits them through MyCenterService.
 * onButtonClick requires a non-empty message. It then locks the form, fills a CappOpinion_ with
 * the type, text, contact, device model, and the device id and IMSI from PhoneManager, and submits
 * it. The asynchronous reply drives isFromEnabled: a true result clears and re-enables the form,
 * while a false result or a failure re-enables it with the text kept. Each outcome shows a dialog.
 */
package com.valmelio.afamily.controller.more;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.service.MyCenterService;
import com.valmelio.app.remote.model.CappOpinion_;
import com.valmelio.base.BaseActivity;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.phone.PhoneManager;

@EActivity(R.layout.activity_more_opinion)
public class OpomonActivity extends BaseActivity {
    @ViewById(R.id.button)
    Button btn;
    @ViewById(R.id.need)
    Spinner spinner;

    DisplayImageOptions options;
    /**
     * feedback holds the spinner label last reported by feedBackStyle and is null until that
     * listener first fires; opinions holds the labels the spinner shows.
     */
    private String opinions[], feedback;
    @ViewById(R.id.problem_opinion)
    EditText opinion;
    @ViewById(R.id.contact_way)
    EditText contact_way;
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;
    private MyCenterService service = new MyCenterService();

    @AfterViews
    void AfterViews() {
        BadHandler.getInstance().init(this);
        ConstantTools.activityList.add(this);
        initActionBar();
        init();
    }

    private void initActionBar() {
        ActionBarUtils.setupActionBar(this, getSupportActionBar(), R.layout.info_title);
        View titleView = getSupportActionBar().getCustomView();
        TextView title_name = (TextView) titleView.findViewById(R.id.tv_log_head);
        LinearLayout info_return_btn = (LinearLayout) titleView.findViewById(R.id.rl_log_return);
        title_name.setText("意见反馈");
        info_return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpomonActivity.this.finish();
            }
        });
    }

    private void init() {
        loadOpinions();

    }

    /**
     * Copies the selected label string into feedback, which onButtonClick later puts into the
     * submitted opinion type.
     */
    private AdapterView.OnItemSelectedListener feedBackStyle = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String style = (String) parent.getItemAtPosition(position);
            feedback = style;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Click(R.id.button)
    void onButtonClick() {
        // Both inputs are trimmed, so a message of only spaces counts as empty.
        String opinionContent = opinion.getText().toString().trim();
        String contact = contact_way.getText().toString().trim();
        String opinionStyle = feedback;
        // Only the message text is validated; the feedback type and the contact can be empty or
        // null.
        boolean flag = validateDate(opinionStyle, opinionContent, contact);
        if (flag) {
            String mobile = Build.MODEL; // 手机型号
            progressBar.setVisibility(View.VISIBLE);
            // Locking the fields and the button keeps a second submission from starting while this
            // request is pending.
            isFromEnabled(0);
            CappOpinion_ o = new CappOpinion_();
            o.setOpinionType(feedback);
            o.setOpinionContent(opinionContent);
            PhoneManager.PhoneDeviceInfor info = PhoneManager.getDeviceInfor(this);
            o.setDeviceId(info.getDeviceid());
            o.setImsi(info.getImsi());
            o.setMobileModel(mobile);
            o.setContact(contact);
            submit(o);
        }
    }

    /**
     * key -1 unlocks the form and keeps the text, 0 shows the progress bar and locks it, and 1
     * unlocks it and clears both fields. Any other value does nothing.
     */
    void isFromEnabled(int key) {

        switch (key) {
            case -1:
                progressBar.setVisibility(View.GONE);
                opinion.setEnabled(true);
                contact_way.setEnabled(true);
                btn.setEnabled(true);
                break;
            case 0:
                progressBar.setVisibility(View.VISIBLE);
                opinion.setEnabled(false);
                contact_way.setEnabled(false);
                btn.setEnabled(false);
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                opinion.setText("");
                contact_way.setText("");
                opinion.setEnabled(true);
                contact_way.setEnabled(true);
                btn.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows a hint dialog only when the trimmed message has length 0; every
     * other input returns true.
     */
    private boolean validateDate(String opinionStyle, String opinionContent, String contact) {
        boolean flag = true;

        if (opinionContent.length() <= 0) {
            DialogUtils.showCustomConfirmAlert(this, "提示：请填写“反馈意见”");
            flag = false;
        } else {
            return flag;
        }
        return flag;

    }

    void submit(CappOpinion_ o) {

        service.submitOpomon(o, new AsyncResponseHandler() {

            @Override
            public void onSuccess(Object response) {

                // The response is cast to Boolean and unboxed by the if, so a non-Boolean response
                // throws ClassCastException.
                Boolean result = (Boolean) response;
                if (result) {
                    isFromEnabled(1);
                    DialogUtils.showCustomConfirmAlert(OpomonActivity.this, "提交成功");
                } else {
                    isFromEnabled(-1);
                    DialogUtils.showCustomConfirmAlert(OpomonActivity.this, "提交失败");
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long resultCode) {
                // Failure keeps the typed text so the user can resend it, and the dialog shows the
                // content string passed to onFailure.
                isFromEnabled(-1);
                DialogUtils.showCustomConfirmAlert(OpomonActivity.this, content);
            }
        });
    }

    private void loadOpinions() {
        // The array order fixes the spinner positions: position 0 is the first label and position
        // 4 is the last, and onItemSelected returns the label at the chosen position.
        opinions = new String[]{
                "功能建议", "界面意见", "您的需求", "操作意见", "其他"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, opinions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPrompt("反馈类型");
        // The listener is attached after the adapter, so the stored feedback always comes from
        // this label array.
        spinner.setOnItemSelectedListener(feedBackStyle);
    }
}
