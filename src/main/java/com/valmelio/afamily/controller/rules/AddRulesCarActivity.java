/*
 * Binds only a vehicle for the logged-in user: the form collects plate type, city letter, plate
 * number and frame number, and sends them through BindService.illegalBind. When the passed
 * binding's licence flag is "0", its existing licence goes along with the new vehicle; otherwise
 * the licence is null. The city defaults from IFamilyApplication.curCity, plate type and city come
 * back from picker screens through onActivityResult, and the chosen plate code is kept in the
 * static ConstantTools.plateType. Unlike AddRulesActivity, this screen prefills nothing from the
 * passed binding's vehicle and does not require a frame number.
 */
package com.valmelio.afamily.controller.rules;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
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

/**
 * 添加绑定车辆
 **/
public class AddRulesCarActivity extends BaseActivity implements View.OnClickListener{
	private Button addcars, carsquery, back, help;
	private TextView addcars_carnumET,  plant, addcars_cartype, addcars_citytype, addcars_letter;
	private EditText addcars_numberET;
	private RelativeLayout select_car, car_type, select_city;
	private Fragment fragment = null;
	private Context context;
	private String cartype, car_number, cartype_str, citytype_str, letter_str, carnumET_str, carTV_str, remarkTV_str,numberET_str, plant_str;
	private Vehicle vehicle = null;
	private Drivinglicense drivinglicense;
    /**
     * City whose code is sent with the request. It is set by initData from the default letter or
     * by the city picker. When it is null, cityCode becomes empty and the vehicle counts as
     * incomplete.
     */
    private City cityM;
    private BindService bindService;
    private ProgressHUD progressHUD = null;
    private String cartypeS = "";
    private String cityCode = "";
    private String letter = "";
    private String carnumET = "";
    private String numberET = "";
    private String flagStatusCar;//车辆信息的状态
    private String flagStatusPeo;//驾驶证信息的状态
	private LinearLayout city;
	/**
	 * Replaced by the "bind" extra in onCreate. Only its licence flag and licence are read, when
	 * confirming.
	 */
	private _Bind bind = new _Bind();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		setContentView(R.layout.activity_addcarrules);
		// No "flag" extra is read here, so the title never varies.
		bind = (_Bind) getIntent().getSerializableExtra("bind");
		context = this;
		
		// 初始化控件
		initView();
		// 绑定事件
		setOnClick();
		// 标题
		setActionBar();
		//初始化数据
		initData();
	}
	/**
	 * 
	 * @Description 初始化数据
	 */
	private void initData() {
		//获取当前城市
		if (IFamilyApplication.curCity.equals("176")) {
			addcars_letter.setText("A");
			addcars_citytype.setText("太原");
		}else if (IFamilyApplication.curCity.equals("355")) {
			addcars_letter.setText("B");
			addcars_citytype.setText("大同");
		}else if (IFamilyApplication.curCity.equals("357")) {
			addcars_letter.setText("C");
			addcars_citytype.setText("阳泉");
		}else if (IFamilyApplication.curCity.equals("356")) {
			addcars_letter.setText("D");
			addcars_citytype.setText("长治");
		}else if (IFamilyApplication.curCity.equals("290")) {
			addcars_letter.setText("E");
			addcars_citytype.setText("晋城");
		}else if (IFamilyApplication.curCity.equals("237")) {
			addcars_letter.setText("F");
			addcars_citytype.setText("朔州");
		}else if (IFamilyApplication.curCity.equals("367")) {
			addcars_letter.setText("H");
			addcars_citytype.setText("忻州");
		}else if (IFamilyApplication.curCity.equals("327")) {
			addcars_letter.setText("J");
			addcars_citytype.setText("吕梁");
		}else if (IFamilyApplication.curCity.equals("238")) {
			addcars_letter.setText("K");
			addcars_citytype.setText("晋中");
		}else if (IFamilyApplication.curCity.equals("368")) {
			addcars_letter.setText("L");
			addcars_citytype.setText("临汾");
		}else if (IFamilyApplication.curCity.equals("328")) {
			addcars_letter.setText("M");
			addcars_citytype.setText("运城");
		}
		// Each curCity code listed above selects a plate letter and city name. Any other code
		// leaves both views as they were. The City is then looked up from whatever letter is
		// shown.
		cityM = RulesUtil.queryCarCity(addcars_letter.getText().toString());
	}
	
	/**
	 * The title is fixed to the bind-vehicle text. The return area closes the screen without
	 * sending anything.
	 */
	private void setActionBar() {
		com.valmelio.common.tool.ActionBarUtils.setupActionBar(this,
				getSupportActionBar(), R.layout.info_title);
		View titleView = getSupportActionBar().getCustomView();
		TextView title_name = (TextView) titleView.findViewById(R.id.tv_log_head);
		title_name.setText("绑定车辆");
		LinearLayout info_home_btn = (LinearLayout) titleView
				.findViewById(R.id.rl_log_return);
		info_home_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Must run before setOnClick, setActionBar and initData, which use these fields. The confirm
	 * button with id addcars is held in carsquery. This layout has no licence fields.
	 */
	private void initView() {
		carsquery = (Button) this.findViewById(R.id.addcars);
		help      = (Button) this.findViewById(R.id.btn_help);
		addcars_carnumET    = (TextView) this.findViewById(R.id.addcars_carnumET);
		addcars_numberET    = (EditText) this.findViewById(R.id.addcars_numberET);
		select_car = (RelativeLayout) this.findViewById(R.id.addcars_select_car);
		addcars_cartype = (TextView) this.findViewById(R.id.addcars_cartype);
		select_city = (RelativeLayout) this.findViewById(R.id.addcars_select_city);
		addcars_citytype = (TextView) this.findViewById(R.id.addcars_citytype);
		car_type      = (RelativeLayout) this.findViewById(R.id.addcar_type);
		plant       = (TextView) this.findViewById(R.id.plant);
		city        = (LinearLayout) this.findViewById(R.id.city);
		addcars_letter = (TextView) this.findViewById(R.id.addcars_letter);
		city.setVisibility(View.VISIBLE);
		carsquery.setVisibility(View.VISIBLE);// 确认按钮
		bindService = new BindService();
	}

	/**
	 * The two pickers get their own listeners. onClick reacts only to the plate-number view, help
	 * and confirm, so clicks on the frame number, plant and letter views do nothing.
	 */
	private void setOnClick(){
		select_car.setOnClickListener(new select_car_Listener());
		select_city.setOnClickListener(new select_city_Listener());
		addcars_carnumET.setOnClickListener(this);
		addcars_numberET.setOnClickListener(this);
		help.setOnClickListener(this);
		plant.setOnClickListener(this);
		addcars_letter.setOnClickListener(this);
		carsquery.setOnClickListener(this);
	}

	/**
	 * 车辆类型监听
	 */
	private class select_car_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, SelectCarTypeActivity.class);
			// Both pickers use request code 100, so onActivityResult tells their answers apart by
			// result code instead.
			startActivityForResult(intent, 100);
		}	
	}
	/**
	 * 城市选择监听
	 */
	private class select_city_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context, SelectCityActivity.class);
			startActivityForResult(intent, 100);
		}
	}
	/**
	 *  结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1000 carries a Plate under "model", and 800 carries a City under "city". Any
		// other code changes nothing. The plate code goes to the static ConstantTools.plateType,
		// which the confirm step reads.
		if (1000 == resultCode) {
			Plate plate = (Plate) data.getSerializableExtra("model");
			ConstantTools.plateType = plate.getPlateCode();
			this.addcars_cartype.setText(plate.getPlateType());
		} else if (800 == resultCode) {
			cityM = (City) data.getSerializableExtra("city");
			this.addcars_citytype.setText(cityM.getCityName());
			this.addcars_letter.setText(cityM.getCityLetter());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.addcars_carnumET:
			//创建键盘
			RulesUtil.createKeyBoardDialog(context, R.style.filedialog, addcars_carnumET);
			break;
		case R.id.btn_help:
			//帮助dialog
			//加载布局文件
			View v = LayoutInflater.from(AddRulesCarActivity.this).inflate(R.layout.addcars_dialog, null);
			final Dialog dialog = new Dialog(AddRulesCarActivity.this, R.style.ExitDialog);
			dialog.setContentView(v);
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
			// The dialog width is 80% of the first value from RulesUtil.getWidthAndHeight; for
			// example, 1080 gives 864.
			p.width = (int) (RulesUtil.getWidthAndHeight(context).get(0)*0.8);
			dialog.getWindow().setAttributes(p);
			dialog.show();
			break;
		case R.id.addcars:
			//确定绑定
			cartypeS = ConstantTools.plateType;
			if (cityM == null) {
				cityCode = "";
			}else {
				cityCode = cityM.getCityCode();
			}
			letter = addcars_letter.getText().toString();
			carnumET = addcars_carnumET.getText().toString();
			numberET = addcars_numberET.getText().toString();
			// The frame number is not part of this check, so a vehicle can be sent with an empty
			// frame number.
			if (cartypeS.equals("") || cityCode.equals("") || letter.equals("") || carnumET.equals("")) {
				flagStatusCar = "0";
			}else {
				vehicle = new Vehicle();
				vehicle.setCarType(cartypeS);
				vehicle.setCjh(numberET);
				vehicle.setCph(letter + carnumET);
				flagStatusCar = "1";
			}
			// An existing licence from the passed binding (flag "0") is sent again unchanged with
			// the new vehicle; any other flag sends no licence.
			if (bind.getFlagjz().equals("0")) {
				drivinglicense = bind.getdLicense();
			}else {
				drivinglicense = null;
			}
			// Only the vehicle decides whether the request goes out; the licence never blocks it.
			if (flagStatusCar != "1") {
				DialogUtils.showAlertDialog(AddRulesCarActivity.this, "请将车辆信息填写完整!");
			}
			else {
				//调接口
				illegalBind();
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * @Description 添加车辆
	 */
	private void illegalBind(){
		// The progress HUD appears only when the request is sent. When no username is found, the
		// login screen opens instead.
		String username = (String) GlobalRPCTools.getClient()
				.getSession()
				.getAttribute("_SESSION_USERNAME");
		if (StringUtils.isBlank(username)) {
			EAppUtils.showUserLogin(AddRulesCarActivity.this, 20);
		} else {
			progressHUD = DialogUtils.showProgressHUD(this, "正在绑定,请稍候");
			// Sends cityCode and the vehicle built in onClick, with the username read from the RPC
			// session.
			bindService.illegalBind(username, cityCode, drivinglicense, vehicle, new AsyncResponseHandler() {
				@Override
				public void onSuccess(Object response) {
					progressHUD.dismiss();
					DialogUtils.showToast("绑定成功");
					// Success clears the shared ConstantTools.bindInfo and resets showflag to "0"
					// before this screen closes.
					ConstantTools.bindInfo = null;
					ConstantTools.showflag = "0";
					finish();
				}

				@Override
				public void onFailure(Throwable error, String message, long code) {
					// The screen stays open with its input after a failure, so the user can
					// correct the form and confirm again.
					DialogUtils.showAlertDialog(AddRulesCarActivity.this, message);
					progressHUD.dismiss();
				}
			});
		}
	}
	
}
