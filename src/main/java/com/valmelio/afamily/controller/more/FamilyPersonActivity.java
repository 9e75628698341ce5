/*
 * Shows a family group's shared voice-minute package and shared data pool as two tabs, with the
 * group's members, usage figures and buy, invite and join actions. One query result is fetched
 * through SpfeeQryService and kept in static IFamilyApplication fields, so each resume, tab switch
 * and pull-to-refresh renders from that cache, and only initData refetches it. clickone and
 * clicktwo each redraw the whole screen for their tab and record it in flag, which initData's
 * callbacks read to pick the tab to redraw. The buy button, list view and empty panels are shared
 * by both tabs, so each render resets their text, visibility and click listener. Buy and invite
 * paths load the offer lists through BuyService, cache them, and only then open the purchase or
 * invite screens.
 */
package com.valmelio.afamily.controller.more;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valmelio.afamily.R;
import com.valmelio.afamily.adapter.FamilyItem1Adapter;
import com.valmelio.afamily.adapter.FamilyItem2Adapter;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.buy.BuyFlowActivity_;
import com.valmelio.afamily.buy.BuyVActivity_;
import com.valmelio.afamily.buy.InviteActivity_;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.main.MainActivityNew;
import com.valmelio.afamily.service.BuyService;
import com.valmelio.afamily.service.SpfeeQryService;
import com.valmelio.afamily.view.MyListView;
import com.valmelio.base.BaseActivity;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;
import com.valmelio.cmappafamily.app.model.AsFreeMinqryMember;
import com.valmelio.cmappafamily.app.model._BuyVType;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.view.ProgressHUD;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Description 家庭成员 <br/>
 */
@EActivity(R.layout.activity_familyperson)
public class FamilyPersonActivity extends BaseActivity {
	/**
	 * Both services are created in AfterViews, which runs during creation and so before the first
	 * onResume calls init and initData.
	 */
	private SpfeeQryService service;
	private BuyService buyservice;
	@ViewById
	TextView familyperson_name,myphonenumber, familyperson_sizes, familyperson_detailone,
			familyperson_detailtwo, familyperson_one, familyperson_two;
	@ViewById
	PullToRefreshScrollView scroll;
	@ViewById
	ProgressBar familyperson_detailprogress;
	@ViewById
	MyListView familyperson_listview;
	@ViewById
	TextView buy ,invite;
	@ViewById
	RelativeLayout noData,addfamily;
	@ViewById
	LinearLayout yesDataLinear;
	@ViewById
	ImageView img;
	@ViewById
	View line1, line2;
	/**
	 * minlist holds the voice-package members and is read later by the invite dialog and by
	 * gobuyFlow. flowlist holds the data-pool members, and each clicktwo call replaces it.
	 */
	private List<AsFreeMinqryMember> minlist = new ArrayList<AsFreeMinqryMember>();
	private List<AsFreeMinqryMember> flowlist = new ArrayList<AsFreeMinqryMember>();
	/**
	 * Selected tab: 0 means the voice-minute tab and 1 means the data tab. The intent extra gives
	 * its first value, and each clickone or clicktwo call overwrites it, so the choice survives
	 * resumes and refreshes.
	 */
	private int flag = 0;
	private FamilyItem1Adapter adapter1;
	private FamilyItem2Adapter adapter2;
	@ViewById
	RelativeLayout listviewnoData;
	@ViewById
	TextView listviewnodatatext;
	/**
	 * progress covers the main data load. progressHUD covers offer-list fetches and the join
	 * request, and those paths make it non-cancelable so it stays up until their callback
	 * dismisses it.
	 */
	private ProgressHUD progress;
	private ProgressHUD progressHUD;

	/**
	 * Format templates loaded in init. str_r1 and str_r3 take one percentage argument, and str_r2
	 * and str_r4 take total, used and remaining, for the voice tab and the data tab respectively.
	 */
	private String str_r1, str_r2, str_r3, str_r4;

	private String taskIdString="1";

	@AfterViews
	void AfterViews() {
		// Adds this activity to the shared ConstantTools.activityList so that other code holding
		// that list can reach it.
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		// A missing extra counts as 0, which opens the voice tab.
		flag = getIntent().getIntExtra("flag", 0);
		initActionBar();
		service = new SpfeeQryService();
		buyservice = new BuyService();
		// Colours the tab headers before any data arrives, so the header matches the tab that init
		// will render later.
		if (flag == 0) {
			familyperson_one.setTextColor(getResources().getColor(
					R.color.familyperson_textcolor_xuanzhong));
			familyperson_two.setTextColor(getResources().getColor(
					R.color.familyperson_textcolor_weixuan));
			line1.setBackgroundColor(getResources().getColor(
					R.color.familyperson_linecolor_xuanzhong));
			line2.setBackgroundColor(getResources().getColor(
					R.color.familyperson_linecolor_weixuan));
		} else {
			familyperson_two.setTextColor(getResources().getColor(
					R.color.familyperson_textcolor_xuanzhong));
			familyperson_one.setTextColor(getResources().getColor(
					R.color.familyperson_textcolor_weixuan));
			line2.setBackgroundColor(getResources().getColor(
					R.color.familyperson_linecolor_xuanzhong));
			line1.setBackgroundColor(getResources().getColor(
					R.color.familyperson_linecolor_weixuan));
		}
	}

	/**
	 * Called from every onResume. The cached IFamilyApplication.familyFreeMinqry is reused when present, so
	 * the network is hit only when the cache is empty. Setting result to null elsewhere (see the
	 * flow-join success handler) forces a fresh load on the next resume.
	 */
	public void init() {
		// These are read again on every resume, before either render method can call String.format
		// with them.
		str_r1 = IFamilyApplication.getAppContext().getResources()
				.getString(R.string.familyperson_expand_r1);
		str_r2 = IFamilyApplication.getAppContext().getResources()
				.getString(R.string.familyperson_expand_r2);
		str_r3 = IFamilyApplication.getAppContext().getResources()
				.getString(R.string.familyperson_expand_r3);
		str_r4 = IFamilyApplication.getAppContext().getResources()
				.getString(R.string.familyperson_expand_r4);
		// The listeners are set again on each resume, and each new set replaces the previous one
		// rather than adding to it.
		familyperson_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickone();
			}
		});
		familyperson_two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clicktwo();
			}
		});
		// Both branches fetch when the cache is empty, and initData's callback then renders the
		// tab named by flag. With a cache present, the chosen tab is drawn straight away.
		if (flag == 0) {
			if (IFamilyApplication.familyFreeMinqry == null) {
					initData();
			} else {
				clickone();
			}
		} else {
			if (IFamilyApplication.familyFreeMinqry == null) {
					initData();
			} else {
				// The cached members, as initData fills them: gobuyFlow checks minlist.
				minlist=IFamilyApplication.familyFreeMinqry.getAsFreeMinqryMinmem();
				clicktwo();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// init needs the injected views, which are ready before onResume runs.
		init();
	}

	/**
	 * Fetches the family query once and fills the static cache. On success or on failure, it
	 * redraws whichever tab flag names.
	 */
	private void initData() {
		progress = DialogUtils.showProgressHUD(this,"正在加载数据,请稍候");
		
		service.getsFreeMinQryFamily(new AsyncResponseHandler() {

			@Override
			public void onSuccess(Object response) {
				// The pull-to-refresh header is stopped in both callbacks, because initData is
				// reached both from a pull gesture and from init.
				scroll.onRefreshComplete();
				progress.dismiss();
				// A null response still overwrites the cache. In that case the guard below skips
				// the redraw, and the next resume fetches again.
				IFamilyApplication.familyFreeMinqry = (AsFreeMinqry) response;
				if(IFamilyApplication.familyFreeMinqry!=null){
					IFamilyApplication.groupid=IFamilyApplication.familyFreeMinqry.getGroupId();
					IFamilyApplication.parentTraiff=IFamilyApplication.familyFreeMinqry.getParentTraiff();
					IFamilyApplication.FlowTraiff=IFamilyApplication.familyFreeMinqry.getFlowTraiff();
					IFamilyApplication.OpenFlowStates=IFamilyApplication.familyFreeMinqry.getOpenFlowStates();
					// Refreshes minlist from the new data, because gobuyFlow's member check reads
					// it even while the data tab is showing.
					minlist=IFamilyApplication.familyFreeMinqry.getAsFreeMinqryMinmem();
					if (flag == 0) {
						clickone();
					} else {
						clicktwo();
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String message,long code) {
				scroll.onRefreshComplete();
				progress.dismiss();
				// Only code 2 shows the server's message. Other failures are silent, and the tab
				// is redrawn from whatever the cache still holds.
				if(code==2){
					DialogUtils.showAlertDialog(FamilyPersonActivity.this, message);
				}
				if (flag == 0) {
					clickone();
				} else {
					clicktwo();
				}
			}
		});
	}

	/**
	 * Renders the voice-minute tab. It shows the no-package panel when the cache is empty or the
	 * minute status is "0". Otherwise it shows the creator's masked number, the usage bar and
	 * figures, and the member list, and it wires the invite button.
	 */
	@SuppressLint("ResourceAsColor")
	protected void clickone() {
		// Records the tab so that a later initData callback redraws this tab.
		flag = 0;
		noData.setVisibility(View.GONE);
		yesDataLinear.setVisibility(View.VISIBLE);
		// The pull labels and refresh listener are set on each render, so a pull from either tab
		// triggers a fresh initData.
		scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		scroll.getLoadingLayoutProxy().setRefreshingLabel("正在更新。。。");
		scroll.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
		scroll.setMode(Mode.PULL_FROM_START);
		scroll.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				initData();
			}
		});
		familyperson_one.setTextColor(getResources().getColor(
				R.color.familyperson_textcolor_xuanzhong));
		familyperson_two.setTextColor(getResources().getColor(
				R.color.familyperson_textcolor_weixuan));
		line1.setBackgroundColor(getResources().getColor(
				R.color.familyperson_linecolor_xuanzhong));
		line2.setBackgroundColor(getResources().getColor(
				R.color.familyperson_linecolor_weixuan));
		// The adapter starts with an empty list, so stale rows are not shown while the branches
		// below decide what to display. If no package exists, minlist stays empty, and gobuyFlow
		// then refuses to proceed.
		minlist = new ArrayList<AsFreeMinqryMember>();
		adapter1 = new FamilyItem1Adapter(this, minlist);
		familyperson_listview.setAdapter(adapter1);
		if (IFamilyApplication.familyFreeMinqry != null) {
			// A missing status is written back into the cached object as "0", so it is handled as
			// having no package here and on every later render.
			if(IFamilyApplication.familyFreeMinqry.getMinStatus()==null) IFamilyApplication.familyFreeMinqry.setMinStatus("0");
			if(IFamilyApplication.familyFreeMinqry.getMinStatus().equals("0")){
				img.setImageResource(R.drawable.no_v);
				noData.setVisibility(View.VISIBLE);
				yesDataLinear.setVisibility(View.GONE);
				
				// The data tab may have relabelled the shared button.
				buy.setText("立即订购");
				buy.setVisibility(View.VISIBLE);
				buy.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						gobuyV();
					}
				});
			}else{
				// Masks only an 11-character number by keeping its first 3 and last 4 characters.
				// For example, "12345678901" becomes "123****8901". Any other length leaves the
				// label unchanged.
				if (IFamilyApplication.familyFreeMinqry.getCreatePhone() != null
						&& IFamilyApplication.familyFreeMinqry.getCreatePhone().length() == 11) {
					String phonenumber =  IFamilyApplication.familyFreeMinqry
							.getCreatePhone().substring(0, 3)+"****"+IFamilyApplication.familyFreeMinqry.getCreatePhone().substring(7);
					myphonenumber.setText(phonenumber+"(创建者)");
				}
				familyperson_name.setText(IFamilyApplication.familyFreeMinqry.getMinutesName());
				// A package name containing "不限时" skips the percentage maths. The bar is set to 0,
				// the figures show 100% and "无限时" in all three slots, and the minute counts are
				// not parsed.
				if(IFamilyApplication.familyFreeMinqry.getMinutesName().contains("不限时")){
					familyperson_detailprogress.setProgress(0);
					familyperson_detailone.setText(String.format(str_r1, "100%"));
					familyperson_detailtwo.setText(String.format(str_r2, "无限时","无限时","无限时"));
				}else{
					// getPercent returns remaining over total, so the bar shows the used share.
					// For example, 30 remaining of 120 gives "25%", the split on "%" yields 25,
					// and the progress becomes 75.
					String per = getPercent(IFamilyApplication.familyFreeMinqry.getRemainCallMinutes(), IFamilyApplication.familyFreeMinqry.getTotalCallMinutes());
					familyperson_detailprogress.setProgress(100-Integer.parseInt(per.split("%")[0]));
					familyperson_detailone.setText(String.format(str_r1, per));
					familyperson_detailtwo.setText(String.format(str_r2, IFamilyApplication.familyFreeMinqry.getTotalCallMinutes(),
							IFamilyApplication.familyFreeMinqry.getUsedCallMinutes(),IFamilyApplication.familyFreeMinqry.getRemainCallMinutes()));
				}
				// Replaces the empty list from above with the cached members. This list is also
				// what the invite dialog reads when it builds its exclusion list.
				minlist=IFamilyApplication.familyFreeMinqry.getAsFreeMinqryMinmem();
				if(minlist!=null){
					familyperson_listview.setVisibility(View.VISIBLE);
					listviewnoData.setVisibility(View.GONE);
					if(minlist.size()>0){
						familyperson_sizes.setText("目前共有" + minlist.size() + "人正在使用此套餐");
						// The signed-in number from the RPC session is compared with the creator's
						// phone. A match enables creator actions in the adapter and shows the
						// add-member row. If the username is blank or the phone is not 11
						// characters, the adapter flag and the add-member row are left as they
						// were.
						String username=(String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
						if(StringUtils.isNotBlank(username)){
							if(IFamilyApplication.familyFreeMinqry.getCreatePhone() != null
									&& IFamilyApplication.familyFreeMinqry.getCreatePhone().length() == 11){
								if(username.equals(IFamilyApplication.familyFreeMinqry.getCreatePhone())){
									adapter1.setParent(true);
									adapter1.setParentphone(IFamilyApplication.familyFreeMinqry.getCreatePhone());
									addfamily.setVisibility(View.VISIBLE);
								}else{
									adapter1.setParent(false);
									addfamily.setVisibility(View.GONE);
								}
							}
						}
						adapter1.setlist(minlist);
						adapter1.notifyDataSetChanged();

						// The invite button is wired only when at least one member exists.
						// Otherwise it keeps whatever listener it had before.
						invite.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								final Dialog dialog=new Dialog(FamilyPersonActivity.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(R.layout.view_global_dialog);
								dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								dialog.setCanceledOnTouchOutside(true);
								TextView dialog_title=(TextView) dialog.findViewById(R.id.dialog_title);
								ScrollView dialog_desc_scrolview=(ScrollView) dialog.findViewById(R.id.dialog_desc_scrolview);
								TextView dialog_desc=(TextView) dialog.findViewById(R.id.dialog_desc);
								View dialog_contorl_v=dialog.findViewById(R.id.dialog_contorl_v);
								Button dialog_contorl_b1=(Button) dialog.findViewById(R.id.dialog_contorl_b1);
								Button dialog_contorl_b2=(Button) dialog.findViewById(R.id.dialog_contorl_b2);
								dialog_desc.setText("此业务只能邀请同城移动用户加入，是否确定邀请？");
								dialog_contorl_b1.setText("确定");
								dialog_contorl_b2.setText("取消");
								dialog_contorl_b1.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										dialog.dismiss();
										
										// Collects each current member's short number and passes
										// it to the invite screen under the "del" extra.
										final ArrayList<String> delstr=new ArrayList<>();
										for(int i=0;i<minlist.size();i++){
											delstr.add(minlist.get(i).getShortNum());
										}
										// The offer list is fetched only when it is missing or
										// empty. Once cached in IFamilyApplication.buyVType, it is
										// reused here and by gobuyV.
										if(IFamilyApplication.buyVType==null || IFamilyApplication.buyVType.getvList()==null|| IFamilyApplication.buyVType.getvList().size()==0){
											progressHUD=DialogUtils.showProgressHUD(FamilyPersonActivity.this,"");
											progressHUD.setCancelable(false);
											buyservice.getVType(new AsyncResponseHandler(){

												@Override
												public void onSuccess(Object response) {
													progressHUD.dismiss();
												IFamilyApplication.buyVType = (_BuyVType) response;
													Intent intent = new Intent(
															getApplicationContext(),
															InviteActivity_.class);
													intent.putStringArrayListExtra("del", delstr);
													startActivity(intent);
												}

												@Override
												public void onFailure(
														Throwable error,
														String message, long code) {
													progressHUD.dismiss();
													if(code==2){
														DialogUtils.showAlertDialog(FamilyPersonActivity.this, message);
													}else{
														DialogUtils.showAlertDialog(FamilyPersonActivity.this, "获取数据失败！");
													}
												}});
										}else{
											Intent intent = new Intent(
													getApplicationContext(),
													InviteActivity_.class);
											intent.putStringArrayListExtra("del", delstr);
											startActivity(intent);
										}
									}
								});
								dialog_contorl_b2.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										dialog.dismiss();
									}
								});
								dialog.show();
								
							}
						});
					}else{
						// A non-null but empty member list gets the same empty-state panel as a
						// null list.
						familyperson_sizes.setText("目前共有0人正在使用此套餐");
						familyperson_listview.setVisibility(View.GONE);
						listviewnoData.setVisibility(View.VISIBLE);
						listviewnodatatext.setText("你还没有添加家庭成员哦");
					}
				}else{
					familyperson_sizes.setText("目前共有0人正在使用此套餐");
					familyperson_listview.setVisibility(View.GONE);
					listviewnoData.setVisibility(View.VISIBLE);
					listviewnodatatext.setText("你还没有添加家庭成员哦");
				}	
			}
		}else{
			// With no cached data at all, the buy button keeps its current label and only gets the
			// voice purchase listener.
			img.setImageResource(R.drawable.no_v);
			noData.setVisibility(View.VISIBLE);
			yesDataLinear.setVisibility(View.GONE);
			buy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					gobuyV();
				}
			});
		}
	}

	/**
	 * Renders the data-pool tab. With no pool, it sets up a buy button whose label and action
	 * depend on whether the signed-in user created the family group and whether the pool is open.
	 * Otherwise it shows pool usage and the member list.
	 */
	protected void clicktwo() {
		flag = 1;
		noData.setVisibility(View.GONE);
		yesDataLinear.setVisibility(View.VISIBLE);
		scroll.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		scroll.getLoadingLayoutProxy().setRefreshingLabel("正在更新。。。");
		scroll.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
		scroll.setMode(Mode.PULL_FROM_START);
		scroll.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				initData();
			}
		});
		// The add-member row belongs only to the voice tab, so it is hidden here.
		addfamily.setVisibility(View.GONE);
		familyperson_two.setTextColor(getResources().getColor(
				R.color.familyperson_textcolor_xuanzhong));
		familyperson_one.setTextColor(getResources().getColor(
				R.color.familyperson_textcolor_weixuan));
		line2.setBackgroundColor(getResources().getColor(
				R.color.familyperson_linecolor_xuanzhong));
		line1.setBackgroundColor(getResources().getColor(
				R.color.familyperson_linecolor_weixuan));
		// The adapter starts empty and is filled from the cache below. The real total is passed to
		// it before the list is redrawn.
		flowlist = new ArrayList<AsFreeMinqryMember>();
		String totalflow="1";
		adapter2 = new FamilyItem2Adapter(this, flowlist,totalflow);
		familyperson_listview.setAdapter(adapter2);
		if (IFamilyApplication.familyFreeMinqry != null) {
			// Like the minute status, a missing flow status is written back as "0" and treated as
			// having no pool.
			if(IFamilyApplication.familyFreeMinqry.getFlowStatus()==null) IFamilyApplication.familyFreeMinqry.setFlowStatus("0");
			if(IFamilyApplication.familyFreeMinqry.getFlowStatus().equals("0")){
				img.setImageResource(R.drawable.no_liuliang);
				noData.setVisibility(View.VISIBLE);
				yesDataLinear.setVisibility(View.GONE);
				buy.setVisibility(View.VISIBLE);
				buy.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						gobuyFlow();
					}
				});
				
				// Role-specific button handling runs only when ConstantTools.Vflag is "1". In any
				// other case, the button keeps the gobuyFlow listener, and gobuyFlow itself then
				// shows the "需要先开通家庭网业务" alert.
				if(ConstantTools.Vflag.equals("1")){
					final String username=(String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
					if(StringUtils.isNotBlank(username)){
						//家庭网总机号
						if(IFamilyApplication.familyFreeMinqry.getCreatePhone() != null
								&& IFamilyApplication.familyFreeMinqry.getCreatePhone().length() == 11){
							//家庭网创建者
							if(username.equals(IFamilyApplication.familyFreeMinqry.getCreatePhone())){
								//我要订购
								buy.setText("我要订购");
								// The creator's button is only relabelled, so it keeps the
								// gobuyFlow listener set just above.
								buy.setVisibility(View.VISIBLE);
							}else{
								//成员
								if(IFamilyApplication.OpenFlowStates==null) IFamilyApplication.OpenFlowStates="0";
								//是否开通流量池业务
								if(IFamilyApplication.OpenFlowStates.equals("1")){
									//申请加入
									buy.setText("申请加入");
									// For a member of an open pool, the button opens a
									// confirmation dialog, then a service-password dialog, and
									// then sends the join request.
									buy.setVisibility(View.VISIBLE);
									
									
									buy.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											final Dialog dialog=new Dialog(FamilyPersonActivity.this);
											dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											dialog.setContentView(R.layout.view_global_dialog);
											dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
											dialog.setCanceledOnTouchOutside(true);
											TextView dialog_title=(TextView) dialog.findViewById(R.id.dialog_title);
											ScrollView dialog_desc_scrolview=(ScrollView) dialog.findViewById(R.id.dialog_desc_scrolview);
											TextView dialog_desc=(TextView) dialog.findViewById(R.id.dialog_desc);
											View dialog_contorl_v=dialog.findViewById(R.id.dialog_contorl_v);
											Button dialog_contorl_b1=(Button) dialog.findViewById(R.id.dialog_contorl_b1);
											Button dialog_contorl_b2=(Button) dialog.findViewById(R.id.dialog_contorl_b2);
											dialog_desc.setText("只有同城移动用户才能申请加入，是否申请？");
											dialog_contorl_b1.setText("确定");
											dialog_contorl_b2.setText("取消");
											dialog_contorl_b1.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialog.dismiss();
													
													final Dialog dialog1=new Dialog(FamilyPersonActivity.this);
													dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
													dialog1.setContentView(R.layout.view_buy_dialog);
													dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
													dialog1.setCanceledOnTouchOutside(true);
													final EditText dialog_edittext=(EditText) dialog1.findViewById(R.id.dialog_edittext);
													TextView dialog_title=(TextView) dialog1.findViewById(R.id.dialog_title);
													dialog_title.setText("请输入服务密码并确认申请");
													Button dialog_contorl_b1=(Button) dialog1.findViewById(R.id.dialog_contorl_b1);
													dialog_contorl_b1.setText("确定");
													Button dialog_contorl_b2=(Button) dialog1.findViewById(R.id.dialog_contorl_b2);
													dialog_contorl_b1.setOnClickListener(new OnClickListener() {
														
														@Override
														public void onClick(View arg0) {
															// A blank password only shows a toast, and the
															// password dialog stays open for another try.
															String pass=dialog_edittext.getText().toString().trim();
															if(StringUtils.isBlank(pass)){
																Toast.makeText(getApplicationContext(), "请输入服务密码！",
																		Toast.LENGTH_SHORT).show();
															}else{
																progressHUD=DialogUtils.showProgressHUD(FamilyPersonActivity.this,"");
																progressHUD.setCancelable(false);
																// Sends the join request with the creator's phone,
																// the signed-in number captured when the tab was
																// rendered, and the entered password.
																buyservice.memOrderFlow(IFamilyApplication.familyFreeMinqry.getCreatePhone(), username, "A", pass, new AsyncResponseHandler(){

																	@Override
																	public void onSuccess(
																			Object response) {
																		progressHUD.dismiss();
																		dialog1.dismiss();
																		// The cache is cleared so that the next resume
																		// fetches fresh data.
																		IFamilyApplication.familyFreeMinqry=null;
																		final Dialog dialogsuccess=new Dialog(FamilyPersonActivity.this);
																		dialogsuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
																		dialogsuccess.setContentView(R.layout.view_global_dialog);
																		dialogsuccess.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
																		dialogsuccess.setCanceledOnTouchOutside(true);
																		TextView dialog_title=(TextView) dialogsuccess.findViewById(R.id.dialog_title);
																		ScrollView dialog_desc_scrolview=(ScrollView) dialogsuccess.findViewById(R.id.dialog_desc_scrolview);
																		TextView dialog_desc=(TextView) dialogsuccess.findViewById(R.id.dialog_desc);
																		View dialog_contorl_v=dialogsuccess.findViewById(R.id.dialog_contorl_v);
																		Button dialog_contorl_b1=(Button) dialogsuccess.findViewById(R.id.dialog_contorl_b1);
																		Button dialog_contorl_b2=(Button) dialogsuccess.findViewById(R.id.dialog_contorl_b2);
																		dialog_desc.setText("您的申请已经成功,业务预计10分钟后生效。");
																		dialog_contorl_b1.setText("确定");
																		dialog_contorl_b2.setText("取消");
																		dialog_contorl_b1.setOnClickListener(new OnClickListener() {
																			
																			@Override
																			public void onClick(View arg0) {
																				dialogsuccess.dismiss();
																				// Confirming the success dialog opens the main
																				// screen and closes this one.
																				Intent intent = new Intent(
																						FamilyPersonActivity.this,
																						MainActivityNew.class);
																				startActivity(intent);
																				FamilyPersonActivity.this.finish();
																			}
																		});
																		dialog_contorl_b2.setOnClickListener(new OnClickListener() {
																			
																			@Override
																			public void onClick(View arg0) {
																				dialogsuccess.dismiss();
																			}
																		});
																		dialogsuccess.show();
																	}

																	@Override
																	public void onFailure(
																			Throwable error,
																			String message,
																			long code) {
																		progressHUD.dismiss();
																		dialog1.dismiss();
																		if(code==2){
																			DialogUtils.showAlertDialog(FamilyPersonActivity.this, message);
																		}else{
																			DialogUtils.showAlertDialog(FamilyPersonActivity.this, "获取数据失败！");
																		}
																	}});
															}
														}
													});
													dialog_contorl_b2.setOnClickListener(new OnClickListener() {
														
														@Override
														public void onClick(View arg0) {
															dialog1.dismiss();
														}
													});
													dialog1.show();
													
												}
											});
											dialog_contorl_b2.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													dialog.dismiss();
												}
											});
											dialog.show();
										}
									});
									
									
								}else{
									// A member whose family group has not opened the pool only
									// gets an alert explaining that the creator must order it.
									buy.setVisibility(View.VISIBLE);
									buy.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											DialogUtils.showAlertDialog(FamilyPersonActivity.this, "您的家庭网尚未开通此业务，需要家庭网创建者订购.");
										}
									});
								}
							}
						}else{
							// When the creator's phone is not 11 characters, the role cannot be
							// determined, so the button stays visible with the gobuyFlow listener.
							buy.setVisibility(View.VISIBLE);
						}
					}
				}
			}else{
				if (IFamilyApplication.familyFreeMinqry.getCreatePhone() != null
						&& IFamilyApplication.familyFreeMinqry.getCreatePhone().length() == 11) {
					String phonenumber = IFamilyApplication.familyFreeMinqry
							.getCreatePhone().substring(0, 3)+"****"+IFamilyApplication.familyFreeMinqry.getCreatePhone().substring(7);
					myphonenumber.setText(phonenumber+"(创建者)");
				}
				familyperson_name.setText(IFamilyApplication.familyFreeMinqry.getFlowName());
				// Pool usage is computed the same way as minutes. For example, 256 remaining of
				// 1024 gives "25%" and a progress of 75.
				String per = getPercent(IFamilyApplication.familyFreeMinqry.getRemainFlow(), IFamilyApplication.familyFreeMinqry.getTotalFlow());
				familyperson_detailprogress.setProgress(100-Integer.parseInt(per.split("%")[0]));
				familyperson_detailone.setText(String.format(str_r3, per));
				familyperson_detailtwo.setText(String.format(str_r4, IFamilyApplication.familyFreeMinqry.getTotalFlow(),
						IFamilyApplication.familyFreeMinqry.getUsedFlow(),IFamilyApplication.familyFreeMinqry.getRemainFlow()));

				// The pool has its own member list, separate from the voice members in minlist.
				flowlist=IFamilyApplication.familyFreeMinqry.getAsFreeMinqryFlowmem();
				if(flowlist!=null){
					familyperson_listview.setVisibility(View.VISIBLE);
					listviewnoData.setVisibility(View.GONE);
					if(flowlist.size()>0){
						familyperson_sizes.setText("目前共有" + flowlist.size() + "人正在使用此套餐");
						adapter2.setlist(flowlist);
						// The adapter receives the pool total, which it can use to size each
						// member's share.
						adapter2.setTotalflow(IFamilyApplication.familyFreeMinqry.getTotalFlow());
						String username=(String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
						if(StringUtils.isNotBlank(username)){
							if(IFamilyApplication.familyFreeMinqry.getCreatePhone() != null
									&& IFamilyApplication.familyFreeMinqry.getCreatePhone().length() == 11){
								// Both roles get the creator's phone. Only the parent flag
								// differs, and it decides which row actions the adapter offers.
								if(username.equals(IFamilyApplication.familyFreeMinqry.getCreatePhone())){
									adapter2.setParent(true);
									adapter2.setParentphone(IFamilyApplication.familyFreeMinqry.getCreatePhone());
								}else{
									adapter2.setParent(false);
									// A member quitting the pool sends the creator's number too.
									adapter2.setParentphone(IFamilyApplication.familyFreeMinqry.getCreatePhone());
								}
							}
						}
						adapter2.notifyDataSetChanged();
					}else{
						familyperson_sizes.setText("目前共有0人正在使用此套餐");
						familyperson_listview.setVisibility(View.GONE);
						listviewnoData.setVisibility(View.VISIBLE);
						listviewnodatatext.setText("你还没有添加家庭成员哦");
					}
				}else{
					familyperson_sizes.setText("目前共有0人正在使用此套餐");
					familyperson_listview.setVisibility(View.GONE);
					listviewnoData.setVisibility(View.VISIBLE);
					listviewnodatatext.setText("你还没有添加家庭成员哦");
				}		
			}
		}else{
			// With no cached data, the button keeps its current label and only gets the data
			// purchase listener.
			img.setImageResource(R.drawable.no_liuliang);
			noData.setVisibility(View.VISIBLE);
			yesDataLinear.setVisibility(View.GONE);
			buy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					gobuyFlow();
				}
			});
		}
	}

	/**
	 * Installs the custom action-bar title. Its return button ends the screen the same way the
	 * back key does.
	 */
	private void initActionBar() {
		ActionBarUtils.setupActionBar(this, getSupportActionBar(),
				R.layout.info_title);
		View titleView = getSupportActionBar().getCustomView();
		TextView title_name = (TextView) titleView
				.findViewById(R.id.tv_log_head);
		LinearLayout info_return_btn = (LinearLayout) titleView
				.findViewById(R.id.rl_log_return);
		title_name.setText("家庭成员");
		info_return_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FamilyPersonActivity.this.finish();
				// finishQpg is reset after finish, just as it is in onKeyDown.
				ConstantTools.finishQpg = "0";
			}
		});
	}

	/**
	 * Both strings must be decimal integers, or parseInt throws NumberFormatException. A zero
	 * total gives "0%". The "0%" pattern multiplies the ratio by 100 and rounds half-even to a
	 * whole number, so 1 of 8 (12.5%) gives "12%". A value above the total gives more than 100%.
	 */
	public String getPercent(String xstr,String totalstr) {
		int x=Integer.parseInt(xstr);
		int total=Integer.parseInt(totalstr);
		String s;
		if(total==0)
			s="0%";
		else{
			// The value is converted to double first, so that the division keeps its fraction
			// instead of truncating to 0.
			double x_double=x*1.0;
			double tempresult=x_double/total;
			DecimalFormat df1 = new DecimalFormat("0%");
			s = df1.format(tempresult);           //小数的百分比显示
		}
		return s;
	}

	/**
	 * Opens the voice-package purchase screen. If the cached offer list is missing or empty, it
	 * first fetches and caches it, blocking the UI with a non-cancelable progress HUD.
	 */
	public void gobuyV() {
		// A failed fetch shows an alert and never opens the purchase screen.
		if(IFamilyApplication.buyVType==null || IFamilyApplication.buyVType.getvList()==null|| IFamilyApplication.buyVType.getvList().size()==0){
			progressHUD=DialogUtils.showProgressHUD(FamilyPersonActivity.this,"");
			progressHUD.setCancelable(false);
			buyservice.getVType(new AsyncResponseHandler(){

				@Override
				public void onSuccess(Object response) {
					progressHUD.dismiss();
				IFamilyApplication.buyVType = (_BuyVType) response;
					Intent intent = new Intent(
							FamilyPersonActivity.this,
							BuyVActivity_.class);
					startActivity(intent);
				}

				@Override
				public void onFailure(
						Throwable error,
						String message, long code) {
					progressHUD.dismiss();
					if(code==2){
						DialogUtils.showAlertDialog(FamilyPersonActivity.this, message);
					}else{
						DialogUtils.showAlertDialog(FamilyPersonActivity.this, "获取数据失败！");
					}
				}});
		}else{
			Intent intent = new Intent(FamilyPersonActivity.this,
					BuyVActivity_.class);
			startActivity(intent);
		}
	}

	/**
	 * Opens the data-pool purchase screen. This needs Vflag "1" and a non-empty minlist, which
	 * only initData or clickone fill from the cache. Otherwise it shows the alert that the family
	 * network service must be opened first.
	 */
	public void gobuyFlow() {
		// minlist may still be the empty list that clickone creates when no voice package exists,
		// and in that case this check fails.
		if(ConstantTools.Vflag.equals("1") && minlist!=null && minlist.size()>0){
			if(IFamilyApplication.buyFlowType==null || IFamilyApplication.buyFlowType.size()==0){
				progressHUD=DialogUtils.showProgressHUD(FamilyPersonActivity.this,"");
				progressHUD.setCancelable(false);
				buyservice.getFlowType(new AsyncResponseHandler(){

					@Override
					public void onSuccess(Object response) {
						progressHUD.dismiss();
					// The response is stored as a raw List in IFamilyApplication.buyFlowType, so
					// later calls skip this fetch while the list is non-empty.
					IFamilyApplication.buyFlowType = (List) response;
						Intent intent = new Intent(
								getApplicationContext(),
								BuyFlowActivity_.class);
						startActivity(intent);
					}

					@Override
					public void onFailure(
							Throwable error,
							String message, long code) {
						progressHUD.dismiss();
						if(code==2){
							DialogUtils.showAlertDialog(FamilyPersonActivity.this, message);
						}else{
							DialogUtils.showAlertDialog(FamilyPersonActivity.this, "获取数据失败！");
						}
					}});
			}else{
				Intent intent = new Intent(this, BuyFlowActivity_.class);
				startActivity(intent);
			}
		}else{
			// The same alert covers both a Vflag other than "1" and a family group with no voice
			// members.
			DialogUtils.showAlertDialog(this, "您好，此业务需要先开通家庭网业务.");
		}
	}

	/**
	 * The back key finishes the activity, resets ConstantTools.finishQpg, and still passes the
	 * event on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Uses the same reset as the action-bar return button, so both exits leave finishQpg
			// as "0".
			ConstantTools.finishQpg = "0";
		}
		return super.onKeyDown(keyCode, event);
	}


	private void appleTask() {
		if(ConstantTools.openQpgActivity.equals("0")){
			String username=(String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
			if(StringUtils.isNotBlank(username)){
				ConstantTools.mobile=username;
			}
			if(StringUtils.isNotBlank(ConstantTools.mobile)){
				ConstantTools.synchroTask(this, ConstantTools.mobile, taskIdString);
			}
		}
	}

}
