/*
 * Builds the screen for inviting a new member into the family plan. After the views are injected,
 * init() picks the member tariffs that belong to the parent tariff stored in IFamilyApplication
 * and the short numbers that are still free. These fill two drop-down popups through
 * showPopupWindow. The invite button validates the phone number and both selections, then asks for
 * a service password in a dialog. Only then does it call BuyService.addMember, and a success
 * dialog can lead back to MainActivityNew.
 */
package com.valmelio.afamily.buy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.adapter.SpinnerAdapter;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.main.MainActivityNew;
import com.valmelio.afamily.service.BuyService;
import com.valmelio.base.BaseActivity;
import com.valmelio.cmappafamily.app.model._MemTraiff;
import com.valmelio.cmappafamily.app.model._Tariff;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.RegularExpression;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送邀请
 */
@EActivity(R.layout.activity_invteone)
public class InviteActivity extends BaseActivity {

	/**
	 * Phone number to invite; it is trimmed and checked against the 11-digit pattern when the
	 * invite button is tapped.
	 */
	@ViewById(R.id.invitenum)
	EditText invitenum;
	
	@ViewById(R.id.family_invite)
	Button family_invite;
	
	/**
	 * Shows the chosen member tariff label; while it still holds the placeholder prompt, the
	 * invite is refused.
	 */
	@ViewById
	TextView familybuy_childertext;
	/**
	 * Shows the chosen short number; like the tariff label, its placeholder text blocks the
	 * invite.
	 */
	@ViewById
	TextView familybuy_childerphonetext;
	
	
	private BuyService buyservice;
	private ProgressHUD progressHUD;
	/**
	 * Labels of buychilderType in the same order, so a list position in the popup is also an index
	 * into buychilderType.
	 */
	private List<String> listchilder = new ArrayList<String>();
	/**
	 * Short numbers still free: the application's list minus those passed in the "del" extra.
	 */
	private List<String> listchildernum = new ArrayList<String>();
	
	private ListView lsvAccount;
	private PopupWindow popupWindow;

	/**
	 * Member tariffs of the last parent tariff whose code matched; it stays null when none
	 * matched.
	 */
	private List<_MemTraiff> childerlist;
	/**
	 * Member tariffs the user may choose from, after the parent-tariff filter in init().
	 */
	private List<_MemTraiff> buychilderType = new ArrayList<_MemTraiff>();
	
	@AfterViews
	void AfterViews() {
		BadHandler.getInstance().init(this);
		
		// Adds this activity to the static list shared through ConstantTools.
		ConstantTools.activityList.add(this);
		// 初始化标题栏
		initActionBar();
		//初始化控件
		init();
	}

	private void init() {

		buyservice = new  BuyService();
		// Short numbers already in use, passed by the caller; the extra may be absent, giving
		// null.
		ArrayList<String> dellist=getIntent().getStringArrayListExtra("del");
		List<_Tariff> buyVType =IFamilyApplication.buyVType.getvList(); 
				
		// Every tariff whose code equals IFamilyApplication.parentTraiff adds its members; if none
		// matches, both choice lists stay empty.
		for (int i = 0; i < buyVType.size(); i++) {
			if (buyVType.get(i).getTarriffCode().equals(IFamilyApplication.parentTraiff)) {
				childerlist =buyVType.get(i).getMemTarriff();
				
				for (int j = 0; j < childerlist.size(); j++) {
					// If the parent tariff's main name contains the given marker text, only member
					// tariffs containing "0-" are offered; otherwise all of them are.
					if (buyVType.get(i).getMainTarriff().contains("家长1元")) {
						if (childerlist.get(j).getMemTarriff().contains("0-")) {
							buychilderType.add(childerlist.get(j));
						}
					}else {
						buychilderType.add(childerlist.get(j));
					}
					
				}
				
			}
		}
		for (int k = 0; k < buychilderType.size(); k++) {
			listchilder.add(buychilderType.get(k).getMemTarriff());
		}
		
		
		// The copy lets removeAll below change only this screen's list, not the list held by
		// IFamilyApplication.
		List<String> shortnolistcopy = new ArrayList<String>();
		//备份一份小号资源list
		shortnolistcopy.addAll(IFamilyApplication.buyVType.getShortNoList());
	  //得到未分配小号资源list
		listchildernum =shortnolistcopy;
		if (dellist!=null) {
			listchildernum.removeAll(dellist);
		}
		
		// Flag 1 opens the tariff list and flag 2 opens the short-number list; showPopupWindow and
		// its item click both branch on it.
		familybuy_childertext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupWindow(1); 
			}
		});
		//获取小号列表
		familybuy_childerphonetext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupWindow(2); 
			}
		});
		family_invite.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String phonenum=invitenum.getText().toString().trim();
				final String childer=familybuy_childertext.getText().toString().trim();
				final String childerphone=familybuy_childerphonetext.getText().toString().trim();
				
				//输入校验
				String msg = RegularExpression.checkRegularExpression(phonenum, "^(13[4-9]|147|15[012789]|18[278])\\d{8}$", "请输入正确的移动号码！");
				// The checks run in order: phone number first, then tariff, then short number, and
				// only the first failure is shown. A non-null msg is the error text for a number
				// that does not match.
				if (msg!=null) {
					DialogUtils.showToast(msg);
				}else if (childer.equals("--请选择成员资费--")) {
					DialogUtils.showToast("请选择成员资费！");
				}else if (childerphone.equals("--请选择成员小号--")) {
					DialogUtils.showToast("请选择成员小号！");
				}else{
					// Confirmation dialog that collects the service password before anything is
					// sent.
					final Dialog dialog = new Dialog(InviteActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.view_buy_dialog);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.setCanceledOnTouchOutside(true);
					
					final EditText dialog_edittext = (EditText) dialog.findViewById(R.id.dialog_edittext);
					TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
					dialog_title.setText("请输入服务密码并确认邀请此成员");
					
					Button dialog_contorl_b1 = (Button) dialog.findViewById(R.id.dialog_contorl_b1);
					
					dialog_contorl_b1.setText("邀请");
					
					Button dialog_contorl_b2 = (Button) dialog.findViewById(R.id.dialog_contorl_b2);
					
					dialog_contorl_b1.setOnClickListener(new OnClickListener() {
						// Field of this listener, so its value carries over between taps on the
						// same dialog's invite button.
						private String memberPlans;

						@Override
						public void onClick(View arg0) {
							
							String pass = dialog_edittext.getText().toString().trim();
							if (StringUtils.isBlank(pass)) {
								Toast.makeText(getApplicationContext(), "请输入服务密码！", Toast.LENGTH_SHORT).show();
							}else{
								// Maps the chosen label back to its tariff code; if several
								// entries share the label, the last one wins.
								if (buychilderType!=null) {
									for (int i = 0; i < buychilderType.size(); i++) {
										if (buychilderType.get(i).getMemTarriff().equals(childer)) {
											memberPlans = buychilderType.get(i).getTarriffCode();
										}
									}
								}else{
									memberPlans = "";
								}
								
								// The progress indicator is dismissed in both callbacks, together
								// with the password dialog.
								progressHUD =DialogUtils.showProgressHUD(InviteActivity.this, "正在提交");
								// Sends the phone number, member tariff code, short number,
								// password and the group id held by IFamilyApplication.
								buyservice.addMember(phonenum,memberPlans,childerphone,pass,IFamilyApplication.groupid, new AsyncResponseHandler() {
									@Override
									public void onSuccess(Object response) {
									progressHUD.dismiss();
									
									dialog.dismiss();
									// The cached IFamilyApplication.familyFreeMinqry value is
									// cleared after a successful invite.
									IFamilyApplication.familyFreeMinqry = null;
									final Dialog dialogsuccess = new Dialog(InviteActivity.this);
									dialogsuccess.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialogsuccess.setContentView(R.layout.view_global_dialog);
									dialogsuccess.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									dialogsuccess.setCanceledOnTouchOutside(true);
									
									TextView dialog_title = (TextView) dialogsuccess.findViewById(R.id.dialog_title);
									ScrollView dialog_desc_scrolview = (ScrollView) dialogsuccess.findViewById(R.id.dialog_desc_scrolview);
									TextView dialog_desc = (TextView) dialogsuccess.findViewById(R.id.dialog_desc);
									View dialog_contorl_v = dialogsuccess.findViewById(R.id.dialog_contorl_v);
									Button dialog_contorl_b1 = (Button) dialogsuccess.findViewById(R.id.dialog_contorl_b1);
									Button dialog_contorl_b2 = (Button) dialogsuccess.findViewById(R.id.dialog_contorl_b2);
									
									dialog_desc.setText("您的邀请已发出,待成员回复短信后添加成功.");
									dialog_contorl_b1.setText("确定");
									dialog_contorl_b2.setText("取消");
									
									// Confirming leaves for MainActivityNew and finishes this
									// screen; cancelling only closes the dialog and stays here.
									dialog_contorl_b1.setOnClickListener(new OnClickListener() {
										public void onClick(View view) {
											dialogsuccess.dismiss();
											Intent intent = new Intent(InviteActivity.this,MainActivityNew.class);
												startActivity(intent);
												finish();
											}
										});
									
									dialog_contorl_b2.setOnClickListener(new OnClickListener() {
										public void onClick(View view) {
											dialogsuccess.dismiss();
											
										}
									});

									dialogsuccess.show();
									}

									
									@Override
									public void onFailure(Throwable error,String message, long status) {
										progressHUD.dismiss();
										dialog.dismiss();
										// For status 2 the message from the response is shown; any
										// other status gets a generic failure text.
										if (status == 2) {
											DialogUtils.showAlertDialog(InviteActivity.this, message);
										}else{
											DialogUtils.showAlertDialog(InviteActivity.this, "邀请失败！");
										}
									}
									
								});
								
								
							}
						}
					});
					// Closes the password dialog without sending anything.
					dialog_contorl_b2.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					
					dialog.show();
				
			}
			}
		});
	}

	/**
	 * 初始化标题栏
	 */
	private void initActionBar() {
		// Installs the custom title layout; its return button just finishes the activity.
		ActionBarUtils.setupActionBar(InviteActivity.this,
				getSupportActionBar(), R.layout.info_title);

		View v = getSupportActionBar().getCustomView();
		TextView title_name = (TextView) v.findViewById(R.id.tv_log_head);
		LinearLayout info_return_btn = (LinearLayout) v
				.findViewById(R.id.rl_log_return);// 返回 键
		title_name.setText("邀请成员");

		info_return_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InviteActivity.this.finish();
			}
		});

	}
	/**
	 * 弹出下拉列表
	 * flag是标识   1,2
	 */
	private void showPopupWindow(final int flag) {
		// A new popup and list are built on each call. For a flag other than 1 or 2, the list gets
		// no adapter and the popup is never shown.
		View view = getLayoutInflater().inflate(R.layout.popw_view, null);
		lsvAccount = (ListView) view.findViewById(R.id.lsvAccount);
		if(flag==1){
			SpinnerAdapter adapter = new SpinnerAdapter(getApplicationContext(),listchilder);
			lsvAccount.setAdapter(adapter);
		}else if (flag==2) {
			SpinnerAdapter adapter = new SpinnerAdapter(getApplicationContext(),listchildernum);
			lsvAccount.setAdapter(adapter);
		}
		// The width always follows the tariff label's width, even when anchored under the
		// short-number label.
		popupWindow = new PopupWindow(view, familybuy_childertext.getWidth(), LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a background drawable, so a tap outside closes the
		// popup.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		// Position indexes the same list the adapter was built from, chosen again by flag.
		lsvAccount.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				
				if(flag==1){
					String data = listchilder.get(position);
					familybuy_childertext.setText(data);
				}else if(flag==2){
					String data = listchildernum.get(position);
					familybuy_childerphonetext.setText(data);
				}
				
				dismissPopupWindow(flag);
			}
		});
		if(flag==1){
			popupWindow.showAsDropDown(familybuy_childertext, 0, 0);
		}else if (flag==2) {
			popupWindow.showAsDropDown(familybuy_childerphonetext, 0, 0);
		}
	}
	private void dismissPopupWindow(int flag) {
		// The guard makes a call with no popup, or an already closed one, do nothing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	/**
	 * Sums the measured height of every adapter row plus the dividers between rows. It caps the
	 * ListView at 290 only when that total exceeds 300, and returns the uncapped total. The
	 * ListView must already have an adapter and layout params.
	 */
	public int setPullLvHeight(ListView pull) {

		int totalHeight = 0;

		LayoutParams params;

		ListAdapter adapter = pull.getAdapter();

		int len = adapter.getCount();

		for (int i = 0; i < len; i++) {

			View listItem = adapter.getView(i, null, pull);

			// Passing 0 for both specs measures each row unconstrained, giving its natural height.
			listItem.measure(0, 0);

			totalHeight += listItem.getMeasuredHeight();

		}

		params = pull.getLayoutParams();

		// 最后加上分隔线的高度

		params.height = totalHeight + pull.getDividerHeight()
				* (pull.getCount() - 1);
		// Example: five rows of 80 with 2-pixel dividers give 400 + 2 × 4 = 408. That is over 300,
		// so the view is set to 290 and 408 is returned. setLayoutParams is called only in this
		// capped case.
		int height = params.height;
		if (height>300) {
			params.height =290;
			pull.setLayoutParams(params);
		}

		return height;

	}

	
}
