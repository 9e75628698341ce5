/*
 * Lets the user pick one traffic package from a list, confirm it with a service password in a
 * dialog, and submit the order through BuyService. The package list is the application-wide
 * IFamilyApplication.buyFlowType, shown through FlowItemAdapter, and each selection is recorded by
 * toggling the isselect flag on its items. The adapter's flagposition decides whether the order
 * button opens the password dialog. A successful order clears IFamilyApplication.familyFreeMinqry
 * and offers to return to MainActivityNew, while a failure shows an alert.
 */
package com.valmelio.afamily.buy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.valmelio.afamily.R;
import com.valmelio.afamily.adapter.FlowItemAdapter;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.main.MainActivityNew;
import com.valmelio.afamily.service.BuyService;
import com.valmelio.base.BaseActivity;
import com.valmelio.cmappafamily.app.model._BuyFlowType;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_familyflowbuy)
public class BuyFlowActivity extends BaseActivity {
	@ViewById
	ListView flowlist;
	@ViewById(R.id.familybuyflow_go)
	Button familybuyflow_go;
	private BuyService buyservice;
	/**
	 * Holds the same object as IFamilyApplication.buyFlowType, not a copy, so isselect flags set
	 * here remain on the shared items after this screen closes.
	 */
	private List<_BuyFlowType> list;
	private FlowItemAdapter adapter;
	/**
	 * Reassigned on each submission, and the order callbacks dismiss whatever HUD this field holds
	 * when they run.
	 */
	private ProgressHUD progressHUD;

	@AfterViews
	void AfterViews() {
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		initActionBar();
		init();
	}

	private void init() {
		buyservice = new BuyService();
		// Creates an empty shared list when none is cached yet, so the adapter and the item
		// listener always work on a non-null list.
		if (IFamilyApplication.buyFlowType == null) {
			IFamilyApplication.buyFlowType = new ArrayList<_BuyFlowType>();
		}
		list = IFamilyApplication.buyFlowType;
		adapter = new FlowItemAdapter(getApplicationContext(), list);
		flowlist.setAdapter(adapter);

		flowlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Only one package may be selected at a time
				if (adapter.flagposition == -1) {
					list.get(position).setIsselect(true);
					adapter.notifyDataSetChanged();
				} else {
					// Clears the previously recorded row before marking the tapped one; for
					// example, with flagposition 2, tapping row 5 sets row 2 false and row 5 true,
					// and tapping row 2 again leaves it selected.
					list.get(adapter.flagposition).setIsselect(false);
					list.get(position).setIsselect(true);
					adapter.notifyDataSetChanged();
				}
			}
		});

		familybuyflow_go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password dialog opens only when the adapter reports a selected row;
				// otherwise the user gets a prompt to choose a package.
				if (adapter != null && adapter.flagposition != -1) {
					final Dialog dialog = new Dialog(BuyFlowActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.view_buy_dialog);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.setCanceledOnTouchOutside(true);
					final EditText dialog_edittext = (EditText) dialog.findViewById(R.id.dialog_edittext);
					Button dialog_contorl_b1 = (Button) dialog.findViewById(R.id.dialog_contorl_b1);
					Button dialog_contorl_b2 = (Button) dialog.findViewById(R.id.dialog_contorl_b2);
					dialog_contorl_b1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The trimmed input is checked, so a password of only spaces counts as
							// blank and is never sent.
							String pass = dialog_edittext.getText().toString().trim();
							if (StringUtils.isBlank(pass)) {
								Toast.makeText(getApplicationContext(), "请输入服务密码！", Toast.LENGTH_SHORT).show();
							} else {
								// The package code is read from the row selected at the moment of
								// confirming, not from when the dialog opened.
								String code = list.get(adapter.flagposition).getTypeCode();
								// The username comes from the current RPC client session attribute
								// and is cast to String.
								String username = (String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
								// The order is sent, with the progress indicator, only when the RPC
								// session holds a non-blank username.
								if (StringUtils.isNotBlank(username)) {
									progressHUD = DialogUtils.showProgressHUD(BuyFlowActivity.this, "正在提交");
									// Sends the username, the selected type code, the literal "A"
									// and the entered password, and the handler receives either
									// onSuccess or onFailure.
									buyservice.orderShareFlow(username, code, "A", pass, new AsyncResponseHandler() {
										@Override
										public void onSuccess(Object result) {
											// Both callbacks dismiss the progress indicator and
											// the password dialog before showing their own result
											// dialog.
											progressHUD.dismiss();
											dialog.dismiss();
											// Clear the cached IFamilyApplication.familyFreeMinqry once an
											// order succeeds.
											IFamilyApplication.familyFreeMinqry = null;

											// The success dialog reuses the shared global dialog
											// layout and sets only its description and button
											// texts.
											final Dialog dialogsuccess = new Dialog(BuyFlowActivity.this);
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
											dialog_desc.setText("您的业务已办理成功，请注意查收短信提示，业务预计10分钟后生效.");
											dialog_contorl_b1.setText("确定");
											dialog_contorl_b2.setText("取消");
											dialog_contorl_b1.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													dialogsuccess.dismiss();
													// Confirming opens MainActivityNew and finishes this
													// activity, so going back does not return to the
													// order screen.
													Intent intent = new Intent(BuyFlowActivity.this, MainActivityNew.class);
													startActivity(intent);
													finish();
												}
											});
											dialog_contorl_b2.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													// Cancelling closes only the success dialog and
													// leaves the user on this screen.
													dialogsuccess.dismiss();
												}
											});
											dialogsuccess.show();
										}

										@Override
										public void onFailure(Throwable error, String content, long ret) {
											progressHUD.dismiss();
											dialog.dismiss();
											// When ret equals 2, the content text from the
											// response is shown as is; every other failure shows a
											// fixed order-failed message.
											if (ret == 2) {
												DialogUtils.showAlertDialog(BuyFlowActivity.this, content);
											} else {
												DialogUtils.showAlertDialog(BuyFlowActivity.this, "订购失败！");
											}
										}
									});
								}
							}
						}
					});
					// Cancelling the password dialog sends nothing and keeps the current
					// selection.
					dialog_contorl_b2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					Toast.makeText(BuyFlowActivity.this, "请选择套餐类型！", 2).show();
				}
			}
		});
	}

	/**
	 * Installs the custom info_title action bar view, sets its title text and makes its return
	 * area finish this activity.
	 */
	private void initActionBar() {
		ActionBarUtils.setupActionBar(this, getSupportActionBar(), R.layout.info_title);
		View titleView = getSupportActionBar().getCustomView();
		TextView title_name = (TextView) titleView.findViewById(R.id.tv_log_head);
		LinearLayout info_return_btn = (LinearLayout) titleView.findViewById(R.id.rl_log_return);
		title_name.setText("订购流量");
		info_return_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
