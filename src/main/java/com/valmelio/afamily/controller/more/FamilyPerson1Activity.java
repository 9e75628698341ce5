/*
 * Shows a two-tab family plan screen. The first tab lists minute-plan members and the second lists
 * data-plan members, and both come from one AsFreeMinqry result fetched once through
 * SpfeeQryService. The "flag" intent extra picks the starting tab. The result is kept in a field,
 * so switching tabs re-renders from it without a new request. clickone and clicktwo each build a
 * fresh adapter and then fill it from that stored result. Until a request succeeds, tab clicks
 * only restyle the tabs and show empty lists.
 */
package com.valmelio.afamily.controller.more;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.adapter.FamilyItem3Adapter;
import com.valmelio.afamily.adapter.FamilyItem4Adapter;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.service.SpfeeQryService;
import com.valmelio.afamily.view.SlideListView2;
import com.valmelio.base.BaseActivity;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;
import com.valmelio.cmappafamily.app.model.AsFreeMinqryMember;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.view.ProgressHUD;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_familyperson1)
public class FamilyPerson1Activity extends BaseActivity {
	@ViewById
	ScrollView yesData;
	@ViewById
	TextView myphonenumber;
	@ViewById
	View line1;
	@ViewById
	View line2;
	@ViewById
	SlideListView2 familyperson_listview;
	@ViewById
	TextView familyperson_one;
	@ViewById
	TextView familyperson_two;
	@ViewById
	RelativeLayout listviewnoData;
	@ViewById
	RelativeLayout noData;
	@ViewById
	RelativeLayout addfamily;
	@ViewById
	TextView familyperson_sizes;
	private FamilyItem3Adapter adapter3;
	private FamilyItem4Adapter adapter4;
	@ViewById
	TextView nodatatext;
	@ViewById
	TextView listviewnodatatext;
	/**
	 * Shown by initData and dismissed in both request callbacks.
	 */
	private ProgressHUD progress;
	private SpfeeQryService service;
	/**
	 * Stays null until onSuccess stores the response. The tab methods render member data only when
	 * it is non-null.
	 */
	private AsFreeMinqry result;
	private List<AsFreeMinqryMember> minlist = new ArrayList<AsFreeMinqryMember>();
	private List<AsFreeMinqryMember> flowlist = new ArrayList<AsFreeMinqryMember>();
	/**
	 * Read once from the intent. 0 selects the minutes tab and any other value selects the data
	 * tab, both for the initial styling and for the tab rendered after loading.
	 */
	private int flag = 0;

	@AfterViews
	void AfterViews() {
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		// A missing extra defaults to 0, the minutes tab.
		flag = getIntent().getIntExtra("flag", 0);
		initActionBar();
		// Styles the chosen tab as selected while data loads. clickone and clicktwo repeat the
		// same coloring once they render.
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
		init();
	}

	private void init() {
		service = new SpfeeQryService();
		// The request starts before the tab listeners are attached. Its success callback renders
		// the tab chosen by flag.
		initData();
		familyperson_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickone();
			}
		});
		familyperson_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicktwo();
			}
		});
		addfamily.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The add button only shows a "coming soon" toast.
				DialogUtils.showToast("添加成员，敬请期待。。");
			}
		});
	}

	private void initData() {
		progress = DialogUtils.showProgressHUD(this, "正在加载数据,请稍候");
		service.getsFreeMinQryFamily(new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				// The HUD is dismissed on both success and failure, so it never stays on screen.
				progress.dismiss();
				result = (AsFreeMinqry) response;
				// A null response leaves the screen as AfterViews set it up, with no tab rendered.
				if (result != null) {
					if (flag == 0) {
						clickone();
					} else {
						clicktwo();
					}
				}
			};

			@Override
			public void onFailure(Throwable error, String message, long code) {
				// On failure result keeps its old value, null on first load, so later tab clicks
				// render empty lists.
				progress.dismiss();
			};
		});
	}

	@SuppressLint("ResourceAsColor")
	protected void clickone() {

		// Visibility is first reset to the has-data state. The status check below may then switch
		// to the noData panel.
		noData.setVisibility(View.GONE);
		yesData.setVisibility(View.VISIBLE);
		addfamily.setVisibility(View.VISIBLE);
		familyperson_one.setTextColor(getResources().getColor(
				R.color.familyperson_textcolor_xuanzhong));
		familyperson_two.setTextColor(getResources().getColor(
				R.color.familyperson_textcolor_weixuan));
		line1.setBackgroundColor(getResources().getColor(
				R.color.familyperson_linecolor_xuanzhong));
		line2.setBackgroundColor(getResources().getColor(
				R.color.familyperson_linecolor_weixuan));
		// Each call builds a new empty list and adapter, so switching tabs drops the other tab's
		// rows. The minutes tab uses slide mode 2 and the data tab uses mode 0.
		minlist = new ArrayList<AsFreeMinqryMember>();
		familyperson_listview.initSlideMode(2);
		adapter3 = new FamilyItem3Adapter(this, minlist);
		familyperson_listview.setAdapter(adapter3);
		// 传数据
		if (result != null) {
			// Any status other than "0" is treated as ordered and goes on to show the creator and
			// the members.
			if (result.getMinStatus().equals("0")) {
				// 分钟数没有订购
				noData.setVisibility(View.VISIBLE);
				yesData.setVisibility(View.GONE);
				addfamily.setVisibility(View.GONE);
				nodatatext.setText("您还没有订购家庭V网套餐哦");
			} else {
				// Only an 11-character creator phone is masked and shown. Characters 0–2 are kept,
				// 3–6 become "****" and the rest from index 7 follow, for example "12345678901"
				// becomes "123****8901". Any other length leaves the previous text.
				if (result.getCreatePhone() != null
						&& result.getCreatePhone().length() == 11) {
					String phonenumber = result.getCreatePhone().substring(0, 3) + "****"
									+ result.getCreatePhone().substring(7);
					myphonenumber.setText(phonenumber +"(创建者)");			
				}
				// The result's own list replaces minlist and is then handed to adapter3 through
				// setlist.
				minlist = result.getAsFreeMinqryMinmem();
				if (minlist != null) {
					familyperson_listview.setVisibility(View.VISIBLE);
					listviewnoData.setVisibility(View.GONE);
					addfamily.setVisibility(View.VISIBLE);
					// An empty member list shows the empty hint, hides the add button and
					// resets the member count to 0.
					if (minlist.size() > 0) {
						// The header shows the list size, for example 3 members give
						// "目前共有3人正在使用此套餐".
						familyperson_sizes.setText("目前共有"
								+ minlist.size() + "人正在使用此套餐");
						adapter3.setlist(minlist);
						adapter3.notifyDataSetChanged();
					} else {
						addfamily.setVisibility(View.GONE);
						familyperson_sizes.setText("目前共有0人正在使用此套餐");
						familyperson_listview.setVisibility(View.GONE);
						listviewnoData.setVisibility(View.VISIBLE);
						listviewnodatatext.setText("你还没有添加家庭成员哦");
					}
				} else {
					familyperson_sizes.setText("目前共有0人正在使用此套餐");
					familyperson_listview.setVisibility(View.GONE);
					listviewnoData.setVisibility(View.VISIBLE);
					listviewnodatatext.setText("你还没有添加家庭成员哦");
				}
			}
		}
	}

	protected void clicktwo() {
		noData.setVisibility(View.GONE);
		yesData.setVisibility(View.VISIBLE);
		// The data tab hides the add button on every path, unlike the minutes tab.
		addfamily.setVisibility(View.GONE);
		familyperson_two.setTextColor(getResources().getColor(
				R.color.familyperson_textcolor_xuanzhong));
		familyperson_one.setTextColor(getResources().getColor(
				R.color.familyperson_textcolor_weixuan));
		line2.setBackgroundColor(getResources().getColor(
				R.color.familyperson_linecolor_xuanzhong));
		line1.setBackgroundColor(getResources().getColor(
				R.color.familyperson_linecolor_weixuan));
		flowlist = new ArrayList<AsFreeMinqryMember>();
		familyperson_listview.initSlideMode(0);
		adapter4 = new FamilyItem4Adapter(this, flowlist);
		familyperson_listview.setAdapter(adapter4);
		// 传数据
		if (result != null) {
			// As on the minutes tab, any status other than "0" proceeds to show the creator and
			// the members.
			if (result.getFlowStatus().equals("0")) {
				// 流量没有订购
				noData.setVisibility(View.VISIBLE);
				yesData.setVisibility(View.GONE);
				addfamily.setVisibility(View.GONE);
				nodatatext.setText("您还没有订购家庭流量包套餐哦");
			} else {
				if (result.getCreatePhone() != null
						&& result.getCreatePhone().length() == 11) {
					String phonenumber = result.getCreatePhone().substring(0, 3) + "****"
									+ result.getCreatePhone().substring(7);
					myphonenumber.setText(phonenumber + "(创建者)");
				}
				// The result's data-member list replaces the fresh empty flowlist and feeds
				// adapter4 through setlist.
				flowlist = result.getAsFreeMinqryFlowmem();
				if (flowlist != null) {
					addfamily.setVisibility(View.GONE);
					familyperson_listview.setVisibility(View.VISIBLE);
					listviewnoData.setVisibility(View.GONE);
					if (flowlist.size() > 0) {
						familyperson_sizes.setText("目前共有"
								+ flowlist.size() + "人正在使用此套餐");
						adapter4.setlist(flowlist);
						adapter4.notifyDataSetChanged();
					} else {
						addfamily.setVisibility(View.GONE);
						// As on the minutes tab, an empty or missing data member list resets the
						// count to 0.
						familyperson_sizes.setText("目前共有0人正在使用此套餐");
						familyperson_listview.setVisibility(View.GONE);
						listviewnoData.setVisibility(View.VISIBLE);
						listviewnodatatext.setText("你还没有添加家庭成员哦");
					}
				} else {
					familyperson_sizes.setText("目前共有0人正在使用此套餐");
					familyperson_listview.setVisibility(View.GONE);
					listviewnoData.setVisibility(View.VISIBLE);
					listviewnodatatext.setText("你还没有添加家庭成员哦");
				}
			}
		}
	}

	private void initActionBar() {
		ActionBarUtils.setupActionBar(this, getSupportActionBar(),
				R.layout.info_title);
		View titleView = getSupportActionBar().getCustomView();
		TextView title_name = (TextView) titleView
				.findViewById(R.id.tv_log_head);
		LinearLayout info_return_btn = (LinearLayout) titleView
				.findViewById(R.id.rl_log_return);
		// Sets the title text and makes the return button finish the screen.
		title_name.setText("家庭成员");
		info_return_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Parses both strings with Integer.parseInt, which throws NumberFormatException on null or
	 * non-numeric text. The ratio is formatted with "0%", which multiplies by 100 and rounds to a
	 * whole percent. For example, "1" and "3" give "33%" and "2" and "3" give "67%". A total of
	 * "0" returns "0%" instead of dividing by zero.
	 */
	public String getPercent(String xstr, String totalstr) {
		int x = Integer.parseInt(xstr);
		int total = Integer.parseInt(totalstr);
		String s = "";
		if (total == 0) {
			s = "0%";
		} else {
			// Converting to double avoids integer division, which would turn 1/3 into 0 and show
			// "0%".
			double x_double = x * 1.0;
			double tempresult = x_double / total;
			DecimalFormat df1 = new DecimalFormat("0%");
			s = df1.format(tempresult);
		}
		return s;
	}
}
