/*
 * Logs a user in by phone number with either a service password or an SMS code, then sends them on
 * to wherever the caller asked. initView reads the routing extras, pre-fills the phone field from
 * static or stored state and wires every listener. Requesting a code starts a 60-second countdown
 * that locks the controls; the service's returned code is kept in sentCode and compared locally
 * before login is attempted. An observer on the SMS provider fills the code field from matching
 * messages. On success, shared static state in ConstantTools is reset, the session is saved and
 * backOnSuccess picks the exit path.
 */
package com.valmelio.afamily.controller.user;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.valmelio.afamily.ProgressDialog.CustomProgressDialog;
import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.main.MainActivityNew;
import com.valmelio.afamily.service.UserService;
import com.valmelio.afamily.sharedpref.ComPref_;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.app.remote.model.RPCExceptionCode;
import com.valmelio.cmappafamily.app.model._Member;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.RegularExpression;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.view.ProgressHUD;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 登陆
 * 
 */
public class UserLoginActivity extends SherlockActivity {

	private static final Logger logger = LoggerFactory
			.getLogger(UserLoginActivity.class);

	/**
	 * 登录成功后回到主界面
	 */
	public static final int BACK_MAIN = 0;
	/**
	 * 登录成功后关闭当前界面
	 */
	public static final int BACK_FINISH = 1;

	/**
	 * 登录成功后启动其他界面
	 */
	public static final int BACK_OTHER_ACTIVITY = 2;
	/**
	 * 模拟Activity回传码
	 */
	public static final int BACK_OTHER_APK = 3;
	/**
	 * 模拟Activity回传码
	 */
	public static final int BACK_FOR_RESULT = 4;
	/**
	 * 巧拍购登陆回传值
	 */
	public static final int BACK_FOR_RESULT_QPG = 5;
	/**
	 * 巧拍购登陆回传值-直接进入巧拍购
	 */
	public static final int BACK_FOR_RESULT_QPG_Diag = 6;
	/**
	 * 捷销活动登陆回传值
	 */
	public static final int BACK_FOR_RESULT_JXHD = 7;
	
	/**
	 * 在登录-爱回家-后回传的数据
	 */
	public static final int BACK_FOR_RESULT_FAMILY = 8;
	

	/**
	 * 登录成功后返回Key
	 */
	public static final String KEY_BACKONSUCCESS = "backOnSuccess";

	/**
	 * Code returned by queryCode; null until a request succeeds, and checkFormError compares the
	 * typed code against it.
	 */
	private String sentCode;
	/**
	 * activity
	 */
	public static final String KEY_BACKACTIVITYNAME = "backActivityName";

	private ProgressHUD progressHUD;

	private CustomProgressDialog customProgressDialog;

	private UserService userService = new UserService();

	/**
	 * One of the BACK_* values from KEY_BACKONSUCCESS (default BACK_MAIN); selects the branch
	 * taken after a successful login.
	 */
	private int backOnSuccess;

	/**
	 * Fully qualified class name resolved with Class.forName in the BACK_OTHER_ACTIVITY branch.
	 */
	private String backActivityName;
	/**
	 * 手机号码
	 */
	private EditText editTextUserPhone;
	/**
	 * 密码
	 */
	private EditText editTextPwd;
	/**
	 * 密码删除
	 */
	private LinearLayout delete2;
	/**
	 * 手机号码删除
	 */
	private LinearLayout delete1;
	/**
	 * 登录按钮
	 */
	private Button buttonPrimary;
	/**
	 * 请求验证码按钮
	 */
	private Button getcodebutton;
	/**
	 * 服务密码单选
	 */
	private RadioGroup radioGroup;
	/**
	 * Selects service-password mode (login_flag 1).
	 */
	private RadioButton radiobutton1;
	/**
	 * Selects SMS-code mode (login_flag 2).
	 */
	private RadioButton radiobutton2;
	/**
	 * Shown only in password mode; its state is mirrored into autologinflag.
	 */
	private CheckBox autologin;

	/**
	 * Shared by both text watchers: onTextChanged stores the new text and afterTextChanged of the
	 * same edit reads its length.
	 */
	private CharSequence temp;

	private String foucusFlag = "";

	/**
	 * 1 means service password, 2 means SMS code; starts at 2, is sent as a string to login and
	 * decides which checks checkFormError runs.
	 */
	private int login_flag = 2;

	/**
	 * "1" once the countdown ends, marking the code expired; set back to "0" whenever a new code
	 * arrives.
	 */
	private String yzm = "0";

	/**
	 * 2 when the remember box is checked, 1 otherwise; only consulted after a password-mode login.
	 */
	private int autologinflag = 1;

	private Button sendPwd;

	/**
	 * Tapping it hides the keyboard and reveals mmPrompt.
	 */
	private TextView forgetmm;

	private LinearLayout mmPrompt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BadHandler.getInstance().init(this);
		// 保存当前登录界面
		ConstantTools.activityList.add(this);

		// Must come before initActionBar and initView, which look up views from this layout.
		setContentView(R.layout.com_activity_user_login_new);

		// 初始化ActionBar
		initActionBar();

		// Created before initView so the login flow can show and dismiss it.
		customProgressDialog = CustomProgressDialog.createDialog(this);

		initView();
		

		// Passing the main-thread handler makes the observer's onChange run on the UI thread, so
		// getSmsFromPhone can write to the code field; notifyForDescendants true also catches
		// changes below the provider root.
		smsObserver = new SmsObserver(UserLoginActivity.this, smsHandler);
		getContentResolver().registerContentObserver(SMS_INBOX, true,smsObserver); 
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so no SMS callbacks reach a destroyed activity.
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}

	private void initActionBar() {
		// Installs the custom title layout; its title text and return button are then found
		// through getCustomView.
		ActionBarUtils.setupActionBar(this, getSupportActionBar(),
				R.layout.info_title);
		// 自定义的actionbar
		View titleView = getSupportActionBar().getCustomView();

		TextView title_name = (TextView) titleView.findViewById(R.id.tv_log_head);
		// 绑定 第一个按钮
		LinearLayout info_return_btn = (LinearLayout) titleView
				.findViewById(R.id.rl_log_return);
		
		title_name.setText("用户登录");
		
		// Same effect as the back key: clears flagQpg before closing.
		info_return_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 取消 巧拍购 跳转界面
				ConstantTools.flagQpg = false;
				finish();
			}
		});

	}

	/**
	 * 初始化
	 */
	private void initView() {

		// Without the extra, a successful login goes to the main screen.
		backOnSuccess = getIntent().getIntExtra(KEY_BACKONSUCCESS,
				BACK_MAIN);
		backActivityName = getIntent().getStringExtra(KEY_BACKACTIVITYNAME);
		// 用户名初始化
		editTextUserPhone = (EditText) findViewById(R.id.editTextUserPhone);

		ComPref_ comPref = new ComPref_(getApplicationContext());

		// The phone comes from one of three sources. In the "hnfx" case it is checked against a
		// prefix pattern; for example "13012345678" fails 13[4-9], so an alert is shown, both
		// statics are cleared and the field ends up empty. Otherwise ConstantTools.mobile is used
		// while flagOpenQpg is false, and the stored appUser preference is used once it is true.
		if (ConstantTools.appComeFrom.equals("hnfx")) {

			String msg = RegularExpression
					.checkRegularExpression(
							ConstantTools.appComeFromPhone,
							"^(13[4-9]|147|15[012789]|18[278])\\d{8}$",
							"手机号不是中国移动手机号码,请手动填写");
			if (msg != null) {
				DialogUtils.showCustomConfirmAlert(UserLoginActivity.this, msg);
				ConstantTools.appComeFromPhone = "";
				ConstantTools.appComeFrom = "";
			}

			editTextUserPhone.setText(ConstantTools.appComeFromPhone);
			editTextUserPhone
					.setSelection(ConstantTools.appComeFromPhone.length());
		} else if (!ConstantTools.flagOpenQpg) {
			if (StringUtils.isNotBlank(ConstantTools.mobile)) {
				editTextUserPhone.setText(ConstantTools.mobile);
				editTextUserPhone.setSelection(ConstantTools.mobile.length());
			}

		} else {

			// appUser is written by the BACK_FINISH and BACK_FOR_RESULT_QPG success branches.
			editTextUserPhone.setText(comPref.appUser().get().toString());
			editTextUserPhone.setSelection(comPref.appUser().get().toString()
					.length());

		}

		// 密码初始化

		editTextPwd = (EditText) findViewById(R.id.editTextPwd);
		delete1 = (LinearLayout) findViewById(R.id.delete1);
		delete2 = (LinearLayout) findViewById(R.id.delete2);

		// 服务验证码，底部单选初始化
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radiobutton1 = (RadioButton) findViewById(R.id.radiobutton1);
		radiobutton2 = (RadioButton) findViewById(R.id.radiobutton2);
		getcodebutton = (Button) findViewById(R.id.getcodebutton);
		
		// Validates the number first; only a valid number locks the controls and triggers the
		// request.
		getcodebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// 校验手机号码合法
				String msg = checkPhoneNum();
				if (msg != null) {
					DialogUtils.showCustomConfirmAlert(UserLoginActivity.this,
							msg);

				} else {

					// The mode radios are locked too, so the mode cannot change mid-countdown;
					// MyCount.onFinish unlocks everything.
					getcodebutton.setClickable(false);
					radiobutton1.setClickable(false);
					radiobutton2.setClickable(false);

					getcodebutton.setBackgroundResource(R.drawable.but_unlogin);
					editTextUserPhone.setEnabled(false);
					// Runs for 60000 ms and ticks every 1000 ms to refresh the button label.
					new MyCount(60000, 1000).start();
					

					userService.queryCode(editTextUserPhone.getText()
							.toString().trim(), new AsyncResponseHandler() {

						@Override
						public void onSuccess(Object obj) {

							// Storing a fresh code also clears the expired marker.
							sentCode = (String) obj;
							yzm = "0";
						}

						// The countdown keeps running after a failure, so the controls stay locked
						// until it finishes.
						@Override
						public void onFailure(Throwable error,
								String errorMessage, long resultCode) {
							// 业务错误
							DialogUtils
									.showAlertDialog(UserLoginActivity.this,
											errorMessage);

						}
					});
				}

			}

		});

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// SMS mode: numeric input, no clear button, the code button visible and
						// remember-password hidden.
						if (radiobutton2.isChecked()) {
							editTextPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
							delete2.setVisibility(View.GONE);
							getcodebutton.setVisibility(View.VISIBLE);
							editTextPwd.setHint("请输入短信验证码");
							login_flag = 2;
							autologin.setVisibility(View.GONE);
						}
						// Password mode hides the code button and re-enables the phone field,
						// which the countdown may have disabled.
						if (radiobutton1.isChecked()) {
							editTextPwd
									.setInputType(InputType.TYPE_CLASS_NUMBER
											| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
							getcodebutton.setVisibility(View.GONE);
							editTextPwd.setHint("请输入服务密码");
							editTextUserPhone.setEnabled(true);
							login_flag = 1;
							buttonPrimary.setClickable(true);
							autologin.setVisibility(View.VISIBLE);
						}
					}
				});

		// Assigned after the radio listener that uses it is registered; that listener fires only
		// on later user action, so autologin is set by then.
		autologin = (CheckBox) findViewById(R.id.autologin);
		autologin
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						autologinflag = (isChecked) ? 2 : 1;
					}
				});

		editTextUserPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear button only while the phone field holds text.
				if (temp.length() > 0) {

					delete1.setVisibility(View.VISIBLE);
				} else {
					delete1.setVisibility(View.GONE);
				}
			}
		});

		editTextUserPhone.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				foucusFlag = "0";

			}
		});

		editTextPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The password clear button appears only in password mode; emptying the field
				// hides it in either mode.
				if (temp.length() > 0) {
					if (login_flag == 1) {
						delete2.setVisibility(View.VISIBLE);
					}
				} else {
					delete2.setVisibility(View.GONE);
				}
			}
		});

		editTextPwd.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				foucusFlag = "0";

			}
		});

		// 删除控制
		delete1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clearing the text fires the watcher, which hides this button again.
				editTextUserPhone.setText("");
			}
		});
		delete2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				editTextPwd.setText("");
			}
		});
		// 登录按钮初始化
		buttonPrimary = (Button) findViewById(R.id.buttonPrimary);
		buttonPrimary.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onClickButtonPrimary();
			}
		});
		//服务密码提示
		forgetmm = (TextView) findViewById(R.id.forgetmm);
		mmPrompt = (LinearLayout) findViewById(R.id.mmPrompt);
	
		forgetmm.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard so the prompt layout is not covered by it.
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				mmPrompt.setVisibility(View.VISIBLE);
			}
		});
		
		
	}

	/**
	 * 获取短信验证码倒计时
	 */
	class MyCount extends CountDownTimer
	{
		/**
		 * Drives the resend countdown for the code button; its finish marks the code as expired.
		 */
		public MyCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// Restores every control locked when the code was requested.
			getcodebutton.setClickable(true);
			editTextUserPhone.setEnabled(true);
			radiobutton1.setClickable(true);
			radiobutton2.setClickable(true);
			getcodebutton.setTextColor(getResources().getColor(R.color.white));
			getcodebutton.setText("重发验证码");
			// From here on checkFormError rejects even a correct code until a new one arrives.
			yzm = "1";
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Example: 42500 ms left gives 42500 / 1000 = 42, shown as "(42)秒后重发".
			getcodebutton.setText("(" + millisUntilFinished / 1000 + ")秒后重发");
		}
	}

	/**
	 * 登录按钮点击事件
	 */
	private void onClickButtonPrimary() {
		// 简单校验数据格式
		String msg = checkFormError();
		// A non-null message means validation failed and no request is sent.
		if (msg != null) {
			DialogUtils.showCustomConfirmAlert(UserLoginActivity.this, msg);
		} else {
			// Both callbacks dismiss this dialog.
			customProgressDialog.show();

			final String userName = editTextUserPhone.getText().toString()
					.trim();
			final String password = editTextPwd.getText().toString().trim();

			// 校验用户名和密码
			userService.login(userName, password, login_flag + "",
					new AsyncResponseHandler() {

						@Override
						public void onSuccess(Object arg) {
							
							// Clears static state from any earlier session before the new member
							// is handled.
							ConstantTools.bindInfo = null;
							ConstantTools.showflag = "0";
							ConstantTools.appComeFrom = "";
							ConstantTools.qpgSumFinish = 0;
							ConstantTools.qpgSumUnfinish = 0;
							IFamilyApplication.familyFreeMinqry = null;
							customProgressDialog.dismiss();

							_Member member = (_Member) arg;
							// Set even when the member is null; initView then pre-fills the phone
							// from the stored appUser preference on later visits.
							ConstantTools.flagOpenQpg = true;
							
							// A null member keeps the user on this screen with a busy message.
							if(member==null){
								DialogUtils.showAlertDialog(UserLoginActivity.this,
										"服务器忙，请稍后再试");
								customProgressDialog.dismiss();
							}else{
							
							ConstantTools.jxhd = member.getJxhd();


							// When openQpgActivity is "0", the url becomes url2 followed by the
							// member's aiMsing1 value, and that value is also kept in parmQpg.
							if (ConstantTools.openQpgActivity
									.equals("0")) {
								ConstantTools.url = ConstantTools.url2
										+ member.getAiMsing1();
								ConstantTools.parmQpg=member.getAiMsing1();
								
							}
						
							// Stored credentials change only after a password-mode login: they are
							// kept when remember is checked and cleared otherwise.
							if (login_flag == 1) {
								ComPref_ comPref = new ComPref_(
										getApplicationContext());
								if (autologinflag == 2) {
									comPref.appPasswordRemember().put(true);
									comPref.appPassword().put(password);
								} else {
									comPref.appPasswordRemember().put(false);
									comPref.appPassword().put("");
								}
							}
							// The session is saved before routing, so every destination below sees
							// the logged-in member.
							EAppUtils.saveUserSession(member);

							Log.i("智慧家庭3", backOnSuccess+ "");
							
							Intent intent;
							
							
							switch (backOnSuccess) {
							case UserLoginActivity.BACK_MAIN:
								
								// CLEAR_TOP plus SINGLE_TOP reuses an existing main-screen
								// instance and removes the activities above it.
								intent = new Intent(UserLoginActivity.this,
										MainActivityNew.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
								finish();
								break;
							case UserLoginActivity.BACK_FINISH:
								finish();
								// Remembers the phone for pre-filling on a later visit.
								new ComPref_(getApplicationContext()).appUser().put(member.getAiMphone());
								
								break;
							case UserLoginActivity.BACK_OTHER_ACTIVITY:
								try {
									// The target activity is resolved by name at run time; a name
									// that does not resolve is only logged.
									Class<?> clazz = Class
											.forName(backActivityName);
									intent = new Intent(UserLoginActivity.this,
											clazz);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(intent);
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
								break;

							case UserLoginActivity.BACK_FOR_RESULT:
								// Returns RESULT_OK along with the intent that launched this
								// screen.
								intent = getIntent();
								setResult(RESULT_OK, intent);
								finish();

								break;
							case UserLoginActivity.BACK_FOR_RESULT_QPG:
								Log.i("智慧家庭2", "5");
								intent = new Intent();
								// Reports a custom result code equal to this constant and
								// remembers the phone, as BACK_FINISH does.
								setResult(BACK_FOR_RESULT_QPG, intent);
								
								new ComPref_(getApplicationContext()).appUser().put(member.getAiMphone());
								
								
								finish();
								break;

							case UserLoginActivity.BACK_FOR_RESULT_QPG_Diag:
								intent = new Intent();
								setResult(BACK_FOR_RESULT_QPG_Diag, intent);
								finish();
								
								break;
							case UserLoginActivity.BACK_FOR_RESULT_JXHD:
								intent = new Intent();
								setResult(BACK_FOR_RESULT_JXHD, intent);
								
								finish();
								
								break;

							// Covers BACK_OTHER_APK, BACK_FOR_RESULT_FAMILY and any unknown value:
							// the screen just closes.
							default:
								finish();
								break;
							}
							}

						}

						// 失败回调
						@Override
						public void onFailure(Throwable error,
								String errorMessage, long resultCode) {
							// 业务错误
							if (resultCode == RPCExceptionCode.OPERATION_EXCEPTIONCODE) {

								// Business errors show the server's own message; any other failure
								// code shows a generic retry message.
								DialogUtils.showAlertDialog(
										UserLoginActivity.this, errorMessage);

							} else {

								DialogUtils.showAlertDialog(
										UserLoginActivity.this, "服务链接异常，请稍后重试");

							}

							// Runs for every failure so the progress dialog never stays open.
							customProgressDialog.dismiss();
						}
					});
		}

	}

	/**
	 * 重定向至用户登录界面，登录成功时直接返回调用者。
	 * 
	 * @param context
	 *            上下文
	 */
	public static void redirectToLogin(Context context) {
		// A null context does nothing.
		if (context != null) {
			Intent intent = new Intent(context, UserLoginActivity.class);
			// 登录成功后关闭当前界面
			intent.putExtra(KEY_BACKONSUCCESS, BACK_FINISH);

			context.startActivity(intent);
		}
	}

	/**
	 * 重定向至用户登录界面，登录成功时启动指定的界面。
	 * 
	 * @param context
	 *            上下文
	 * @param backActivityName
	 *            回退 Activity
	 */
	public static void redirectToLogin(Context context, String backActivityName) {
		if (context != null) {
			Intent intent = new Intent(context, UserLoginActivity.class);
			// 登录成功后启动其他界面
			intent.putExtra(KEY_BACKONSUCCESS, BACK_OTHER_ACTIVITY);
			// Read back into backActivityName by initView.
			intent.putExtra(KEY_BACKACTIVITYNAME, backActivityName);

			context.startActivity(intent);
		}
	}

	/**
	 * 检查手机号码合法
	 */
	private String checkPhoneNum() {

		// Each check is a value, a pattern or "NO_EMPTY", and a message; callers treat a null
		// result as valid. For example "13012345678" fits the broad 13[0-9] pattern but not the
		// narrower 13[4-9] one.
		String userPhone = editTextUserPhone.getText().toString();

		// 依次检查：非空、中国移动手机号码、手机号码格式
		return RegularExpression.checkRegularExpression(userPhone, "NO_EMPTY",
				"手机号码不能为空", userPhone,
				"^(13[4-9]|147|15[012789]|18[278])\\d{8}$",
				"请输入正确的中国移动手机号码", userPhone,
				"^(13[0-9]|15[0-9]|18[0-9]|14[0-9])\\d{8}$", "请检查手机号填写是否正确");

	}

	/**
	 * 校验表单
	 * 
	 * @return
	 */
	private String checkFormError() {
		// Checks in order: phone present, password present in password mode; in code mode the code
		// is present, requested, matching and not expired. The phone prefix and an alphanumeric
		// field are checked last. Returns null when all pass.
		String msg = null;

		String userPhone = editTextUserPhone.getText().toString();
		String phoneConfirm = editTextPwd.getText().toString();

		if (userPhone == null || "".equals(userPhone)) {
			msg = "手机号不能为空";
		} else {
			if (login_flag == 1
					&& (phoneConfirm == null || "".equals(phoneConfirm))) {
				msg = "密码不能为空";
			} else {

				if (login_flag == 2) {
					if (phoneConfirm == null || "".equals(phoneConfirm)) {

						msg = "验证码不能为空";
						return msg;
					} else {
						// Empty until a code request succeeds, so logging in with a typed code
						// requires a request first.
						if (sentCode == null || sentCode.equals("")) {
							msg = "请获取验证码!!";
							return msg;
						} else if (!sentCode.equals(phoneConfirm)) {
							msg = "验证码输入错误,请重新输入";
							return msg;
						} else if (yzm.equals("1")) {
							msg = "验证码失效,请重新获取";
							return msg;
						}

					}
				}

				// 检查手机号码是中国移动手机号码及密码格式
				msg = RegularExpression.checkRegularExpression(userPhone,
						"^(13[4-9]|147|15[012789]|18[278])\\d{8}$", "请输入正确的移动号码",
						phoneConfirm, "^[A-Za-z0-9]+$", "请检查密码格式");

			}
			return msg;
		}

		return msg;
	}
	/**
	 * Sender address that the SMS query filters on.
	 */
	private static final String SENDNUM = "1065860113";
	
	private SmsObserver smsObserver;
	
	/**
	 * Root of the SMS provider; used both for the query and for the observer registration.
	 */
	private Uri SMS_INBOX = Uri.parse("content://sms/");

	/**
	 * Created on the main thread while the activity is constructed, so callbacks posted through it
	 * run on the UI thread.
	 */
	public Handler smsHandler = new Handler() {

	};
	
	
	/**
	 * 读取十分钟内验证码短信，并填入验证码输入框
	 */
	public void getSmsFromPhone(){
		// Fills the code field from the newest matching message in the last ten minutes.
		ContentResolver cr = getContentResolver();
		String[] projection = new String[] { "body"};
		// 10 * 60 * 1000 = 600000 ms, so only messages from this sender newer than ten minutes are
		// returned, newest first.
		String where = " address = '"+SENDNUM+"' AND date >  "
				+ (System.currentTimeMillis() - 10 * 60 * 1000);
		Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
		if (null == cur)
			return;
		// Only the first, newest row is used.
		if (cur.moveToNext()) {
			
		
			String body = cur.getString(cur.getColumnIndex("body")); 
			int st  =body.indexOf(":",0);
			// Takes up to six characters after the first colon. For "code:482913 valid" this gives
			// "482913". With no colon, indexOf returns -1 and the first six characters are taken.
			// This local yzm leaves the field of the same name unchanged.
			String yzm = body.substring(st+1,Math.min(st+1+6, body.length()));
			editTextPwd.setText(yzm);
	        
		}
		cur.close();
	}
	/**
	 * 返回键
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears flagQpg and reports BACK_FINISH as the result before closing; the event
		// still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 取消 巧拍购 跳转界面
			ConstantTools.flagQpg = false;
			setResult(BACK_FINISH);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 短信变化时读取验证码
	class SmsObserver extends ContentObserver {  

		public SmsObserver(Context context, Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Re-reads the inbox on every SMS change, so an arriving code fills the field
			// automatically.
			getSmsFromPhone();
		}
		
	}
}
