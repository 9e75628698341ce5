/*
 * Builds the home screen: bill summary, binding panels, product history and recommendation rows,
 * weather header, optional banner carousel and activity popups. onCreateView runs initAni,
 * initView, initData and queryWeather in that order and may then send the user to login. onResume
 * runs initDataBoss, which hands this fragment's views to static fields of IFamilyApplication so
 * EAppUtils can redraw them, may log in again from stored preferences, and then fills the panels.
 * After that, queryMovement turns the feedback icon and the banner on or off. Most state lives in
 * static fields of ConstantTools and IFamilyApplication and in the RPC session attribute
 * "_SESSION_USERNAME", which every branch checks to decide whether a user is logged in.
 */
package com.valmelio.afamily.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.valmelio.afamily.ProgressDialog.CustomProgressDialog;
import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.controller.more.FamilyPersonActivity_;
import com.valmelio.afamily.controller.more.MoreappActivity_;
import com.valmelio.afamily.controller.rules.AddRulesActivity;
import com.valmelio.afamily.controller.rules.AddRulesCarActivity;
import com.valmelio.afamily.controller.rules.AddRulesCardActivity;
import com.valmelio.afamily.controller.rules.Plate;
import com.valmelio.afamily.controller.search.SearchActivity_;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.other.SlidingFragmentActivity;
import com.valmelio.afamily.service.AppleService;
import com.valmelio.afamily.service.BindService;
import com.valmelio.afamily.service.ImageRollService;
import com.valmelio.afamily.service.ProductService;
import com.valmelio.afamily.service.SpfeeQryService;
import com.valmelio.afamily.service.UserService;
import com.valmelio.afamily.service.WeatherService;
import com.valmelio.afamily.sharedpref.ComPref_;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.afamily.util.RulesUtil;
import com.valmelio.afamily.util.SystemUtils;
import com.valmelio.afamily.util.WeatherUtil;
import com.valmelio.afamily.view.ImageSlideView;
import com.valmelio.base.BaseApplication;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;
import com.valmelio.cmappafamily.app.model.IndexProduct;
import com.valmelio.cmappafamily.app.model._Activity;
import com.valmelio.cmappafamily.app.model._Bind;
import com.valmelio.cmappafamily.app.model._Imgroll;
import com.valmelio.cmappafamily.app.model._Member;
import com.valmelio.cmappafamily.app.model._Product;
import com.valmelio.cmappafamily.app.model._Weather;
import com.valmelio.common.config.WeatherConstantTools;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.tool.UriUtils;
import com.valmelio.common.tool.image.ImageManager;
import com.valmelio.common.view.ProgressHUD;
import com.valmelio.weather.WeatherActivity;
import com.valmelio.weather.model.City;
import com.valmelio.weather.util.CityInfo;
import com.valmelio.weather.util.WeatherIconUtils;
import com.way.weather.plugin.bean.Forecast;
import com.way.weather.plugin.bean.RealTime;
import com.way.weather.plugin.bean.WeatherInfo;
import com.way.weather.plugin.spider.WeatherSpider;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContentNewFragment extends Fragment {
	/**
	 * Static so that the static handler can reach it. getTasks builds it, handler message 0 shows
	 * it, and onDestroy clears it.
	 */
	private static Dialog dialog;
	/**
	 * Second popup, built by queryMovementQpg and shown by handler message 1. It is static for the
	 * same reason as dialog.
	 */
	private static Dialog dialognodo;

	static Logger logger = LoggerFactory.getLogger(ContentNewFragment.class);
	private LinearLayout rl_log_return;
	private TextView tv_log_head;
	private ImageView iv_log_return;
	private Context context;
	private LinearLayout ll_weather;
	private LinearLayout ll_search;
	private RelativeLayout notice_relayout;
	private LinearLayout main_head;// 内容头部
	/* 本月数据 */
	private TextView main_head_hf_r1;// 话费
	private TextView main_head_hf_r2;// 流量
	private TextView main_head_hf_r3;// 通话
	private ImageView main_top_tyg;// 意见反馈入口
	private ImageView main_top_refresh;// 刷新
	private TextView main_top_text;// 本月账单数据、请登录后查看
	private LinearLayout main_content_yesData;// 有数据的推荐列表
	private ImageView imgclose;// 打开本月数据的小箭头
	private TextView moreapp;/* 感受更多 */
	/* 绑定的信息 */
	private RelativeLayout main_content_nobindone;// 未绑定话费
	private RelativeLayout main_content_nobindtwo;// 未绑定流量
	private RelativeLayout main_content_nobindthree1;// 未绑定车辆
	private RelativeLayout main_content_nobindthree2;// 未绑定证件
	private RelativeLayout main_content_nobindfour;// 未绑定购电
	private ImageView main_content_edit3;// 修改车辆信息
	private ImageView main_content_edit4;// 修改购电信息

	private RelativeLayout main_content_bindone;// 已绑定话费
	private RelativeLayout main_content_bindtwo;// 已绑定流量
	private RelativeLayout main_content_bindthree1;// 已绑定车辆
	private RelativeLayout main_content_bindthree2;// 已绑定证件
	private RelativeLayout main_content_bindfour;// 已绑定购电

	private TextView main_content_textonenum1;// 话费余额
	private TextView main_content_textonenum2;// 话费消费
	private TextView main_content_texttwonum1;// 流量用量
	private TextView main_content_texttwonum2;// 流量套餐
	private TextView main_content_textthreenum1;// 剩余金额
	private TextView main_content_textthreenum2;// 欠款金额
	private TextView main_content_textfournum1;/* 上期电费 */
	private TextView main_content_textfournum2;/* 本期电费 */

	/* 推荐动态 */
	private RelativeLayout main_head_expand;// 推荐动态头部
	/* 天气预报 */
	private ImageView main_head_weather;
	private TextView main_head_weather_infor1;
	private TextView main_head_weather_infor2;
	private TextView main_head_weather_infor3;
	/* 历史记录 */
	private LinearLayout main_history_layout_r1;
	private ImageView main_history_img_r1;
	private TextView main_history_txt_r1;

	private LinearLayout main_history_layout_r2;
	private ImageView main_history_img_r2;
	private TextView main_history_txt_r2;

	private LinearLayout main_history_layout_r3;
	private ImageView main_history_img_r3;
	private TextView main_history_txt_r3;

	private LinearLayout main_history_layout_r4;
	private ImageView main_history_img_r4;
	private TextView main_history_txt_r4;

	private LinearLayout main_history_layout_r5;
	private ImageView main_history_img_r5;
	private TextView main_history_txt_r5;
	/* 推荐 */
	private LinearLayout main_recommend_layout;

	private RelativeLayout main_recommend_layout_r1;
	private ImageView main_recommend_img_r1;
	private TextView main_recommend_title_r1;
	private TextView main_recommend_desc_r1;

	private RelativeLayout main_recommend_layout_r2;
	private ImageView main_recommend_img_r2;
	private TextView main_recommend_title_r2;
	private TextView main_recommend_desc_r2;

	private RelativeLayout main_recommend_layout_r3;
	private ImageView main_recommend_img_r3;
	private TextView main_recommend_title_r3;
	private TextView main_recommend_desc_r3;

	private RelativeLayout main_recommend_layout_r4;
	private ImageView main_recommend_img_r4;
	private TextView main_recommend_title_r4;
	private TextView main_recommend_desc_r4;
	/* 底部推荐项 */
	private RelativeLayout main_content_boottom;
	/**
	 * Root of the inflated layout. Every findViewById in this class searches it, so it must be set
	 * before initView runs.
	 */
	private View view;

	/**
	 * Replaced in several places. The updatesbind callbacks and the login failure callbacks are
	 * the places that dismiss it.
	 */
	private CustomProgressDialog customProgressDialog;
	/* 服务 */
	private WeatherService weatherService = new WeatherService();
	private ProductService productService = new ProductService();
	private SpfeeQryService spfeeQryService = new SpfeeQryService();
	private BindService bindService = new BindService();
	private UserService userService = new UserService();
	private ProgressHUD progressHUD;// 提示
	LocationClient mLocClient;// 百度地图定位
	private WeatherSpider mWeatherSpider;
	/**
	 * Filled only when queryWeather finds no cached forecast. GetDataTask then reads its post id
	 * in the background and uses the same id as the cache key.
	 */
	private City mCurCityInfor;
	private GetDataTask mGetDataTask;
	private ScaleAnimation mShowAction;// 显示动画
	private ScaleAnimation mHiddenAction;// 隐藏动画
	/**
	 * A "#"-separated string from WeatherUtil. Part 0 is the lookup key and part 1 is the name
	 * shown in the header. For example, "X#Y" looks up "X" and displays "Y".
	 */
	private String curCityStr;
	private AppleService appleService = new AppleService();
	/**
	 * Slides for the carousel. initImageRoll rebuilds this list from listRoll each time it runs.
	 */
	List<ImageSlideView.ImageSlide> listViews = new ArrayList<ImageSlideView.ImageSlide>();
	ImageSlideView imageSlideView;

	private ImageRollService imageRollService = new ImageRollService();
	/**
	 * queryRollImage replaces this reference with the server's list rather than copying into it,
	 * and the carousel click handler indexes into it by position.
	 */
	private List<_Imgroll> listRoll = new ArrayList<_Imgroll>();
	private LinearLayout phone_box1;
	DisplayImageOptions options;

	private ViewFlipper vf_view;
	private String username;

	private ViewGroup.LayoutParams expand_layout;
	private int expand_layout_height;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The host activity is kept as the context for dialogs, image URIs and intents created
		// later in callbacks.
		context = getActivity();
		// Inflating with a null parent means the root's layout_ attributes are not resolved
		// against the container. The fragment manager attaches the returned view afterwards.
		view = inflater.inflate(R.layout.layout_contentnew, null);

		rl_log_return = (LinearLayout) view.findViewById(R.id.rl_log_return);
		tv_log_head = (TextView) view.findViewById(R.id.tv_log_head);
		iv_log_return = (ImageView) view.findViewById(R.id.iv_log_return);
		ll_weather = (LinearLayout) view.findViewById(R.id.ll_weather);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_search.setVisibility(View.VISIBLE);
		phone_box1 = (LinearLayout) view.findViewById(R.id.phone_box1);
		ll_weather.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Safe to split here only because queryWeather, called below in this method, sets
				// curCityStr before the user can click. Only the lookup key (part 0) is passed to
				// the weather screen.
				String[] city = curCityStr.split("#");
				Intent intent = new Intent(getActivity(), WeatherActivity.class);
				intent.putExtra("city", city[0]);
				startActivity(intent);
			}
		});
		rl_log_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requires the host to be a SlidingFragmentActivity; any other host makes this
				// cast throw. The click calls toggle on that host.
				SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
				sfa.toggle();
			}
		});
		ll_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SearchActivity_.class);
				startActivity(intent);
			}
		});
		// Order matters: initView must find the views before initData and queryWeather write
		// product and weather data into them.
		initAni();
		initView();
		initData();
		queryWeather();

		
		logger.info("hnfx {}",ConstantTools.appComeFrom);
		// For this source channel the remember-password preference is switched off before login
		// opens. This means initDataBoss, which reads that preference before an auto login, will
		// not log in with the stored password. BACK_FINISH makes the login screen simply close on
		// success.
		if(ConstantTools.appComeFrom.equals("hnfx")) {
			ComPref_ demoPref = new ComPref_(BaseApplication.getAppContext());
			demoPref.appPasswordRemember().put(false);
			Intent intent = new Intent(ContentNewFragment.this.getActivity(),UserLoginActivity.class);
			intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FINISH);
			startActivity(intent);
		}

		// Runs when flagOpenQpg is false. If the session user equals ConstantTools.mobile and
		// dataurl is "2", the page is opened directly through the reusable intentqpg. Any other
		// user, or no user, goes to login for a result with request code 1. The request is started
		// from the host activity, so this fragment's onActivityResult sees the result only if that
		// activity forwards it.
		if(!ConstantTools.flagOpenQpg){
			String username = (String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
			if (StringUtils.isNotBlank(username)) {
				if(username.equals(ConstantTools.mobile)){
					if (ConstantTools.dataurl.equals("2")) {
						intentqpg.setClass(context, OtherHeJiaHuanActivity_.class);
						intentqpg.putExtra("name", "和家欢");
						intentqpg.putExtra("url","http://203.0.113.10/aFamily/pages/app/hejiahuan3.jsp");
						intentqpg.putExtra("id", 0L);
						intentqpg.putExtra("flag", 0);
						getActivity().startActivity(intentqpg);
					}
				}else{
					Intent intent = new Intent(getActivity(),UserLoginActivity.class);
					intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FOR_RESULT_QPG);
					getActivity().startActivityForResult(intent, 1);
				}
			} else {
				Intent intent = new Intent(getActivity(),UserLoginActivity.class);
				intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FOR_RESULT_QPG);
				getActivity().startActivityForResult(intent, 1);
			}
			// These resets always follow the branch above. openDialogFlag "1" is the value
			// getTasks and queryMovementQpg require before building a popup. flagOpenMainQpg false
			// stops onResume from calling getTasks.
			ConstantTools.flagOpenQpg1 = false;
			ConstantTools.openDialogFlag = "1";
			ConstantTools.flagOpenMainQpg = false;
		}


		return view;
	}

	/**
	 * 显示、隐藏所用动画
	 */
	private void initAni() {
		// 显示动画
		this.mShowAction = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		// Both animations keep the width at scale 1 and pivot on the top edge. The show animation
		// grows the height from 0 to 1 and the hide animation shrinks it from 1 to 0, each over
		// 500 ms.
		this.mShowAction.setDuration(500L);
		// 隐藏动画
		this.mHiddenAction = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		this.mHiddenAction.setDuration(500L);
	}

	/**
	 * Looks up every view in the root layout, wires all click handling and sizes the
	 * recommendation block. It ends by creating a progress dialog that later code may replace.
	 */
	private void initView() {

		main_head_expand = (RelativeLayout) view
				.findViewById(R.id.main_head_expand);
		main_content_yesData = (LinearLayout) view
				.findViewById(R.id.main_content_yesData);
		main_content_boottom = (RelativeLayout) view
				.findViewById(R.id.main_content_boottom);
		// The header only ever expands the data panel. Collapsing is done by the bottom bar and
		// the top text, which both toggle.
		main_head_expand.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String username = (String) GlobalRPCTools.getClient()
						.getSession().getAttribute("_SESSION_USERNAME");
				if (StringUtils.isBlank(username)) {
					Intent intent = new Intent(getActivity(),UserLoginActivity.class);
					intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FINISH);
					startActivity(intent);
				} else {
					imgclose.setImageResource(R.drawable.main_content_shang);
					main_content_yesData.setVisibility(View.VISIBLE);
				}
			}
		});
		// Login is checked only when expanding. If the panel is already visible, a click collapses
		// it for anyone. The arrow image follows the state: main_content_shang when open,
		// main_content_xia when closed.
		main_content_boottom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (main_content_yesData.getVisibility() == View.GONE) {
					String username = (String) GlobalRPCTools.getClient()
							.getSession().getAttribute("_SESSION_USERNAME");
					if (StringUtils.isBlank(username)) {
						Intent intent = new Intent(getActivity(),UserLoginActivity.class);
						intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FINISH);
						startActivity(intent);
					} else {
						imgclose.setImageResource(R.drawable.main_content_shang);
						main_content_yesData.setVisibility(View.VISIBLE);
					}

				} else {
					imgclose.setImageResource(R.drawable.main_content_xia);
					main_content_yesData.setVisibility(View.GONE);
				}
			}
		});
		main_head = (LinearLayout) view.findViewById(R.id.main_head);
		// 头部切换
		main_top_text = (TextView) view.findViewById(R.id.main_top_text);
		// Unlike the bottom bar, this checks login before doing anything. Only a logged-in user
		// can then toggle the panel either way.
		main_top_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String username = (String) GlobalRPCTools.getClient()
						.getSession().getAttribute("_SESSION_USERNAME");
				if (StringUtils.isBlank(username)) {
					Intent intent = new Intent(getActivity(),UserLoginActivity.class);
					intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FINISH);
					startActivity(intent);
				} else {
					if (main_content_yesData.getVisibility() == View.GONE) {
						imgclose.setImageResource(R.drawable.main_content_shang);
						main_content_yesData.setVisibility(View.VISIBLE);
					} else {
						imgclose.setImageResource(R.drawable.main_content_xia);
						main_content_yesData.setVisibility(View.GONE);
					}
				}
			}
		});
		main_top_refresh = (ImageView) view.findViewById(R.id.main_top_refresh);
		// Clearing familyFreeMinqry forces a fresh value. The three queries then run in parallel,
		// and the dialog shown here is dismissed by a callback in updatesbind.
		main_top_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				customProgressDialog = CustomProgressDialog
						.createDialog(context);
				customProgressDialog.show();
				IFamilyApplication.familyFreeMinqry =null;
				updatesFreeMinQry();
				updatesPFeeQry();
				updatesbind();
			}

		});

		main_top_tyg = (ImageView) view.findViewById(R.id.main_top_tyg);

		// The initial visibility comes from the last known status, where "0" means on.
		// queryMovement later sets it again from the server's answer.
		if (ConstantTools.openCXOActivity.equals("0")) {
			main_top_tyg.setVisibility(View.VISIBLE);
		} else {
			main_top_tyg.setVisibility(View.GONE);
		}
		main_top_tyg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The address ends with an empty phone parameter. The session user name is
				// appended only when one exists, so a logged-out user opens the page with that
				// parameter blank.
				String tygUrl = "http://203.0.113.20:8080/experience/fdback/fdback!toFeedBack.action?applicationPwd=YOUR_APPLICATION_PWD&personPhone=";

				if (StringUtils.isNotBlank((String) GlobalRPCTools.getClient()
						.getSession().getAttribute("_SESSION_USERNAME"))) {
					tygUrl += GlobalRPCTools.getClient().getSession()
							.getAttribute("_SESSION_USERNAME");
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), OtherActivity_.class);
				intent.putExtra("name", "邀你来当官意见反馈");
				intent.putExtra("url", tygUrl);
				intent.putExtra("id", 1);
				startActivity(intent);

			}

		});

		imgclose = (ImageView) view.findViewById(R.id.imgclose);
		// 没有绑定信息时
		main_content_nobindone = (RelativeLayout) view
				.findViewById(R.id.main_content_nobindone);
		main_content_nobindtwo = (RelativeLayout) view
				.findViewById(R.id.main_content_nobindtwo);
		main_content_nobindthree1 = (RelativeLayout) view
				.findViewById(R.id.main_content_nobindthree1);
		main_content_nobindthree2 = (RelativeLayout) view
				.findViewById(R.id.main_content_nobindthree2);
		main_content_nobindfour = (RelativeLayout) view
				.findViewById(R.id.main_content_nobindfour);
		main_content_edit3 = (ImageView) view
				.findViewById(R.id.main_content_edit3);
		main_content_edit4 = (ImageView) view
				.findViewById(R.id.main_content_edit4);

		// Each view gets its own listener instance, but the listener's behavior depends only on
		// the clicked view's id, so the instances are interchangeable.
		main_content_nobindone.setOnClickListener(new ImgbindClickListener());
		main_content_nobindtwo.setOnClickListener(new ImgbindClickListener());
		main_content_nobindthree1.setOnClickListener(new ImgbindClickListener());
		main_content_nobindthree2.setOnClickListener(new ImgbindClickListener());
		main_content_nobindfour.setOnClickListener(new ImgbindClickListener());
		main_content_edit3.setOnClickListener(new ImgbindClickListener());
		main_content_edit4.setOnClickListener(new ImgbindClickListener());

		main_content_bindone = (RelativeLayout) view
				.findViewById(R.id.main_content_bindone);
		main_content_bindtwo = (RelativeLayout) view
				.findViewById(R.id.main_content_bindtwo);
		main_content_bindthree1 = (RelativeLayout) view
				.findViewById(R.id.main_content_bindthree1);
		main_content_bindthree2 = (RelativeLayout) view
				.findViewById(R.id.main_content_bindthree2);
		main_content_bindfour = (RelativeLayout) view
				.findViewById(R.id.main_content_bindfour);

		// BoundClickListener also routes by view id. The power panel has no case in its switch, so
		// clicking it does nothing.
		main_content_bindone.setOnClickListener(new BoundClickListener());
		main_content_bindtwo.setOnClickListener(new BoundClickListener());
		main_content_bindthree1.setOnClickListener(new BoundClickListener());
		main_content_bindthree2.setOnClickListener(new BoundClickListener());
		main_content_bindfour.setOnClickListener(new BoundClickListener());

		main_content_textonenum1 = (TextView) view
				.findViewById(R.id.main_content_textonenum1);
		main_content_textonenum2 = (TextView) view
				.findViewById(R.id.main_content_textonenum2);
		main_content_texttwonum1 = (TextView) view
				.findViewById(R.id.main_content_texttwonum1);
		main_content_texttwonum2 = (TextView) view
				.findViewById(R.id.main_content_texttwonum2);
		main_content_textthreenum1 = (TextView) view
				.findViewById(R.id.main_content_textthreenum1);
		main_content_textthreenum2 = (TextView) view
				.findViewById(R.id.main_content_textthreenum2);
		main_content_textfournum1 = (TextView) view
				.findViewById(R.id.main_content_textfournum1);
		main_content_textfournum2 = (TextView) view
				.findViewById(R.id.main_content_textfournum2);

		// The recommendation height is the screen height minus six fixed dimensions. For example,
		// 1920 − 100 (action bar) − 120 (bottom bar) − 400 (head) − 300 (history) − 60 (title) −
		// 80 (dynamic) = 860 px. A short screen can make the result small or negative.
		int displayHeight = SystemUtils.getDisplayHeight(getActivity());
		int mRecommendHeight = displayHeight
				- getResources().getDimensionPixelSize(
						R.dimen.actionbar_height)
				- getResources()
				.getDimensionPixelSize(R.dimen.bottombar_height)
				- getResources().getDimensionPixelSize(R.dimen.main_head)
				- getResources().getDimensionPixelSize(R.dimen.main_history)
				- getResources().getDimensionPixelSize(
						R.dimen.main_recommend_title_height)
				- getResources().getDimensionPixelSize(
						R.dimen.main_recommend_dynamic_height);
		main_recommend_layout = (LinearLayout) view
				.findViewById(R.id.main_recommend_layout);
		ViewGroup.LayoutParams lp = main_recommend_layout.getLayoutParams();
		// The params object is changed in place without calling setLayoutParams. This works
		// because the view has not been laid out yet, so the first layout pass reads the new
		// height.
		lp.height = mRecommendHeight;

		/* 本月数据 */
		main_head_hf_r1 = (TextView) view.findViewById(R.id.main_head_hf_r1);// 话费
		main_head_hf_r2 = (TextView) view.findViewById(R.id.main_head_hf_r2);// 流量
		main_head_hf_r3 = (TextView) view.findViewById(R.id.main_head_hf_r3);// 通话
		// 设置渐变
		Shader shader = new LinearGradient(0, 0, 100, 100, Color.WHITE,
				Color.parseColor("#c8fed5"), Shader.TileMode.CLAMP);
		main_head_hf_r2.getPaint().setShader(shader);
		// Only the logged-out case is handled: it opens login. For a logged-in user this click
		// does nothing.
		main_head_hf_r2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String username = (String) GlobalRPCTools.getClient()
						.getSession().getAttribute("_SESSION_USERNAME");
				if (StringUtils.isBlank(username)) {
					Intent intent = new Intent(getActivity(),UserLoginActivity.class);
					intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FINISH);
					startActivity(intent);
				}

			}
		});
		moreapp = (TextView) view.findViewById(R.id.moreapp);
		moreapp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MoreappActivity_.class);
				startActivity(intent);
			}
		});

		/* 天气预报 */
		main_head_weather = (ImageView) view
				.findViewById(R.id.main_head_weather);
		main_head_weather_infor1 = (TextView) view
				.findViewById(R.id.main_head_weather_infor1);
		main_head_weather_infor2 = (TextView) view
				.findViewById(R.id.main_head_weather_infor2);
		main_head_weather_infor3 = (TextView) view
				.findViewById(R.id.main_head_weather_infor3);

		/* 推荐动态 */
		// 历史记录
		main_history_layout_r1 = (LinearLayout) view
				.findViewById(R.id.main_history_layout_r1);
		main_history_img_r1 = (ImageView) view
				.findViewById(R.id.main_history_img_r1);
		main_history_txt_r1 = (TextView) view
				.findViewById(R.id.main_history_txt_r1);
		main_history_layout_r2 = (LinearLayout) view
				.findViewById(R.id.main_history_layout_r2);
		main_history_img_r2 = (ImageView) view
				.findViewById(R.id.main_history_img_r2);
		main_history_txt_r2 = (TextView) view
				.findViewById(R.id.main_history_txt_r2);

		main_history_layout_r3 = (LinearLayout) view
				.findViewById(R.id.main_history_layout_r3);
		main_history_img_r3 = (ImageView) view
				.findViewById(R.id.main_history_img_r3);
		main_history_txt_r3 = (TextView) view
				.findViewById(R.id.main_history_txt_r3);
		main_history_layout_r4 = (LinearLayout) view
				.findViewById(R.id.main_history_layout_r4);
		main_history_img_r4 = (ImageView) view
				.findViewById(R.id.main_history_img_r4);
		main_history_txt_r4 = (TextView) view
				.findViewById(R.id.main_history_txt_r4);

		main_history_layout_r5 = (LinearLayout) view
				.findViewById(R.id.main_history_layout_r5);
		main_history_img_r5 = (ImageView) view
				.findViewById(R.id.main_history_img_r5);
		main_history_txt_r5 = (TextView) view
				.findViewById(R.id.main_history_txt_r5);

		// 推荐项
		main_recommend_layout_r1 = (RelativeLayout) view
				.findViewById(R.id.main_recommend_layout_r1);
		main_recommend_img_r1 = (ImageView) view
				.findViewById(R.id.main_recommend_img_r1);
		main_recommend_title_r1 = (TextView) view
				.findViewById(R.id.main_recommend_title_r1);
		main_recommend_desc_r1 = (TextView) view
				.findViewById(R.id.main_recommend_desc_r1);
		main_recommend_layout_r2 = (RelativeLayout) view
				.findViewById(R.id.main_recommend_layout_r2);
		main_recommend_img_r2 = (ImageView) view
				.findViewById(R.id.main_recommend_img_r2);
		main_recommend_title_r2 = (TextView) view
				.findViewById(R.id.main_recommend_title_r2);
		main_recommend_desc_r2 = (TextView) view
				.findViewById(R.id.main_recommend_desc_r2);

		main_recommend_layout_r3 = (RelativeLayout) view
				.findViewById(R.id.main_recommend_layout_r3);
		main_recommend_img_r3 = (ImageView) view
				.findViewById(R.id.main_recommend_img_r3);
		main_recommend_title_r3 = (TextView) view
				.findViewById(R.id.main_recommend_title_r3);
		main_recommend_desc_r3 = (TextView) view
				.findViewById(R.id.main_recommend_desc_r3);

		main_recommend_layout_r4 = (RelativeLayout) view
				.findViewById(R.id.main_recommend_layout_r4);
		main_recommend_img_r4 = (ImageView) view
				.findViewById(R.id.main_recommend_img_r4);
		main_recommend_title_r4 = (TextView) view
				.findViewById(R.id.main_recommend_title_r4);
		main_recommend_desc_r4 = (TextView) view
				.findViewById(R.id.main_recommend_desc_r4);
		// 进度条初始化

		customProgressDialog = CustomProgressDialog.createDialog(context);
	}

	/**
	 * Called on every resume. It hands the views to EAppUtils through static fields, possibly
	 * starts an automatic login, and then draws either the logged-in bill and binding panels or
	 * the logged-out prompt.
	 */
	public void initDataBoss() {
		// Overwritten on each resume so that EAppUtils always draws into the current fragment's
		// views rather than ones from a destroyed instance.
		IFamilyApplication.main_head_hf_r1 = main_head_hf_r1;
		IFamilyApplication.main_head_hf_r2 = main_head_hf_r2;
		IFamilyApplication.main_head_hf_r3 = main_head_hf_r3;
		IFamilyApplication.imgclose = imgclose;
		IFamilyApplication.main_top_text = main_top_text;
		IFamilyApplication.main_top_refresh = main_top_refresh;
		IFamilyApplication.main_content_yesData = main_content_yesData;
		IFamilyApplication.main_content_textonenum1 = main_content_textonenum1;
		IFamilyApplication.main_content_textonenum2 = main_content_textonenum2;
		IFamilyApplication.main_content_texttwonum1 = main_content_texttwonum1;
		IFamilyApplication.main_content_texttwonum2 = main_content_texttwonum2;
		IFamilyApplication.main_content_textthreenum1 = main_content_textthreenum1;
		IFamilyApplication.main_content_textthreenum2 = main_content_textthreenum2;
		IFamilyApplication.main_content_textfournum1 = main_content_textfournum1;
		IFamilyApplication.main_content_textfournum2 = main_content_textfournum2;
		IFamilyApplication.main_content_nobindone = main_content_nobindone;
		IFamilyApplication.main_content_nobindtwo = main_content_nobindtwo;
		IFamilyApplication.main_content_nobindthree1 = main_content_nobindthree1;
		IFamilyApplication.main_content_nobindthree2 = main_content_nobindthree2;
		IFamilyApplication.main_content_nobindfour = main_content_nobindfour;
		IFamilyApplication.main_content_edit3 = main_content_edit3;
		IFamilyApplication.main_content_edit4 = main_content_edit4;

		IFamilyApplication.main_content_bindone = main_content_bindone;
		IFamilyApplication.main_content_bindtwo = main_content_bindtwo;
		IFamilyApplication.main_content_bindthree1 = main_content_bindthree1;
		IFamilyApplication.main_content_bindthree2 = main_content_bindthree2;
		IFamilyApplication.main_content_bindfour = main_content_bindfour;

		ComPref_ demoPref = new ComPref_(BaseApplication.getAppContext());
		// The stored session id "noid" selects the first path. A login with the stored user and
		// password (type "1") is attempted only if remember-password is on and both values are
		// non-blank.
		if (demoPref.getsessionid().get().equals("noid")) {

			boolean autologin = demoPref.appPasswordRemember().get();
			if (autologin) {
				ComPref_ comPref = new ComPref_(
						BaseApplication.getAppContext());
				String usernamephone = comPref.appUser().get().toString();
				String password = comPref.appPassword().get().toString();
				if (StringUtils.isNotBlank(usernamephone)
						&& StringUtils.isNotBlank(password)) {
					customProgressDialog = CustomProgressDialog
							.createDialog(context);
					customProgressDialog.show();
					userService.login(usernamephone, password, "1",new AsyncResponseHandler() {
						@Override
						public void onSuccess(Object result) {
							_Member member = (_Member) result;
							if (member != null) {
								EAppUtils.saveUserSession(member);//保存session信息，并且更新用户信息
								updatesFreeMinQry();
								updatesPFeeQry();
								updatesbind();
								main_top_text.setText("家庭账单");
								main_top_refresh.setVisibility(View.VISIBLE);
								imgclose.setImageResource(R.drawable.main_content_shang);
								main_content_yesData.setVisibility(View.VISIBLE);
								ConstantTools.url=ConstantTools.url2+member.getAiMsing1();
								ConstantTools.parmQpg=member.getAiMsing1();
								getTasks(member.getAiMphone(),"0");	//和家答相关活动
								ConstantTools.jxhd=member.getJxhd();
							}
						}

						@Override
						public void onFailure(Throwable error, String msg, long code) {
							customProgressDialog.dismiss();
						}
					});
				}
			}
		} else {
			// Runs when a session id is stored but the RPC session has no user name. It logs in
			// again with the stored user, a fixed password literal and type "2". Unlike the first
			// path, this success callback does not call getTasks.
			if (!StringUtils.isNotBlank((String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME"))) {
				ComPref_ comPref = new ComPref_(BaseApplication.getAppContext());
				String usernamephone = comPref.appUser().get().toString();
				if(StringUtils.isNotBlank(usernamephone)){
					customProgressDialog = CustomProgressDialog.createDialog(context);
					customProgressDialog.show();
					userService.login(usernamephone, "1234", "2",new AsyncResponseHandler() {
						@Override
						public void onSuccess(Object result) {
							_Member member = (_Member) result;
							if (member != null) {
								EAppUtils.saveUserSession(member);//保存session信息，并且更新用户信息
								updatesFreeMinQry();
								updatesPFeeQry();
								updatesbind();
								main_top_text.setText("家庭账单");
								main_top_refresh.setVisibility(View.VISIBLE);
								imgclose.setImageResource(R.drawable.main_content_shang);
								main_content_yesData.setVisibility(View.VISIBLE);
								ConstantTools.url=ConstantTools.url2+member.getAiMsing1();
								ConstantTools.parmQpg=member.getAiMsing1();
								ConstantTools.jxhd=member.getJxhd();
							}
						}

						@Override
						public void onFailure(Throwable error, String msg, long code) {
							customProgressDialog.dismiss();
						}
					});
				}
			}
		}

		// The name is read again after any login above has started. If the login callback has not
		// fired yet, it is still blank and the logged-out branch below runs. The success callback
		// then switches the header to its logged-in state.
		String username = (String) GlobalRPCTools.getClient().getSession()
				.getAttribute("_SESSION_USERNAME");//判断登录用户名，不为空信息主页进行信息填充
		if (StringUtils.isNotBlank(username)) {
			String user_sPFeeQry = IFamilyApplication.user_sPFeeQry;
			AsFreeMinqry user_sFreeMinqry = IFamilyApplication.user_sFreeMinqry;

			// showflag "1" is set by a successful updatesbind, meaning binding data is already
			// loaded, so the dialog is shown and closed at once. Otherwise any old dialog is
			// closed and a fresh one stays up until updatesbind's callback dismisses it.
			if(ConstantTools.showflag.equals("1")){//满足条件加载本地资源
				customProgressDialog = CustomProgressDialog
						.createDialog(context);
				customProgressDialog.show();
				customProgressDialog.dismiss();
			}else{//首次进入，或者主记退出后在次进入开启进度条
				if(customProgressDialog!=null){
					if(customProgressDialog.isShowing()){
						customProgressDialog.dismiss();
					}
					customProgressDialog=null;
				}
				customProgressDialog = CustomProgressDialog
						.createDialog(context);
				customProgressDialog.show();  	
			}
			// Cached values are drawn first. A fetch runs only when the cache is empty: a blank
			// fee string, a null free-minute object or null bindInfo. Cached binding data is
			// redrawn without a request.
			EAppUtils.updateUserUI_sPFeeQry(user_sPFeeQry);
			EAppUtils.updateUserUI_sFreeMinQry(user_sFreeMinqry);
			if (StringUtils.isBlank(user_sPFeeQry)) {
				updatesPFeeQry();
			}
			if (user_sFreeMinqry == null) {
				updatesFreeMinQry();
			}
			if (ConstantTools.bindInfo == null) {
				updatesbind();
			} else {
				EAppUtils.updateUserUI_Bind(ConstantTools.bindInfo);
			}
			main_top_text.setText("家庭账单");
			main_top_refresh.setVisibility(View.VISIBLE);
			imgclose.setImageResource(R.drawable.main_content_shang);
			main_content_yesData.setVisibility(View.VISIBLE);
			// Each flag works as a pair switch: "1" shows the bound panel and hides the unbound
			// one, and any other value does the reverse. The car and card branches show edit3 and
			// the power branch shows edit4. No branch here hides those edit icons.
			if (ConstantTools.Vflag.equals("1")) {
				main_content_bindone.setVisibility(View.VISIBLE);
				main_content_nobindone.setVisibility(View.GONE);
			} else {
				main_content_bindone.setVisibility(View.GONE);
				main_content_nobindone.setVisibility(View.VISIBLE);
			}
			if (ConstantTools.Wflag.equals("1")) {
				main_content_bindtwo.setVisibility(View.VISIBLE);
				main_content_nobindtwo.setVisibility(View.GONE);
			} else {
				main_content_bindtwo.setVisibility(View.GONE);
				main_content_nobindtwo.setVisibility(View.VISIBLE);
			}
			if (ConstantTools.carflag.equals("1")) {
				main_content_bindthree1.setVisibility(View.VISIBLE);
				main_content_nobindthree1.setVisibility(View.GONE);
				main_content_edit3.setVisibility(View.VISIBLE);
			} else {
				main_content_bindthree1.setVisibility(View.GONE);
				main_content_nobindthree1.setVisibility(View.VISIBLE);
			}
			if (ConstantTools.cardflag.equals("1")) {
				main_content_bindthree2.setVisibility(View.VISIBLE);
				main_content_nobindthree2.setVisibility(View.GONE);
				main_content_edit3.setVisibility(View.VISIBLE);
			} else {
				main_content_bindthree2.setVisibility(View.GONE);
				main_content_nobindthree2.setVisibility(View.VISIBLE);
			}
			if (ConstantTools.powerflag.equals("1")) {
				main_content_bindfour.setVisibility(View.VISIBLE);
				main_content_nobindfour.setVisibility(View.GONE);
				main_content_edit4.setVisibility(View.VISIBLE);
			} else {

				main_content_bindfour.setVisibility(View.GONE);
				main_content_nobindfour.setVisibility(View.VISIBLE);

			}
		} else {
			// Logged out: the fee view gets its login prompt and the free-minute view is drawn
			// with null. The refresh icon and the data panel are hidden.
			EAppUtils.updateUserUI_sPFeeQry_login();
			EAppUtils.updateUserUI_sFreeMinQry(null);
			main_top_refresh.setVisibility(View.GONE);
			main_top_text.setText("请登录后查看家庭账单");
			main_content_yesData.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Running on every resume means returning from the login screen redraws the panels with
		// the new session without extra wiring.
		initDataBoss();


		String phone = (String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
			if (StringUtils.isNotBlank(phone)) {
				if(ConstantTools.flagOpenQpg&&ConstantTools.flagOpenMainQpg){
					getTasks(phone,"0");
				}
			}

		// Each resume asks the server again which activities are on. A banner status of "0"
		// reloads the carousel every time.
		queryMovement();//判断苹果活动开启否

		// flagQpg is set by a banner click before login. If it is set, the resume after login
		// opens the page from ConstantTools.title and url. It is cleared right after, so the page
		// opens only once.
		if(ConstantTools.flagQpg){
			Intent intent = new Intent();
			intent.setClass(getActivity(), PassWebActivity_.class);
			intent.putExtra("name", ConstantTools.title);
			intent.putExtra("url",ConstantTools.url);
			startActivity(intent);
		}
		ConstantTools.flagQpg=false;
		// Lets the handler show popups. No shown code sets it back to false.
		ConstantTools.finishQpgMain=true;
	}
	/* 加载默认数据及控制初始化界面布局 */
	public void initData() {
		// Uses the product list cached on the application when present. Otherwise it fetches the
		// list and caches it for later instances. A failed fetch leaves the rows as the layout
		// defines them.
		IndexProduct indexProduct = IFamilyApplication.indexProduct;
		if (indexProduct != null) {
			getRpcProduct(indexProduct);
		} else {
			productService.getIndexList(new AsyncResponseHandler() {
				@Override
				public void onSuccess(Object result) {
					IndexProduct indexProduct = (IndexProduct) result;
					IFamilyApplication.indexProduct = indexProduct;
					getRpcProduct(indexProduct);
				}

				@Override
				public void onFailure(Throwable error, String msg, long code) {
				}
			});
		}
	}

	/**
	 * Maps the first five zhlist entries to history rows 1–5 and the first four olist entries to
	 * recommendation rows 1–4. Extra entries are ignored, and rows with no entry keep their layout
	 * content.
	 */
	private void getRpcProduct(IndexProduct indexProduct) {
		List<_Product> zhlist = indexProduct.getZhlist();
		for (int i = 0; i < zhlist.size(); i++) {
			_Product product = zhlist.get(i);
			if (i == 0) {
				// A null or empty pass URL selects AiPimgurl2, otherwise AiPimgurl. The chosen
				// value is appended as the fileId of the download address. For example, an empty
				// pass URL and imgurl2 "42" gives fileId=42. Such rows also do nothing when
				// clicked, because productClickListener ignores blank URLs.
				if(product.getAiPpassurl() == null || product.getAiPpassurl().equals("")){
					ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="+product.getAiPimgurl2(), main_history_img_r1);
				}else{
					ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="+product.getAiPimgurl(), main_history_img_r1);
				}
				main_history_txt_r1.setText(product.getAiPname());
				main_history_layout_r1
						.setOnClickListener(new productClickListener(
								product.getAiPname(), product.getAiPpassurl(),
								product.getAiPid()));
			}
			if (i == 1) {
				if(product.getAiPpassurl() == null || product.getAiPpassurl().equals("")){
					ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="+product.getAiPimgurl2(), main_history_img_r2);
				}else{
					ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="+product.getAiPimgurl(), main_history_img_r2);
				}
				main_history_txt_r2.setText(product.getAiPname());
				main_history_layout_r2
						.setOnClickListener(new productClickListener(
								product.getAiPname(), product.getAiPpassurl(),
								product.getAiPid()));
			}
			if (i == 2) {
				if(product.getAiPpassurl() == null || product.getAiPpassurl().equals("")){
					ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="+product.getAiPimgurl2(), main_history_img_r3);
				}else{
					ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="+product.getAiPimgurl(), main_history_img_r3);
				}
				main_history_txt_r3.setText(product.getAiPname());
				main_history_layout_r3
						.setOnClickListener(new productClickListener(
								product.getAiPname(), product.getAiPpassurl(),
								product.getAiPid()));
			}
			if (i == 3) {
				if(product.getAiPpassurl() == null || product.getAiPpassurl().equals("")){
					ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="+product.getAiPimgurl2(), main_history_img_r4);
				}else{
					ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="+product.getAiPimgurl(), main_history_img_r4);
				}
				main_history_txt_r4.setText(product.getAiPname());
				main_history_layout_r4
						.setOnClickListener(new productClickListener(
								product.getAiPname(), product.getAiPpassurl(),
								product.getAiPid()));
			}
			if (i == 4) {
				if(product.getAiPpassurl() == null || product.getAiPpassurl().equals("")){
					ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="+product.getAiPimgurl2(), main_history_img_r5);
				}else{
					ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="+product.getAiPimgurl(), main_history_img_r5);
				}
				main_history_txt_r5.setText(product.getAiPname());
				main_history_layout_r5
						.setOnClickListener(new productClickListener(
								product.getAiPname(), product.getAiPpassurl(),
								product.getAiPid()));
			}
		}
		// 推荐数据
		List<_Product> olist = indexProduct.getOlist();
		for (int i = 0; i < olist.size(); i++) {
			_Product product = olist.get(i);
			if (i == 0) {
				main_recommend_title_r1.setText(product.getAiPname());
				main_recommend_desc_r1.setText(product.getAiPsing3());
				// Row 1 ignores its product's URL. A logged-in user gets the page named by
				// ConstantTools.jxhd, which is filled from the member at login. Otherwise login
				// opens for a result and BACK_FOR_RESULT_JXHD leads onActivityResult to the same
				// page.
				main_recommend_layout_r1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String username = (String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
						if (StringUtils.isNotBlank(username)) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), Other1Activity_.class);
							intent.putExtra("name", ConstantTools.jxhd.getName1());
							intent.putExtra("url",ConstantTools.jxhd.getUrl1());
							intent.putExtra("name2", ConstantTools.jxhd.getName2());
							intent.putExtra("url2",ConstantTools.jxhd.getUrl2());
							startActivity(intent);
						}else{
							ConstantTools.flagOpenMainQpg=false;//从其他页面进入页面，不调起和家乐
							Intent intent = new Intent(getActivity(),UserLoginActivity.class);
							intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FOR_RESULT_JXHD);
							getActivity().startActivityForResult(intent, 1);
						}
					}
				});
			}
			if (i == 1) {
				main_recommend_title_r2.setText(product.getAiPname());
				main_recommend_desc_r2.setText(product.getAiPsing3());
				main_recommend_layout_r2
						.setOnClickListener(new productClickListener(
								product.getAiPname(), product.getAiPpassurl(),
								product.getAiPid()));
			}
			if (i == 2) {
				main_recommend_title_r3.setText(product.getAiPname());
				main_recommend_desc_r3.setText(product.getAiPsing3());
				main_recommend_layout_r3
						.setOnClickListener(new productClickListener(
								product.getAiPname(), product.getAiPpassurl(),
								product.getAiPid()));
			}
			if (i == 3) {
				main_recommend_title_r4.setText(product.getAiPname());
				main_recommend_desc_r4.setText(product.getAiPsing3());
				main_recommend_layout_r4
						.setOnClickListener(new productClickListener(
								product.getAiPname(), product.getAiPpassurl(),
								product.getAiPid()));
			}
		}

	}

	/* 天气信息 */
	private void initDataWeather() {
		_Weather weather = IFamilyApplication.weather;
		if (weather == null) {
			weatherService.getWeatherInfor(IFamilyApplication.curCity,
					new AsyncResponseHandler() {
						@Override
						public void onSuccess(Object result) {
							_Weather weather = (_Weather) result;
							IFamilyApplication.weather = weather;
							updateWeatherUI(weather);
						}

						@Override
						public void onFailure(Throwable error, String msg, long code) {
						}
					});
		} else {
			updateWeatherUI(weather);
		}
	}

	private void updateWeatherUI(_Weather weather) {
		String img = "http://203.0.113.10/aFamily2/pages/images/weather/" + weather.getAiWimg1();
		String tmp = weather.getAiWcity();
		String tmp1 = weather.getAiWweather() + " " + weather.getAiWtemp1()
				+ "°C" + "~" + weather.getAiWtemp2() + "°C";
		String tmp2 = weather.getAiWWD() + weather.getAiWWS() + " 湿度"
				+ weather.getAiWSD();
		ImageManager.Load(img, main_head_weather);
		main_head_weather_infor1.setText(tmp);
		main_head_weather_infor2.setText(tmp1);
		main_head_weather_infor3.setText(tmp2);
	}

	/* 当月费用 */
	public void updatesPFeeQry() {
		// The fee text is cached on the application and drawn. A failure is silent and leaves the
		// cache as it was, so a blank value is fetched again on the next initDataBoss.
		this.spfeeQryService.getsPFeeQry(new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object result) {
				String tmp = (String) result;
				IFamilyApplication.user_sPFeeQry = tmp;
				EAppUtils.updateUserUI_sPFeeQry(tmp);
			}

			@Override
			public void onFailure(Throwable error, String msg, long code) {
			}
		});
	}

	/* 本月流量 */
	public void updatesFreeMinQry() {
		// On success, the result object is cached and drawn as is.
		this.spfeeQryService.getsFreeMinQry(new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object result) {
				AsFreeMinqry obj = (AsFreeMinqry) result;
				IFamilyApplication.user_sFreeMinqry = obj;
				EAppUtils.updateUserUI_sFreeMinQry(obj);
			}

			@Override
			public void onFailure(Throwable error, String msg, long code) {
				// On failure, an object with every field "0" is cached and drawn. Because it is
				// non-null, initDataBoss will not fetch again until the refresh button clears the
				// cache.
				IFamilyApplication.user_sFreeMinqry = new AsFreeMinqry();
				IFamilyApplication.user_sFreeMinqry.setFeeMain("0");
				IFamilyApplication.user_sFreeMinqry
						.setRemainCallMinutes("0");
				IFamilyApplication.user_sFreeMinqry.setRemainFlow("0");
				IFamilyApplication.user_sFreeMinqry
						.setTotalCallMinutes("0");
				IFamilyApplication.user_sFreeMinqry.setTotalFlow("0");
				IFamilyApplication.user_sFreeMinqry
						.setUsedCallMinutes("0");
				IFamilyApplication.user_sFreeMinqry.setUsedFlow("0");
				EAppUtils
						.updateUserUI_sFreeMinQry(IFamilyApplication.user_sFreeMinqry);
			}
		});
	}

	/* 详细信息绑定 */
	public void updatesbind() {
		// No request is made without a session user. The success callback closes the progress
		// dialog that initDataBoss, refresh or login opened.
		String username = (String) GlobalRPCTools.getClient().getSession()
				.getAttribute("_SESSION_USERNAME");
		if(StringUtils.isNotBlank(username)){
		bindService.searchBind(username, new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object result) {
				if (customProgressDialog != null
						&& customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
				ConstantTools.bindInfo = (_Bind) result;
				// Marks binding data as loaded. The next initDataBoss then only flashes the
				// progress dialog instead of leaving it up.
				ConstantTools.showflag = "1";
				EAppUtils.updateUserUI_Bind(ConstantTools.bindInfo);

			}

			@Override
			public void onFailure(Throwable error, String msg, long code) {
				// Drawing null shows the unbound state. Unlike success, this path does not set
				// showflag, so the next resume shows the waiting dialog again.
				EAppUtils.updateUserUI_Bind(null);
				customProgressDialog.dismiss();
			}
		});
	}
	}

	/* 获取天气信息 */
	public void queryWeather() {
		// Looks up the in-memory forecast map by part 0 of the city string. On a hit, it draws at
		// once. On a miss, it resolves the City, takes the spider singleton and starts a
		// background fetch.
		curCityStr = WeatherUtil.getCurCity();
		String[] city = curCityStr.split("#");
		WeatherInfo infor = WeatherConstantTools.mMainMap
				.get(city[0]);
		if (infor == null) {
			mCurCityInfor = CityInfo.getInstance().getCity(city[0]);
			mWeatherSpider = WeatherSpider.getInstance();
			onRefreshWeatherData();
		} else {
			showWeahter(infor);
		}

	}

	/**
	 * 执行获取数据任务
	 */
	private void onRefreshWeatherData() {
		// A new task is started only if none exists or the last one is not RUNNING. A new instance
		// is created each time because an AsyncTask cannot be executed twice.
		if ((this.mGetDataTask == null)
				|| (this.mGetDataTask.getStatus() != AsyncTask.Status.RUNNING)) {
			this.mGetDataTask = new GetDataTask();
			this.mGetDataTask.execute();
		}
	}

	private class GetDataTask extends AsyncTask<Void, Void, WeatherInfo> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected WeatherInfo doInBackground(Void... params) {
			WeatherInfo weatherInfo = null;

			try {
				weatherInfo = mWeatherSpider.getWeatherInfo(
						getActivity(), mCurCityInfor.getPostID(), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return weatherInfo;
		}

		@Override
		protected void onPostExecute(WeatherInfo result) {
			super.onPostExecute(result);
			// An empty result changes nothing, so the header keeps its previous or layout text. A
			// good result is cached under the city's post id and drawn.
			if (!WeatherSpider.isEmpty(result)) {
				WeatherConstantTools.mMainMap.put(mCurCityInfor.getPostID(),
						result);// 缓存
				showWeahter(result);// 更新界面
			}
		}
	}

	/* 赋值UI界面 */
	private void showWeahter(WeatherInfo weatherInfo) {
		// The header shows part 1 of the city string, today's weather name with the low and high
		// from forecast index 1, and wind plus humidity. For example, low 12 and high 20 read
		// "name 12°C~20°C". The icon is chosen from the real-time animation type.
		String[] city = curCityStr.split("#");
		RealTime realTime = weatherInfo.getRealTime();
		Forecast forecast = weatherInfo.getForecast();

		int type = realTime.getAnimation_type();
		String tmp = city[1];
		String tmp1 = realTime.getWeather_name() + " " + forecast.getTmpLow(1)
				+ "°C" + "~" + forecast.getTmpHigh(1) + "°C";
		String tmp2 = realTime.getWind() + " 湿度" + realTime.getHumidity();
		main_head_weather.setImageResource(WeatherIconUtils
				.getWeatherIcon(type));
		main_head_weather_infor1.setText(tmp);
		main_head_weather_infor2.setText(tmp1);
		main_head_weather_infor3.setText(tmp2);
	}

	/**
	 * 是否显示广告轮播 查询广告轮播信息
	 */
	private void queryMovement() {
		// Each activity entry is matched by its sign. "apple" stores its status and sets
		// flagOpenQpg1 when the status is "0". "cxo" shows or hides the feedback icon. "banner"
		// shows the box and loads the carousel on "0", and hides it otherwise.
		imageRollService.getMovement(new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object result) {
				List<_Activity> movementlist = (List<_Activity>) result;
				if (movementlist != null) {
					for(int i=0;i<movementlist.size();i++){
						_Activity onemovement =movementlist.get(i);
						if (onemovement.getSign().equals("apple")) {
							ConstantTools.openQpgActivity = onemovement.getStatus();
							if(ConstantTools.openQpgActivity.equals("0")){
								ConstantTools.flagOpenQpg1=true;
							}
						} else if (onemovement.getSign().equals("cxo")) {
							ConstantTools.openCXOActivity = onemovement.getStatus();
							if (ConstantTools.openCXOActivity.equals("0")) {
								main_top_tyg.setVisibility(View.VISIBLE);
							}else{
								main_top_tyg.setVisibility(View.GONE);
							}
						} else if (onemovement.getSign().equals("banner")) {
							ConstantTools.openBannerActivity = onemovement.getStatus();
							if (ConstantTools.openBannerActivity.equals("0")) {
								phone_box1.setVisibility(View.VISIBLE);
								queryRollImage();
							} else {
								phone_box1.setVisibility(View.GONE);
							}
						}
					}
				}
			}
			@Override
			public void onFailure(Throwable error, String msg,long code) {
				// On failure, all four statuses are set to "1" (off), but no visibility is
				// changed, so the views keep whatever state they already had.
				ConstantTools.openQpgActivity = "1";
				ConstantTools.openCXOActivity = "1";
				ConstantTools.openDialogActivity = "1";
				ConstantTools.openBannerActivity = "1";
			}
		});
	}

	/**
	 * 显示图片轮播效果
	 */
	private void initImageRoll() {
		// banner_1 is shown while an image loads and when its URI is empty. Images are cached in
		// memory and on disk, so repeated carousel rebuilds avoid downloading again.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_1)
				.showImageForEmptyUri(R.drawable.banner_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		// Clearing both the slide list and the container means a carousel rebuilt on a later
		// resume replaces the old one instead of stacking next to it.
		listViews.clear();
		phone_box1.removeAllViews();
		for (int i = 0; i < listRoll.size(); i++) {
			// Each slide gets its title, the download URI built from AiIimgurl and its list
			// position as a string tag.
			listViews.add(new ImageSlideView.ImageSlide(
					listRoll.get(i).getAiItitle(), UriUtils.convertUrl2Uri(
							context,
							"http://203.0.113.10/aFamily2/sys/file!download.action?fileId="
									+ listRoll.get(i).getAiIimgurl()), String
							.valueOf(i)));
		}
		imageSlideView = new ImageSlideView(context, listViews, phone_box1,
				defaultOptions);
		imageSlideView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// A slide with a blank pass URL does nothing. AiIsing1 "1" marks the special page;
				// every other slide opens OtherActivity_ with its URL and with its title as the
				// "id" extra.
				if (StringUtils.isNotBlank(listRoll.get(position).getAiIpassurl())) {
					if (listRoll.get(position).getAiIsing1().equals("1")) {
						// These flags are set before the login check. A logged-out user goes to
						// login, and the next onResume sees flagQpg and opens the page.
						ConstantTools.flagQpg=true;
						ConstantTools.flagOpenQpg=true;
						ConstantTools.flagOpenMainQpg=false;//从其他页面进入页面，不调起和家乐
						String username = (String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
						if (StringUtils.isNotBlank(username)) {
							Intent intent = new Intent();
							intent.setClass(getActivity(),PassWebActivity_.class);
							intent.putExtra("name", listRoll.get(position).getAiItitle());
							// parmQpg comes from the member's AiMsing1 at login and is appended
							// straight onto the slide's pass URL.
							intent.putExtra("url",listRoll.get(position).getAiIpassurl()+ConstantTools.parmQpg);
							startActivity(intent);
						}else{
							Intent intent = new Intent(getActivity(),UserLoginActivity.class);
							intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FINISH);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent();
						intent.setClass(getActivity(), OtherActivity_.class);
						intent.putExtra("name", listRoll.get(position)
								.getAiItitle());
						intent.putExtra("url", listRoll.get(position)
								.getAiIpassurl());
						intent.putExtra("id", listRoll.get(position)
								.getAiItitle());
						startActivity(intent);
					}
				}
			}
		});
		imageSlideView.startScroll();
	}

	/** 查询广告轮播 */
	public void queryRollImage() {
		imageRollService.getImgroll(new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object result) {
				// The list is cleared and then replaced by the result list. If several entries
				// have AiIsing1 "1", the last one wins. For example, if entries 0 and 2 are
				// flagged, entry 2 supplies title and url2.
				listRoll.clear();
				listRoll = (List<_Imgroll>) result;
				for (int i = 0; i < listRoll.size(); i++) {
					if (listRoll.get(i).getAiIsing1().equals("1")) {
						ConstantTools.title = listRoll.get(i).getAiItitle();
						ConstantTools.url2 = listRoll.get(i).getAiIpassurl();
					}
				}
				initImageRoll();
			}

			@Override
			public void onFailure(Throwable error, String msg, long code) {
				// Failure shows the server's message in a confirm alert and leaves the existing
				// carousel in place.
				DialogUtils.showCustomConfirmAlert(context, msg);
			}
		});
	}
	/**
	 * One intent is reused across calls. putExtra replaces existing keys, so each use carries only
	 * the latest values for the class and extras it sets.
	 */
	private Intent intentqpg = new Intent();
	private String flag = "1";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled. BACK_FOR_RESULT_QPG opens the page through intentqpg,
		// and dataurl "1" and "2" configure it identically. BACK_FOR_RESULT_JXHD opens the same
		// page as recommendation row 1.
		if (requestCode==1) {
			Log.i("智慧家庭", resultCode+"");
			if (resultCode == UserLoginActivity.BACK_FOR_RESULT_QPG) {
				if (ConstantTools.dataurl.equals("1")) {
					intentqpg.setClass(context, OtherHeJiaHuanActivity_.class);
					intentqpg.putExtra("name", "和家欢");
					intentqpg.putExtra("url","http://203.0.113.10/aFamily/pages/app/hejiahuan3.jsp");
					intentqpg.putExtra("id", 0L);
					intentqpg.putExtra("flag", 0);
				} else if (ConstantTools.dataurl.equals("2")) {
					intentqpg.setClass(context, OtherHeJiaHuanActivity_.class);
					intentqpg.putExtra("name", "和家欢");
					intentqpg.putExtra("url","http://203.0.113.10/aFamily/pages/app/hejiahuan3.jsp");
					intentqpg.putExtra("id", 0L);
					intentqpg.putExtra("flag", 0);
				}
				startActivity(intentqpg);
			}else if(resultCode == UserLoginActivity.BACK_FOR_RESULT_JXHD) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Other1Activity_.class);
				intent.putExtra("name", ConstantTools.jxhd.getName1());
				intent.putExtra("url",ConstantTools.jxhd.getUrl1());
				intent.putExtra("name2", ConstantTools.jxhd.getName2());
				intent.putExtra("url2",ConstantTools.jxhd.getUrl2());
				startActivity(intent);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	class ImgbindClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intentv;
			// The nobind views open the family person screen with int flag 0 or 1. Car and card
			// open their add screens with the cached bindInfo. edit3 opens the rules editor with
			// string flag "0". Power opens the rate screen with string flag "1" when unbound and
			// "2" for editing.
			switch (v.getId()) {
				case R.id.main_content_nobindone:
					intentv = new Intent(getActivity(),
							FamilyPersonActivity_.class);
					intentv.putExtra("flag", 0);
					getActivity().startActivity(intentv);
					break;
				case R.id.main_content_nobindtwo:
					intentv = new Intent(getActivity(),
							FamilyPersonActivity_.class);
					intentv.putExtra("flag", 1);
					getActivity().startActivity(intentv);
					break;
				case R.id.main_content_nobindthree1:
					Intent intentcar = new Intent(getActivity(),
							AddRulesCarActivity.class);
					intentcar.putExtra("bind", ConstantTools.bindInfo);
					getActivity().startActivity(intentcar);
					break;
				case R.id.main_content_nobindthree2:
					Intent intentcard = new Intent(getActivity(),
							AddRulesCardActivity.class);
					intentcard.putExtra("bind", ConstantTools.bindInfo);
					getActivity().startActivity(intentcard);
					break;
				case R.id.main_content_edit3:
					Intent intentxiugaicar = new Intent(getActivity(),
							AddRulesActivity.class);
					intentxiugaicar.putExtra("flag", "0");
					intentxiugaicar.putExtra("bind", ConstantTools.bindInfo);// 传递对象
					getActivity().startActivity(intentxiugaicar);
					break;
				case R.id.main_content_nobindfour:
					intentv = new Intent(getActivity(),
							PowerRateActivity_.class);
					intentv.putExtra("bind", ConstantTools.bindInfo);
					intentv.putExtra("flag", "1");
					getActivity().startActivity(intentv);
					break;
				case R.id.main_content_edit4:
					Intent intentxiugaipower = new Intent(getActivity(),
							PowerRateActivity_.class);
					intentxiugaipower.putExtra("bind", ConstantTools.bindInfo);
					intentxiugaipower.putExtra("flag", "2");
					getActivity().startActivity(intentxiugaipower);
					break;
				default:
					break;
			}
		}
	}

	class BoundClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intentv;
			switch (v.getId()) {
				case R.id.main_content_bindone:
					// Both branches are identical, so the flag has no effect here; the screen
					// opens with int flag 0 either way.
					if (ConstantTools.Vflag.equals("1")) {
						intentv = new Intent(getActivity(),
								FamilyPersonActivity_.class);
						intentv.putExtra("flag", 0);
						getActivity().startActivity(intentv);
					} else {
						intentv = new Intent(getActivity(),
								FamilyPersonActivity_.class);
						intentv.putExtra("flag", 0);
						getActivity().startActivity(intentv);
					}
					break;
				case R.id.main_content_bindtwo:
					if (ConstantTools.Wflag.equals("1")) {
						intentv = new Intent(getActivity(),
								FamilyPersonActivity_.class);
						intentv.putExtra("flag", 1);
						getActivity().startActivity(intentv);
					} else {
						intentv = new Intent(getActivity(),
								FamilyPersonActivity_.class);
						intentv.putExtra("flag", 1);
						getActivity().startActivity(intentv);
					}
					break;
				case R.id.main_content_bindthree1:
					// The plate type is derived from the car type through RulesUtil and is also
					// stored in ConstantTools.plateType. This requires bindInfo and its vehicle to
					// be loaded, which the bound panel being visible implies.
					Plate plate = RulesUtil.queryCarType(ConstantTools.bindInfo
							.getVehicle().getCarType());
					ConstantTools.plateType = plate.getPlateCode();
					// The plate number is split at the first character. For example, "A12345"
					// gives carCity "A" and carNum "12345". Both go into the query together with
					// the plate code and the vehicle's Cjh.
					String carNum = ConstantTools.bindInfo.getVehicle().getCph()
							.substring(1,
									ConstantTools.bindInfo.getVehicle().getCph()
											.length());
					String carCity = ConstantTools.bindInfo.getVehicle().getCph()
							.substring(0, 1);
					String caruri = "http://203.0.113.20:8080/driver/pages2/illegal/illegal!getVehicleVioViolation.action?args1=140000&args2="
							+ carCity
							+ "&args3="
							+ carNum
							+ "&args4="
							+ plate.getPlateCode()
							+ "&args5="
							+ ConstantTools.bindInfo.getVehicle().getCjh();
					Intent intent1 = new Intent();
					intent1.setClass(getActivity(), Other3Activity_.class);
					intent1.putExtra("name", "车辆违章查询");
					intent1.putExtra("url", caruri);
					startActivity(intent1);
					break;
				case R.id.main_content_bindthree2:
					// The licence query uses the licence number (Jszh) and the file number (Dah)
					// from the cached binding data.
					String carduri = "http://203.0.113.20:8080/driver/pages2/illegal/illegal!getDrivinglicenseJx.action?args1="
							+ ConstantTools.bindInfo.getdLicense().getJszh()
							+ "&args2="
							+ ConstantTools.bindInfo.getdLicense().getDah();
					Intent intent = new Intent();
					intent.setClass(getActivity(), Other3Activity_.class);
					intent.putExtra("name", "驾照违章查询");
					intent.putExtra("url", carduri);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	}
	/**
	 * 推荐项链接跳转
	 */
	public class productClickListener implements OnClickListener {
		private String productTitle;
		private String productUrl;
		private Long productId;

		/**
		 * Captures the values at the moment the row is filled, so later list refreshes need a new
		 * listener to take effect.
		 */
		public productClickListener(String title, String url, Long productId) {
			this.productTitle = title;
			this.productUrl = url;
			this.productId = productId;
		}

		@Override
		public void onClick(View v) {
			// A blank URL makes the click do nothing. Otherwise the page opens and the click is
			// reported with the id as a string; a null id is reported as "null".
			if (StringUtils.isNotBlank(productUrl)) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), OtherActivity_.class);
				intent.putExtra("name", productTitle);
				intent.putExtra("url", productUrl);
				intent.putExtra("id", productId);
				startActivity(intent);
				ConstantTools.productClicks(productId+"");
			}
		}
	}

	/*############### 查询 弹出页面  和家乐  ###########################*/


	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// What 0 shows dialog and increments qpgSumFinish; what 1 shows dialognodo and
			// increments qpgSumUnfinish. Both do nothing unless finishQpgMain is true and the
			// popup still exists. The handler was created without a looper argument, so it runs on
			// the looper of the thread that loaded this class.
			switch (msg.what) {
				case 0:
					if(ConstantTools.finishQpgMain && dialog != null){
						dialog.show();
						ConstantTools.qpgSumFinish++;
					}

					break;
				case 1:
					if(ConstantTools.finishQpgMain && dialognodo != null){
						dialognodo.show();
						ConstantTools.qpgSumUnfinish++;
					}

					break;
				default:
					break;
			}
		}
	};
	@Override
	public void onDestroy() {
		// The popups belong to this screen's activity: a delayed show after it is gone finds none.
		dialog = null;
		dialognodo = null;
		super.onDestroy();
	}

	/**
	 * Called only from getTasks when the task result is not "1". It looks for the "dialog"
	 * activity and, when its status is "0" and openDialogFlag is "1", builds the second popup.
	 */
	private void queryMovementQpg() {
		imageRollService.getMovement(new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object result) {
				List<_Activity> movementlist = (List<_Activity>) result;
				if (movementlist != null) {
					for(int i=0;i<movementlist.size();i++){
						_Activity onemovement =movementlist.get(i);
						if (onemovement.getSign().equals("dialog")) {
							ConstantTools.openDialogActivity = onemovement.getStatus();
							if (ConstantTools.openDialogActivity.equals("0")&& ConstantTools.openDialogFlag.equals("1")) {
								ConstantTools.openDialogFlag = "1";
								// Any visible previous popup is closed before the field is
								// replaced, so the old window is not left open with no reference
								// to it.
								if (dialognodo != null && dialognodo.isShowing()) {
									dialognodo.dismiss();
									dialognodo = null;
								}
								dialognodo = new Dialog(getActivity());
								dialognodo.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialognodo.setContentView(R.layout.view_global_dialog_apple);
								dialognodo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								dialognodo.setCanceledOnTouchOutside(true);
								ImageView dialog_image = (ImageView) dialognodo.findViewById(R.id.dialog_image);
								dialog_image.setImageResource(R.drawable.apple_nodo1);
								// Tapping the image opens the page and closes the popup; the close
								// button only closes it.
								dialog_image.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClass(context, OtherHeJiaHuanActivity_.class);
										intent.putExtra("name", "和家欢");
										intent.putExtra("url","http://203.0.113.10/aFamily/pages/app/hejiahuan3.jsp");
										intent.putExtra("id", 0L);
										getActivity().startActivity(intent);
										dialognodo.dismiss();
									}
								});
								ImageView dialog_close = (ImageView) dialognodo.findViewById(R.id.dialog_close);
								dialog_close.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialognodo.dismiss();
									}
								});

								// The wait runs on a worker thread so that sleeping never blocks
								// the UI, and the handler brings the show back to its looper. The
								// first popup appears at once; while qpgSumUnfinish is non-zero,
								// each later one waits 5 seconds.
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											if (ConstantTools.qpgSumUnfinish != 0) {
												Thread.sleep(5000);
											}
											handler.sendEmptyMessage(1);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}).start();
							}
						}
					}
				}
			}
			@Override
			public void onFailure(Throwable error, String msg,long code) {
				ConstantTools.openQpgActivity = "1";
				ConstantTools.openCXOActivity = "1";
				ConstantTools.openDialogActivity = "1";
				ConstantTools.openBannerActivity = "1";
			}
		});
	}

	/**
	 * Asks the service for this mobile number and task id. A result of "1" builds and schedules
	 * the main popup; any other result falls through to queryMovementQpg. A failure does nothing.
	 */
	public void getTasks(String mobile,String taskId) {
		appleService.getTasks(mobile, taskId, new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object result) {
				String flagqpg = (String) result;
				if (flagqpg.equals("1")) {
					if (ConstantTools.openDialogFlag.equals("1")) {
						ConstantTools.openDialogFlag = "1";
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							dialog = null;
						}
						// The popup is tied to the current activity and uses the apple_main image.
						// Tapping it opens the task page, built from parmQpg and fixed query
						// parameters, under ConstantTools.title.
						dialog = new Dialog(getActivity());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.view_global_dialog_apple);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.setCanceledOnTouchOutside(true);
						ImageView dialog_image = (ImageView) dialog.findViewById(R.id.dialog_image);
						dialog_image.setImageResource(R.drawable.apple_main);
						dialog_image.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(getActivity(), PassWebActivity_.class);
								intent.putExtra("name", ConstantTools.title);
								intent.putExtra("url", "http://tasks.example/index.php"+ ConstantTools.parmQpg + "&c=task&m=get_all_task");
								startActivity(intent);
								dialog.dismiss();
							}
						});
						ImageView dialog_close = (ImageView) dialog.findViewById(R.id.dialog_close);
						dialog_close.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// The count limits how often the popup appears. At
									// qpgSumFinish 0 it shows at once, at 1 it shows after 5
									// seconds, and from 2 on no message is sent, so it is not
									// shown again.
									if(ConstantTools.qpgSumFinish ==0){
										handler.sendEmptyMessage(0);
									}else if(ConstantTools.qpgSumFinish <  2&&ConstantTools.qpgSumFinish >0 ){
										Thread.sleep(5000);
										handler.sendEmptyMessage(0);
									}
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				}else{
					queryMovementQpg();
				}
			}
			@Override
			public void onFailure(Throwable error,String msg,long code) {
			}
		});
	}

}
