/*
 * Bottom popup menu for the main screen, built from the exit_view layout with each entry routed to
 * this object's onClick. The feedback icon appears only when ConstantTools.openCXOActivity equals
 * "0". A click first dismisses the popup and then acts. Web entries open OtherActivity_ or
 * OtherHeJiaHuanActivity_ with "name", "url" and "id" extras. The VIP and data-top-up entries
 * check the session username and either open FamilyPersonActivity_ directly or start login for
 * result code 8, which the host activity's onActivityResult completes. Exit calls
 * ConstantTools.doExit, and cancel only closes the popup.
 */
package com.valmelio.afamily.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.controller.more.FamilyPersonActivity_;
import com.valmelio.afamily.controller.more.ShareActivity_;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.common.tool.StringUtils;

/**
 * 首页更多
 */
public class ExitPopupWindow extends PopupWindow implements View.OnClickListener{
	private	View exitPopupWindowView;
	/**
	 * Kept as an Activity because the login entries need startActivityForResult, and the result
	 * returns to this activity's onActivityResult.
	 */
	private Activity context;
	private LinearLayout exit_vlin;
	private LinearLayout exit_hejiahuanlin;
	private LinearLayout exit_carbreaklin;
	private LinearLayout exit_flowlin;
	private LinearLayout exit_sharelin;
	private LinearLayout exit_powerlin;
	private TextView exit_ok;
	private TextView exit_cancl;
	private ImageView  exit_opinion;
	public ExitPopupWindow(Activity activity) {
		super(activity);
		context = activity;
		// Inflated without a parent; the popup's own width and height set below decide its size.
		exitPopupWindowView = LayoutInflater.from(activity).inflate(R.layout.exit_view, null);
		exit_opinion	=(ImageView) exitPopupWindowView.findViewById(R.id.exit_opinion);
		
		exit_powerlin	=(LinearLayout) exitPopupWindowView.findViewById(R.id.exit_powerlin);
		exit_vlin	=(LinearLayout) exitPopupWindowView.findViewById(R.id.exit_vlin);
		exit_hejiahuanlin	=(LinearLayout) exitPopupWindowView.findViewById(R.id.exit_hejiahuanlin);
		exit_carbreaklin	=(LinearLayout) exitPopupWindowView.findViewById(R.id.exit_carbreaklin);
		exit_flowlin	=(LinearLayout) exitPopupWindowView.findViewById(R.id.exit_flowlin);
		exit_sharelin	=(LinearLayout) exitPopupWindowView.findViewById(R.id.exit_sharelin);
		
		exit_ok	=(TextView) exitPopupWindowView.findViewById(R.id.exit_ok);
		exit_cancl	=(TextView) exitPopupWindowView.findViewById(R.id.exit_cancl);
		
		// Requires openCXOActivity to be non-null, since equals is called on it.
		if(ConstantTools.openCXOActivity.equals("0")){
			exit_opinion.setVisibility(View.VISIBLE);
		}else{
			exit_opinion.setVisibility(View.GONE);
		}
		
		// The icon is wired even when GONE; a gone view receives no clicks, so that case does
		// nothing.
		exit_opinion.setOnClickListener(this);
		exit_powerlin.setOnClickListener(this);
		exit_vlin.setOnClickListener(this);
		exit_hejiahuanlin.setOnClickListener(this);
		exit_carbreaklin.setOnClickListener(this);
		exit_flowlin.setOnClickListener(this);
		exit_sharelin.setOnClickListener(this);
		exit_ok.setOnClickListener(this);
		exit_cancl.setOnClickListener(this);
		setContentView(exitPopupWindowView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable plus a non-null background lets Back and taps outside
		// dismiss the popup; the transparent drawable supplies that background without drawing
		// anything.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent = new Intent();
		// Dismissed before the switch, so every entry closes the popup, and exit_cancl, which has
		// no case, does nothing more.
		this.dismiss();
		switch (id) {
		case R.id.exit_opinion:
			// The phone parameter ends empty and gets the session username appended only when that
			// name is non-blank.
			String  tygUrl = "http://203.0.113.20:8080/experience/fdback/fdback!toFeedBack.action?applicationPwd=YOUR_APPLICATION_PWD&personPhone=";
			if(StringUtils.isNotBlank((String)GlobalRPCTools.getClient().getSession().getAttribute(
					"_SESSION_USERNAME"))){
				tygUrl=tygUrl+GlobalRPCTools.getClient().getSession().getAttribute(
						"_SESSION_USERNAME");
			}
			intent.setClass(context, OtherActivity_.class);
			intent.putExtra("name", "邀你来当官意见反馈");
			intent.putExtra("url", tygUrl);
			// This entry passes "id" as an int while the other web entries pass a long 0L, so the
			// receiver must read it with the matching getter.
			intent.putExtra("id", 1);
			context.startActivity(intent);
			break;
		case R.id.exit_powerlin: // 电费
			intent.setClass(context, OtherActivity_.class);
			intent.putExtra("name", "电费");
			intent.putExtra("url", "http://203.0.113.30:8062/payment/pages/newCharge/power_search.jsp");
			intent.putExtra("id", 0L);
			context.startActivity(intent);
			break;
		case R.id.exit_vlin: //VIP会员
			String username = (String) GlobalRPCTools.getClient().getSession().getAttribute(
					"_SESSION_USERNAME");
			// Blank username: login opens for request code 8 with flag 0, and on RESULT_OK
			// MainActivityNew opens FamilyPersonActivity_ with the returned flag; a logged-in user
			// goes there directly with flag 0.
			if (StringUtils.isBlank(username)) {
				Intent intentlogin = new Intent(context, UserLoginActivity.class);
				intentlogin.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FOR_RESULT);
				intentlogin.putExtra("flag", 0);
				context.startActivityForResult(intentlogin, 8);
			} else {
				Intent intentv = new Intent(context, FamilyPersonActivity_.class);
				intentv.putExtra("flag", 0);
				context.startActivity(intentv);
			}
			break;
		case R.id.exit_hejiahuanlin: //和家欢
			intent.setClass(context, OtherHeJiaHuanActivity_.class);
			intent.putExtra("name", "和家欢");
			intent.putExtra("url", "http://203.0.113.10/aFamily/pages/app/hejiahuan3.jsp");
			intent.putExtra("id", 0L);
			context.startActivity(intent);
			break;
		case R.id.exit_carbreaklin: //违章
			intent.setClass(context, OtherActivity_.class);
			intent.putExtra("name", "违章");
			intent.putExtra("url", "http://203.0.113.20:8080/driver/pages/carbible_wap/main2.jsp");
			intent.putExtra("id", 0L);
			context.startActivity(intent);
			break;
		case R.id.exit_flowlin://流量充值
			String username1 = (String) GlobalRPCTools.getClient().getSession().getAttribute(
					"_SESSION_USERNAME");
			// Same flow as the VIP entry, but with flag 1 so FamilyPersonActivity_ opens its data
			// top-up view.
			if (StringUtils.isBlank(username1)) {
				Intent intentlogin = new Intent(context, UserLoginActivity.class);
				intentlogin.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FOR_RESULT);
				intentlogin.putExtra("flag", 1);
				context.startActivityForResult(intentlogin, 8);
			} else {
				Intent intentv = new Intent(context, FamilyPersonActivity_.class);
				intentv.putExtra("flag", 1);
				context.startActivity(intentv);
			}
			break;
		case R.id.exit_sharelin:
			intent.setClass(context, ShareActivity_.class);
			context.startActivity(intent);
			break;
		case R.id.exit_ok:
			ConstantTools.doExit();
			break;

		default:
			break;
		}
		
	}
}
