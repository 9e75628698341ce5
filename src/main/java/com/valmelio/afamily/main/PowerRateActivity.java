/*
 * Lets a logged-in user bind an electricity account number, or edit an existing binding. The
 * intent supplies a mode flag ("1" to bind, "2" to edit) and, for edit, a _Bind whose stored
 * customer number is prefilled. Each input field shows its clear button only while it holds text.
 * Pressing the bound button checks the session login, validates the account number, and sends it
 * with the username through BindService, closing the screen on success.
 */
package com.valmelio.afamily.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.service.BindService;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.base.BaseActivity;
import com.valmelio.cmappafamily.app.model._Bind;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.RegularExpression;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.view.ProgressHUD;

@EActivity(R.layout.activity_powerrate)
public class PowerRateActivity extends BaseActivity {
	@ViewById
	EditText editphonenum;

	@ViewById
	EditText editpowernum;

	@ViewById
	LinearLayout delete1;
	@ViewById
	LinearLayout delete2;
	@ViewById
	Button bound;

	/**
	 * AfterViews replaces this with the "flag" extra. getStringExtra gives null when the extra is
	 * absent, and the later flag.equals calls need a non-null value.
	 */
	private String flag = "1";

	/**
	 * Both text watchers share this field. onTextChanged stores the new text and afterTextChanged
	 * of the same field reads it straight after, so it holds the text of the field just edited.
	 */
	private CharSequence temp;// 把字符串给暂存了

	private BindService bindService;
	private _Bind bind = new _Bind();
	private ProgressHUD progressHUD;

	@AfterViews
	void AfterViews() {
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		// The "bind" extra replaces the default _Bind. In mode "2" it must be present, since init
		// calls bind.getPower() on it.
		bind = (_Bind) getIntent().getSerializableExtra("bind");
		flag = getIntent().getStringExtra("flag");
		initActionBar();
		init();
	}

	private void init() {
		// 1代表电费绑定2代表电费绑定的修改
		if (flag.equals("2")) {
			// The field is prefilled only when both the power record and its customer number
			// exist, so an edit without a stored number starts empty.
			if (bind.getPower() != null && bind.getPower().getCustomerno() != null) {
				editpowernum.setText(bind.getPower().getCustomerno());
			}
		}

		editphonenum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					delete1.setVisibility(View.VISIBLE);
				} else {
					delete1.setVisibility(View.GONE);
				}
			}
		});

		editpowernum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					delete2.setVisibility(View.VISIBLE);
				} else {
					delete2.setVisibility(View.GONE);
				}
			}
		});

		delete1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				editphonenum.setText("");
			}
		});

		delete2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				editpowernum.setText("");
			}
		});

		bound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onClickButtonbound();
			}
		});

	}

	protected void onClickButtonbound() {
		String username = (String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
		if (StringUtils.isBlank(username)) { // 判断是否已登录
			// With no username in the RPC session, the login screen opens with request code 20 and
			// nothing is sent.
			EAppUtils.showUserLogin(this, 20);
		} else {
			String msg = checkFormError();
			if (msg != null) {
				DialogUtils.showCustomConfirmAlert(this, msg);
				return;
			} else {
				echargeBind();
			}
		}
	}

	/**
	 * 验证表单数据
	 * 
	 * @return 错误提示，无错误时为null
	 */
	private String checkFormError() {
		String powernum = editpowernum.getText().toString();
		if (powernum == null || "".equals(powernum)) {
			return "电力户号不能为空";
		}
		// 只能是数字和字母
		String reg1 = "^[A-Za-z0-9]+$";
		// The helper's result is returned as is, and onClickButtonbound treats null as valid. For
		// instance "AB12" fits the letters-and-digits pattern, while "AB-12" and "12 34" do not.
		return RegularExpression.checkRegularExpression(powernum, reg1,
				"请检查电力户号格式");

	}

	/**
	 * 初始化头部
	 */
	private void initActionBar() {
		ActionBarUtils.setupActionBar(this, getSupportActionBar(),
				R.layout.info_title);
		View titleView = getSupportActionBar().getCustomView();
		TextView title_name = (TextView) titleView
				.findViewById(R.id.tv_log_head);// 设置头的txt
		LinearLayout info_return_btn = (LinearLayout) titleView // 头部的返回钮
				.findViewById(R.id.rl_log_return);
		// A flag other than "1" or "2" leaves the header text from the layout unchanged.
		if (flag.equals("1")) {
			title_name.setText("电费绑定");
		}
		if (flag.equals("2")) {
			title_name.setText("电费绑定修改");
		}
		info_return_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 电费绑定
	 */
	private void echargeBind() {
		bindService = new BindService();
		// The HUD is shown before the async call and dismissed in both onSuccess and onFailure.
		progressHUD = DialogUtils.showProgressHUD(PowerRateActivity.this,
				"正在绑定,请稍候");
		String username = (String) GlobalRPCTools.getClient().getSession()
				.getAttribute("_SESSION_USERNAME");
		bindService.echargeBind(username, editpowernum.getText().toString(), new AsyncResponseHandler() {
					
					@Override
					public void onSuccess(Object response) {
						progressHUD.dismiss();
						DialogUtils.showToast("绑定成功");
						// A successful bind clears the shared ConstantTools.bindInfo and sets
						// ConstantTools.showflag to "0" before closing the screen.
						ConstantTools.bindInfo = null;
						ConstantTools.showflag = "0";
						finish();
					}
					
					@Override
					public void onFailure(Throwable error, String message, long code) {
						DialogUtils.showAlertDialog(PowerRateActivity.this, message);
						progressHUD.dismiss();
					}
				});
	}
}
