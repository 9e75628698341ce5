/*
 * Binds a driving licence, and sometimes the vehicle carried by the incoming _Bind, to the
 * logged-in user. The _Bind from the intent decides on each button click whether the vehicle is
 * sent. When its getFlagch() is "0", the vehicle goes along, and the first character of its cph is
 * looked up through RulesUtil.queryCarCity to give cityCode. Both text fields must be non-empty
 * before illegalBind runs. It reads the username from the RPC session, sends the request through
 * BindService and, on success, resets shared ConstantTools state and closes the screen.
 */
package com.valmelio.afamily.controller.rules;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.service.BindService;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.afamily.util.RulesUtil;
import com.valmelio.base.BaseActivity;
import com.valmelio.cmappafamily.app.model.Drivinglicense;
import com.valmelio.cmappafamily.app.model.Vehicle;
import com.valmelio.cmappafamily.app.model._Bind;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.view.ProgressHUD;

public class AddRulesCardActivity extends BaseActivity {

	/**
	 * 驾照号码
	 */
	private EditText addcar_carTV;
	/**
	 * 档案编号
	 */
	private EditText addcars_remarkTV;
	/**
	 * 绑定按钮
	 */
	private Button carsquery;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 驾照号码
	 */
	private String carTV = ""; 
	/**
	 * 档案编号
	 */
	private String remarkTV = "";
	
	/**
	 * Vehicle sent with the bind request: taken from bind on each click when getFlagch() is "0",
	 * and null for any other value.
	 */
	private Vehicle vehicle = null;
	
	private String flagStatusCar;
	/**
	 * Set to "0" when either field is empty and to "1" once drivinglicense has been built. Only
	 * "1" leads to illegalBind.
	 */
	private String flagStatusPeo;
	
	private ProgressHUD progressHUD = null;
	
	private BindService bindService;
	
	/**
	 * Replaced in onCreate by the "bind" intent extra. The click handler reads getFlagch and
	 * getVehicle from it.
	 */
	private _Bind bind = new _Bind();
	
	/**
	 * 城市编号
	 */
	private String cityCode;
	/**
	 * Built fresh on each click, and only when both the licence number and the file number are
	 * filled in.
	 */
	private Drivinglicense drivinglicense;
	/**
	 * 城市
	 */
	private City cityM;
	
	/**
	 * 初始化进来执行
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		setContentView(R.layout.activity_addcardrules);
		// The caller must supply a serialized _Bind under the key "bind", because the click
		// handler dereferences it.
		this.bind = (_Bind) getIntent().getSerializableExtra("bind");

		context = this;

		setActionBar();
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		bindService = new BindService();
		carsquery = (Button) findViewById(R.id.addcars);
		carsquery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				
				// Only when getFlagch() is "0" is the vehicle attached and its city resolved. For
				// example, a cph of "AB123" passes "A" to queryCarCity.
				if (bind.getFlagch().equals("0")) {
					vehicle = bind.getVehicle();
					if (bind.getVehicle().getCph() != null) {
						// An empty cph has no first character, so substring(0, 1) would throw.
						// Here the city is cleared instead.
						if (bind.getVehicle().getCph().length() > 0) {
							String carCity = bind.getVehicle().getCph().substring(0, 1);
							cityM = RulesUtil.queryCarCity(carCity);
						} else {
							cityM = null;
						}
					}
			    } else {
			    	vehicle = null;
			    }
				
				// With no resolved city, an empty cityCode is sent with the request.
				if (cityM == null) {
					cityCode = "";
				} else {
					cityCode = cityM.getCityCode();
				}
				carTV = addcar_carTV.getText().toString();
				remarkTV = addcars_remarkTV.getText().toString();
				if (carTV.equals("") || remarkTV.equals("")) {
					flagStatusPeo = "0";
				} else {
					drivinglicense = new Drivinglicense();
					drivinglicense.setDah(remarkTV);
	                drivinglicense.setJszh(carTV);
					flagStatusPeo = "1";
				}
				
				if (flagStatusPeo == "1") {
					illegalBind();
				} else {
					DialogUtils.showAlertDialog(
							AddRulesCardActivity.this, "请将驾驶证信息填写完整!");
				}

			}
		});
		// The fields are looked up after the listener is attached, which works because initView
		// finishes before any click can be handled.
		addcars_remarkTV = (EditText) findViewById(R.id.addcars_remarkTV);
		addcar_carTV = (EditText) findViewById(R.id.addcar_carTV);
	}


    private void illegalBind() {
    	
    	// A blank session username is treated as not logged in: the login screen is opened through
    	// EAppUtils with the value 20, and no request is sent.
    	String username = (String)GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
        if (StringUtils.isBlank(username)){
        	EAppUtils.showUserLogin(this, 20);
        } else {
        	// Both callbacks dismiss this progress dialog, so it must be assigned before the
        	// request starts.
        	progressHUD = DialogUtils.showProgressHUD(this, "正在绑定,请稍候");
        	bindService.illegalBind(username,cityCode,drivinglicense,vehicle,new AsyncResponseHandler() {
   			 @Override
   			public void onSuccess(Object response) {
   				 progressHUD.dismiss();
   				DialogUtils.showToast("绑定成功");
   				 // Clears the cached bindInfo and sets showflag to "0" in the shared static
   				 // ConstantTools before closing.
   				 ConstantTools.bindInfo = null;
   				ConstantTools.showflag = "0";
   				AddRulesCardActivity.this.finish();
   				
   			}
   			 @Override
   			public void onFailure(Throwable error, String message,long code) {
   				// On failure the screen stays open and shows the returned message, so the user can
   				// correct the fields and retry.
   				DialogUtils.showAlertDialog(AddRulesCardActivity.this, message);
   				progressHUD.dismiss();
   				 
   				 
   			}
   			 });
        }
    }

	/**
	 * 设置标题栏及返回按钮
	 */
	private void setActionBar() {

		// Installs the info_title custom view. Its tv_log_head shows the title and its
		// rl_log_return closes the screen.
		ActionBarUtils.setupActionBar(this, getSupportActionBar(), R.layout.info_title);
		
		View customView = getSupportActionBar().getCustomView();
		TextView textView = (TextView) customView.findViewById(R.id.tv_log_head);
		textView.setText("绑定驾照");
        LinearLayout info_home_btn = (LinearLayout) customView.findViewById(R.id.rl_log_return);
        info_home_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddRulesCardActivity.this.finish();
				
			}
		});
	}
}
