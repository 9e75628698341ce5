/*
 * Collects a vehicle (plate type, city letter, plate number, frame number) and a driving licence
 * (two text fields) on one form, and sends whichever parts are complete to BindService.illegalBind
 * for the logged-in user. onCreate reads the "flag" and "bind" extras, finds and wires the views,
 * sets the title from flag, and picks a default city from IFamilyApplication.curCity. It then
 * prefills the vehicle and the licence from the passed binding when their flags are "0". Plate
 * type and city come back from picker screens through onActivityResult, and the plate code is kept
 * in the static ConstantTools.plateType, which the confirm handler reads. A successful bind clears
 * the shared bind state and closes the screen.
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
 * 添加绑定
 **/
public class AddRulesActivity extends BaseActivity implements View.OnClickListener{
	private Button addcars, carsquery, back, help;
	private TextView addcars_carnumET,  plant, addcars_cartype,  addcars_citytype, addcars_letter;
	private EditText addcar_carTV, addcars_remarkTV, addcars_numberET;
	private RelativeLayout select_car, remark, car_type, select_city;
	private Fragment fragment = null;
	private Context context;
	private String cartype, car_number, cartype_str, citytype_str, letter_str, carnumET_str, carTV_str, remarkTV_str,numberET_str, plant_str;
	private Vehicle vehicle = null;
	private Drivinglicense drivinglicense;
	/**
	 * City whose code is sent with the request. It is set by initData from the default letter, by
	 * setCarCode from an existing plate, or by the city picker. When it is null, cityCode becomes
	 * empty and the vehicle counts as incomplete.
	 */
	private City cityM;
	private BindService bindService;
	private ProgressHUD progressHUD = null;
	private String cartypeS = "";
	private String cityCode = "";
	private String letter = "";
	private String carnumET = "";
	private String carTV = "";
	private String remarkTV = "";
	private String numberET = "";
	private String flagStatusCar;//车辆信息的状态
	private String flagStatusPeo;//驾驶证信息的状态
	/**
	 * Read from the "flag" extra in onCreate and used only by setActionBar to choose the title.
	 */
	private String flag = "0";//跳转的状态  0为绑定修改,1为绑定车辆,2为绑定驾驶证
	private LinearLayout city, type, car_remark;
	/**
	 * Replaced in onCreate by the "bind" extra. Its getFlagch and getFlagjz values decide which
	 * parts of the form are prefilled.
	 */
	private _Bind bind = new _Bind();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		setContentView(R.layout.activity_addrules);
		flag = getIntent().getStringExtra("flag");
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
		// Runs after initData, so an existing plate's city letter overrides the default chosen
		// from the current city.
		if (bind.getFlagch().equals("0")) {
			setCarCode();
		}
		if (bind.getFlagjz().equals("0")) {
			setPeoCode();
		}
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
	 * Sets up the custom title bar. Flag values "0", "1" and "2" pick the edit, bind-vehicle and
	 * bind-licence titles, and any other value keeps the layout's title. The return area finishes
	 * the screen without sending anything.
	 */
	private void setActionBar() {
		com.valmelio.common.tool.ActionBarUtils.setupActionBar(this,
				getSupportActionBar(), R.layout.info_title);
		View titleView = getSupportActionBar().getCustomView();
		TextView title_name = (TextView) titleView.findViewById(R.id.tv_log_head);
		if(flag.equals("0")){
			title_name.setText("绑定修改");
		}
		if(flag.equals("1")){
			title_name.setText("绑定车辆");
		}
		if(flag.equals("2")){
			title_name.setText("绑定驾照");
		}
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
	 * Must run before setOnClick, setActionBar and initData, which all use these fields. The
	 * confirm button with id addcars is held in carsquery. The city, type and remark sections are
	 * forced visible.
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
		addcars_remarkTV   = (EditText) this.findViewById(R.id.addcars_remarkTV);
		addcar_carTV        = (EditText) this.findViewById(R.id.addcar_carTV);
		remark      = (RelativeLayout) this.findViewById(R.id.addcars_remark);
		plant       = (TextView) this.findViewById(R.id.plant);
		city        = (LinearLayout) this.findViewById(R.id.city);
		type        = (LinearLayout) this.findViewById(R.id.carquery_modify_carType);
		car_remark  = (LinearLayout) this.findViewById(R.id.car_remark);
		addcars_letter = (TextView) this.findViewById(R.id.addcars_letter);
		city.setVisibility(View.VISIBLE);
		type.setVisibility(View.VISIBLE);
		car_remark.setVisibility(View.VISIBLE);
		carsquery.setVisibility(View.VISIBLE);// 确认按钮
		bindService = new BindService();
	}

	/**
	 * The two pickers get their own listeners, and every other view here goes to onClick. onClick
	 * reacts only to the plate-number view, help and confirm, so clicks on the frame number,
	 * remark, plant and letter views do nothing.
	 */
	private void setOnClick(){
		select_car.setOnClickListener(new select_car_Listener());
		select_city.setOnClickListener(new select_city_Listener());
		addcars_carnumET.setOnClickListener(this);
		addcars_numberET.setOnClickListener(this);
		help.setOnClickListener(this);
		remark.setOnClickListener(this);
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
		// other code, such as a picker closed with no choice, changes nothing. The plate code goes
		// to the static ConstantTools.plateType rather than to a field of this screen.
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
			View v = LayoutInflater.from(AddRulesActivity.this).inflate(R.layout.addcars_dialog, null);
			final Dialog dialog = new Dialog(AddRulesActivity.this, R.style.ExitDialog);
			dialog.setContentView(v);
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
			// The dialog width is 80% of the first value from RulesUtil.getWidthAndHeight; for
			// example, 1080 gives 864 after the cast to int.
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
			carTV    = addcar_carTV.getText().toString();
			remarkTV = addcars_remarkTV.getText().toString();
			// All five vehicle fields must be non-empty, including the frame number (numberET). If
			// any is missing, no vehicle is sent.
			if (cartypeS.equals("") || cityCode.equals("") || letter.equals("") || carnumET.equals("") || numberET.equals("")) {
				flagStatusCar = "0";
				vehicle = null;
			}else {
				vehicle = new Vehicle();
				vehicle.setCarType(cartypeS);
				vehicle.setCjh(numberET);
				vehicle.setCph(letter + carnumET);
				flagStatusCar = "1";
			}
			// The licence is complete only when both text fields are non-empty; otherwise it is
			// sent as null.
			if (carTV.equals("") || remarkTV.equals("")) {
				flagStatusPeo = "0";
				drivinglicense = null;
			}else {
				drivinglicense = new Drivinglicense();
				drivinglicense.setDah(remarkTV);
				drivinglicense.setJszh(carTV);
				flagStatusPeo = "1";
			}
			// The alert appears only when neither part is complete. For example, a full vehicle
			// with an empty licence still goes ahead and sends the vehicle alone.
			if (flagStatusCar != "1" && flagStatusPeo != "1") {
				DialogUtils.showAlertDialog(AddRulesActivity.this, "请将车架信息或驾驶证信息填写完整!");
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
		// The progress HUD is shown only when the request is sent. When no username is found, the
		// login screen opens instead.
		String username = (String) GlobalRPCTools.getClient()
				.getSession()
				.getAttribute("_SESSION_USERNAME");
		if (StringUtils.isBlank(username)) {
			EAppUtils.showUserLogin(AddRulesActivity.this, 20);
		} else {
			progressHUD = DialogUtils.showProgressHUD(this, "正在绑定,请稍候");
			// The part that is not complete is sent as null. The request is sent if at least one
			// part is complete.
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
					DialogUtils.showAlertDialog(AddRulesActivity.this, message);
					progressHUD.dismiss();
				}
			});
		}
	}
	/**
	 * 
	 * @Description 设置车辆信息
	 */
	private void setCarCode(){
		// Needs the passed binding to hold a vehicle. Its stored car type is mapped back to a
		// Plate, so the shown name and the shared plate code match.
		Plate queryCarType = RulesUtil.queryCarType(bind.getVehicle().getCarType());
		ConstantTools.plateType = queryCarType.getPlateCode();
		addcars_cartype.setText(queryCarType.getPlateType());

		// The plate is split into its first character, the city letter, and the rest, the number;
		// for example, "A12345" gives city "A" and number "12345". The plate must have at least
		// one character.
		String carNum = bind.getVehicle().getCph().substring(1, bind.getVehicle().getCph().length());
		String carCity = bind.getVehicle().getCph().substring(0, 1);
		cityM = RulesUtil.queryCarCity(carCity);
		addcars_citytype.setText(cityM.getCityName());
		addcars_letter.setText(cityM.getCityLetter());
		addcars_carnumET.setText(carNum);
		//车架号回显
		addcars_numberET.setText(bind.getVehicle().getCjh());  
		// Places the cursor after the prefilled frame number.
		addcars_numberET.setSelection(bind.getVehicle().getCjh().length());
	}
	/**
	 * 
	 * @Description 设置人员信息
	 */
	private void setPeoCode(){
		// Uses the passed binding's licence, which must be present whenever onCreate calls this.
		addcar_carTV.setText(bind.getdLicense().getJszh());
		addcars_remarkTV.setText(bind.getdLicense().getDah()); 	
	}
}
