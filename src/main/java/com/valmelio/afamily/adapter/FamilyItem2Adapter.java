/*
 * Binds each family-plan member to a newly inflated row. The row shows a masked number, the
 * package name, and the member's used flow as a share of totalflow, and its delete icon opens one
 * of three password-confirmed removal flows. The flow is chosen from isParent, parentphone and the
 * logged-in number held in the RPC session. A parent removing their own number calls
 * BuyService.orderShareFlow. A parent removing another member, or a non-parent removing
 * themselves, calls BuyService.memOrderFlow. Each flow shows a password dialog, then a progress
 * HUD; on success it clears IFamilyApplication.familyFreeMinqry and offers to return to
 * MainActivityNew. isParent and parentphone must be set before rows are bound.
 */
package com.valmelio.afamily.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.controller.more.FamilyPersonActivity;
import com.valmelio.afamily.main.MainActivityNew;
import com.valmelio.afamily.service.BuyService;
import com.valmelio.cmappafamily.app.model.AsFreeMinqryMember;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.view.ProgressHUD;

import java.text.DecimalFormat;
import java.util.List;

public class FamilyItem2Adapter extends BaseAdapter {

	/**
	 * The hosting activity is kept as its concrete type, not a plain Context, because the success
	 * dialogs call its finish() after starting MainActivityNew.
	 */
	private FamilyPersonActivity _context;
	/**
	 * Backs getCount and getItem directly. setlist only swaps the reference and does not call
	 * notifyDataSetChanged, so the caller must refresh the list view itself.
	 */
	private List<AsFreeMinqryMember> list;
	/**
	 * When true, every row shows the delete icon with a parent flow. When false, only the row
	 * whose number equals the session user's number shows it.
	 */
	private boolean isParent;
	/**
	 * The parent's number is compared against each row to pick the self-unsubscribe path, and it
	 * is sent as the first argument of memOrderFlow in both member paths. It starts empty, which
	 * matches no 11-character number.
	 */
	private String parentphone = "";
	/**
	 * Total flow as an integer string; getPercent divides each member's used flow by it.
	 */
	private String totalflow;
	/**
	 * One BuyService, created in the constructor, serves every removal request from every row.
	 */
	private BuyService buyservice;
	/**
	 * Holds the HUD of the latest submission so that its response callback can close it.
	 */
	private ProgressHUD progressHUD;// 进度条

	/**
	 * Until the setters are called, isParent is false and parentphone is empty, so only the
	 * logged-in user's own row can show the delete icon.
	 */
	public FamilyItem2Adapter(FamilyPersonActivity context,
			List<AsFreeMinqryMember> list, String totalflow) {
		_context = context;
		this.list = list;
		this.totalflow = totalflow;
		buyservice = new BuyService();
	}

	public boolean isParent() {
		return isParent;
	}

	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}

	public String getParentphone() {
		return parentphone;
	}

	public void setParentphone(String parentphone) {
		this.parentphone = parentphone;
	}

	public String getTotalflow() {
		return totalflow;
	}

	public void setTotalflow(String totalflow) {
		this.totalflow = totalflow;
	}

	public List<AsFreeMinqryMember> getlist() {
		return list;
	}

	public void setlist(List<AsFreeMinqryMember> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions rather than members when the
		// list changes.
		return position;
	}

	/**
	 * Inflates a new row on every call rather than reusing convertView. Any view not set below
	 * keeps the text it has in the layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final AsFreeMinqryMember one = (AsFreeMinqryMember) getItem(position);
		convertView = View.inflate(_context,
				R.layout.activity_familylistview_item2, null);

		TextView item_longnum = (TextView) convertView
				.findViewById(R.id.item_longnum);
		TextView item_taocanname = (TextView) convertView
				.findViewById(R.id.item_taocanname);
		TextView item_detail = (TextView) convertView
				.findViewById(R.id.item_detail);
		final ImageView del = (ImageView) convertView.findViewById(R.id.del);
		// Only an 11-character number is masked and shown, keeping the first three and last four
		// characters; e.g. 13912340000 becomes 139****0000. For a number of any other length,
		// item_longnum keeps its layout text.
		if (one.getPhoneNo() != null && one.getPhoneNo().length() == 11) {

			String phonenumber = one.getPhoneNo().substring(0, 3) + "****"
					+ one.getPhoneNo().substring(7);
			item_longnum.setText(phonenumber);

		}
		// The detail line below reports getUsedFlow in MB and its share of totalflow. Both values
		// must be integer strings, because getPercent parses them.
		item_taocanname.setText("套餐名称：" + one.getAsMsing2());
		// 占比
		item_detail.setText("您已使用" + one.getUsedFlow() + "MB，占总流量的"
				+ getPercent(one.getUsedFlow(), totalflow));
		// 如果是家长 显示删除按钮
		if (isParent) {
			// The listener captures this row's member, so a click always acts on the member bound
			// when getView ran.
			del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// In either parent path, a click on a row whose number is null or not 11
					// characters does nothing.
					if (one.getPhoneNo() != null
							&& one.getPhoneNo().length() == 11) {
						// 如果是删除自己
						if (one.getPhoneNo().equals(getParentphone())) {
							// The parent is removing their own number, so the password leads to
							// orderShareFlow with IFamilyApplication.FlowTraiff and the parent's
							// number, not to memOrderFlow.
							final Dialog dialog = new Dialog(_context);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.view_buy_dialog);
							dialog
									.getWindow()
									.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							// Touching outside closes the dialog without sending anything, the
							// same as the second button.
							dialog.setCanceledOnTouchOutside(true);
							final EditText dialog_edittext = (EditText) dialog
									.findViewById(R.id.dialog_edittext);
							TextView dialog_title = (TextView) dialog
									.findViewById(R.id.dialog_title);
							dialog_title
									.setText("请输入服务密码并确认退订当前业务");
							final Button dialog_contorl_b1 = (Button) dialog
									.findViewById(R.id.dialog_contorl_b1);
							dialog_contorl_b1
									.setText("退订");
							Button dialog_contorl_b2 = (Button) dialog
									.findViewById(R.id.dialog_contorl_b2);
							dialog_contorl_b1
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View view) {
											String pass = dialog_edittext
													.getText().toString()
													.trim();
											// A blank or whitespace-only password shows a toast,
											// leaves the dialog open and sends no request.
											if (StringUtils.isBlank(pass)) {

												Toast.makeText(_context,
														"请输入服务密码！",
														2).show();
											} else {
												// The HUD is shown before the request is issued and
												// stored in the field so the asynchronous callbacks
												// below can close it.
												progressHUD = DialogUtils
														.showProgressHUD(
																_context,
																"正在提交");
												// 退订
												buyservice
														.orderShareFlow(
																one.getPhoneNo(),
																IFamilyApplication.FlowTraiff,
																"D",
																pass,
																new AsyncResponseHandler() {

																	@Override
																	public void onSuccess(
																			final Object response) {
																		// On success the HUD and the password dialog are
																		// both closed before the result dialog appears.
																		progressHUD
																				.dismiss();

																		dialog.dismiss();
																		// IFamilyApplication.familyFreeMinqry is cleared after a
																		// successful change, before the success dialog is
																		// shown.
																		IFamilyApplication.familyFreeMinqry = null;
																		// The result dialog uses view_global_dialog. Only
																		// its description and the two button labels are
																		// changed from the layout.
																		final Dialog dialogsuccess = new Dialog(
																				_context);
																		dialogsuccess
																				.requestWindowFeature(Window.FEATURE_NO_TITLE);
																		dialogsuccess
																				.setContentView(R.layout.view_global_dialog);
																		dialogsuccess
																				.getWindow()
																				.setBackgroundDrawable(
																						new ColorDrawable(
																								Color.TRANSPARENT));
																		dialogsuccess
																				.setCanceledOnTouchOutside(true);
																		TextView dialog_title = (TextView) dialogsuccess
																				.findViewById(R.id.dialog_title);
																		ScrollView dialog_desc_scrolview = (ScrollView) dialogsuccess
																				.findViewById(R.id.dialog_desc_scrolview);
																		TextView dialog_desc = (TextView) dialogsuccess
																				.findViewById(R.id.dialog_desc);
																		View dialog_contorl_v = dialogsuccess
																				.findViewById(R.id.dialog_contorl_v);
																		Button dialog_contorl_b1 = (Button) dialogsuccess
																				.findViewById(R.id.dialog_contorl_b1);
																		Button dialog_contorl_b2 = (Button) dialogsuccess
																				.findViewById(R.id.dialog_contorl_b2);
																		dialog_desc
																				.setText("您的业务退订成功。");

																		// 确定
																		dialog_contorl_b1
																				.setText("确定");
																		// 取消
																		dialog_contorl_b2
																				.setText("取消");
																		dialog_contorl_b1
																				.setOnClickListener(new OnClickListener() {
																					public void onClick(
																							View v) {
																						dialogsuccess
																								.dismiss();
																						// Confirming starts MainActivityNew and finishes
																						// this activity, so pressing back does not return to
																						// the member list.
																						Intent intent = new Intent(
																								_context,
																								MainActivityNew.class);
																						_context.startActivity(intent);
																						_context.finish();
																					}

																				});
																		dialog_contorl_b2
																				.setOnClickListener(new OnClickListener() {
																					public void onClick(
																							View v) {
																						// 取消
																						dialogsuccess
																								.dismiss();
																					}

																				});
																		dialogsuccess
																				.show();

																	}

																	@Override
																	public void onFailure(
																			Throwable error,
																			String content,
																			long errorCode) {
																		// On failure the HUD and the password dialog close
																		// first, so the user must reopen the flow and enter
																		// the password again to retry.
																		progressHUD
																				.dismiss();
																		dialog.dismiss();
																		// For errorCode 2 the content text from the response
																		// is shown as is; any other code shows a fixed
																		// failure message.
																		if (errorCode == 2) {
																			DialogUtils
																					.showAlertDialog(
																							_context,
																							content);
																		} else {
																			DialogUtils
																					.showAlertDialog(
																							_context,
																							"退出失败！");
																		}
																	}

																});

											}
										}
									});
							dialog_contorl_b2
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View view) {
											dialog.dismiss();
										}
									});
							dialog.show();
						} else {
							// A parent is removing another member. memOrderFlow receives the
							// parent's number first, then the member's number, the "D" argument
							// and the password.
							final Dialog dialog = new Dialog(_context);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.view_buy_dialog);
							dialog
									.getWindow()
									.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							dialog.setCanceledOnTouchOutside(true);
							final EditText dialog_edittext = (EditText) dialog
									.findViewById(R.id.dialog_edittext);
							TextView dialog_title = (TextView) dialog
									.findViewById(R.id.dialog_title);
							dialog_title
									.setText("请输入服务密码并确认删除成员");
							final Button dialog_contorl_b1 = (Button) dialog
									.findViewById(R.id.dialog_contorl_b1);
							dialog_contorl_b1
									.setText("删除");
							Button dialog_contorl_b2 = (Button) dialog
									.findViewById(R.id.dialog_contorl_b2);
							dialog_contorl_b1
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View view) {
											String pass = dialog_edittext
													.getText().toString()
													.trim();
											// The same blank-password check as the self path:
											// nothing is sent until a non-blank password is
											// entered.
											if (StringUtils.isBlank(pass)) {

												Toast.makeText(_context,
														"请输入服务密码！",
														2).show();
											} else {
												progressHUD = DialogUtils
														.showProgressHUD(
																_context,
																"正在提交");
												// 删除成员
												buyservice
														.memOrderFlow(
																parentphone,
																one.getPhoneNo(),
																"D",
																pass,
																new AsyncResponseHandler() {

																	@Override
																	public void onSuccess(
																			final Object response) {
																		progressHUD
																				.dismiss();

																		// The success path matches the parent's own
																		// unsubscribe: it closes both dialogs, clears the
																		// shared member cache and offers the return to
																		// MainActivityNew.
																		dialog.dismiss();
																		IFamilyApplication.familyFreeMinqry = null;
																		final Dialog dialogsuccess = new Dialog(
																				_context);
																		dialogsuccess
																				.requestWindowFeature(Window.FEATURE_NO_TITLE);
																		dialogsuccess
																				.setContentView(R.layout.view_global_dialog);
																		dialogsuccess
																				.getWindow()
																				.setBackgroundDrawable(
																						new ColorDrawable(
																								Color.TRANSPARENT));
																		dialogsuccess
																				.setCanceledOnTouchOutside(true);
																		TextView dialog_title = (TextView) dialogsuccess
																				.findViewById(R.id.dialog_title);
																		ScrollView dialog_desc_scrolview = (ScrollView) dialogsuccess
																				.findViewById(R.id.dialog_desc_scrolview);
																		TextView dialog_desc = (TextView) dialogsuccess
																				.findViewById(R.id.dialog_desc);
																		View dialog_contorl_v = dialogsuccess
																				.findViewById(R.id.dialog_contorl_v);
																		Button dialog_contorl_b1 = (Button) dialogsuccess
																				.findViewById(R.id.dialog_contorl_b1);
																		Button dialog_contorl_b2 = (Button) dialogsuccess
																				.findViewById(R.id.dialog_contorl_b2);
																		dialog_desc
																				.setText("删除成员成功。");

																		// 确定
																		dialog_contorl_b1
																				.setText("确定");
																		// 取消
																		dialog_contorl_b2
																				.setText("取消");
																		dialog_contorl_b1
																				.setOnClickListener(new OnClickListener() {
																					public void onClick(
																							View v) {
																						dialogsuccess
																								.dismiss();
																						Intent intent = new Intent(
																								_context,
																								MainActivityNew.class);
																						_context.startActivity(intent);
																						_context.finish();
																					}

																				});
																		dialog_contorl_b2
																				.setOnClickListener(new OnClickListener() {
																					public void onClick(
																							View v) {
																						// 取消
																						dialogsuccess
																								.dismiss();
																					}

																				});
																		dialogsuccess
																				.show();

																	}

																	@Override
																	public void onFailure(
																			Throwable error,
																			String content,
																			long errorCode) {
																		progressHUD
																				.dismiss();
																		dialog.dismiss();
																		// Errors are handled as in the other paths: the
																		// content text for code 2, otherwise a fixed
																		// deletion-failure message.
																		if (errorCode == 2) {
																			DialogUtils
																					.showAlertDialog(
																							_context,
																							content);
																		} else {
																			DialogUtils
																					.showAlertDialog(
																							_context,
																							"删除失败！");
																		}
																	}

																});
											}
										}
									});
							dialog_contorl_b2
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View view) {
											dialog.dismiss();
										}
									});
							dialog.show();
						}
					}

				}
			});
			// Every parent row gets the icon and its listener, including rows whose number fails
			// the 11-character check.
			del.setVisibility(View.VISIBLE);
		} else {
			// 获取当前登录用户的手机号码

			// The logged-in user's number is read from the RPC session each time a row is bound
			// (the preference appUser is written by only two login paths).
			String userphonenum = (String) GlobalRPCTools.getClient().getSession().getAttribute("_SESSION_USERNAME");
			// 如果此人是当前登陆人 那么显示退订按钮
			if (one.getPhoneNo() != null && one.getPhoneNo().equals(userphonenum)) {
				// A non-parent is leaving. The request is the same memOrderFlow call a parent
				// uses, with parentphone first, so parentphone must be set even when isParent is
				// false. This path has no 11-character check.
				del.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						final Dialog dialog = new Dialog(_context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.view_buy_dialog);
						dialog.getWindow()
								.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialog.setCanceledOnTouchOutside(true);
						final EditText dialog_edittext = (EditText) dialog
								.findViewById(R.id.dialog_edittext);
						TextView dialog_title = (TextView) dialog
								.findViewById(R.id.dialog_title);
						dialog_title.setText("请输入服务密码并确认退出此业务");
						final Button dialog_contorl_b1 = (Button) dialog
								.findViewById(R.id.dialog_contorl_b1);
						dialog_contorl_b1
								.setText("退出");
						Button dialog_contorl_b2 = (Button) dialog
								.findViewById(R.id.dialog_contorl_b2);
						dialog_contorl_b1
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View view) {
										String pass = dialog_edittext.getText()
												.toString().trim();
										if (StringUtils.isBlank(pass)) {

											Toast.makeText(_context, "请输入服务密码！",
													2).show();
										} else {
											// As in the parent paths, the HUD field is overwritten
											// by each submission and closed by that submission's
											// callback.
											progressHUD = DialogUtils
													.showProgressHUD(_context,
															"正在提交");
											// 退出
											buyservice
													.memOrderFlow(
															parentphone,
															one.getPhoneNo(),
															"D",
															pass,
															new AsyncResponseHandler() {

																@Override
																public void onSuccess(
																		final Object response) {
																	progressHUD
																			.dismiss();

																	dialog.dismiss();
																	// Clearing the shared cache here matches the parent
																	// paths, so any screen reading familyFreeMinqry sees
																	// it empty after a member leaves.
																	IFamilyApplication.familyFreeMinqry = null;
																	final Dialog dialogsuccess = new Dialog(
																			_context);
																	dialogsuccess
																			.requestWindowFeature(Window.FEATURE_NO_TITLE);
																	dialogsuccess
																			.setContentView(R.layout.view_global_dialog);
																	dialogsuccess
																			.getWindow()
																			.setBackgroundDrawable(
																					new ColorDrawable(
																							Color.TRANSPARENT));
																	dialogsuccess
																			.setCanceledOnTouchOutside(true);
																	TextView dialog_title = (TextView) dialogsuccess
																			.findViewById(R.id.dialog_title);
																	ScrollView dialog_desc_scrolview = (ScrollView) dialogsuccess
																			.findViewById(R.id.dialog_desc_scrolview);
																	TextView dialog_desc = (TextView) dialogsuccess
																			.findViewById(R.id.dialog_desc);
																	View dialog_contorl_v = dialogsuccess
																			.findViewById(R.id.dialog_contorl_v);
																	Button dialog_contorl_b1 = (Button) dialogsuccess
																			.findViewById(R.id.dialog_contorl_b1);
																	Button dialog_contorl_b2 = (Button) dialogsuccess
																			.findViewById(R.id.dialog_contorl_b2);
																	dialog_desc
																			.setText("退出成功。");

																	// 确定
																	dialog_contorl_b1
																			.setText("确定");
																	// 取消
																	dialog_contorl_b2
																			.setText("取消");
																	dialog_contorl_b1
																			.setOnClickListener(new OnClickListener() {
																				public void onClick(
																						View v) {
																					dialogsuccess
																							.dismiss();
																					Intent intent = new Intent(
																							_context,
																							MainActivityNew.class);
																					_context.startActivity(intent);
																					_context.finish();
																				}

																			});
																	dialog_contorl_b2
																			.setOnClickListener(new OnClickListener() {
																				public void onClick(
																						View v) {
																					// 取消
																					dialogsuccess
																							.dismiss();
																				}

																			});
																	dialogsuccess
																			.show();

																}

																@Override
																public void onFailure(
																		Throwable error,
																		String content,
																		long errorCode) {
																	progressHUD
																			.dismiss();
																	dialog.dismiss();
																	if (errorCode == 2) {
																		DialogUtils
																				.showAlertDialog(
																						_context,
																						content);
																	} else {
																		DialogUtils
																				.showAlertDialog(
																						_context,
																						"退出失败！");
																	}
																}

															});
										}
									}
								});
						dialog_contorl_b2
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});
						dialog.show();

					}
				});
				// Only the logged-in user's own row gets a visible icon; a null number or any
				// other number falls through to GONE.
				del.setVisibility(View.VISIBLE);
			} else {
				// 如果不是
				del.setVisibility(View.GONE);
			}

		}

		// Each returned row is a fresh inflation, so it carries no listener or visibility from an
		// earlier binding.
		return convertView;
	}

	private static class Holder {
		public TextView item_longnum;
		public TextView item_taocanname;
		public TextView item_detail;
		public RelativeLayout del;
		public LinearLayout llayout_right;
		public ImageView jiantou;

	}

	/**
	 * Parses both strings with Integer.parseInt, so each must be a plain integer string; a null,
	 * decimal or non-numeric value throws NumberFormatException. A total of zero gives "0%"
	 * without dividing. Otherwise the ratio is formatted with the "0%" pattern, which multiplies
	 * by 100 and keeps no decimals: 30 of 120 gives 0.25, shown as "25%"; 1 of 3 gives 0.333...,
	 * shown as "33%".
	 */
	public String getPercent(String xstr, String totalstr) {
		String result = "0%";
		int x = Integer.parseInt(xstr);
		int total = Integer.parseInt(totalstr);
		if (total == 0) {
			result = "0%";
		} else {
			// Converting to double before dividing avoids integer division, which would turn
			// 30/120 into 0.
			double x_double = x * 1.0;
			double tempresult = x_double / total;
			// 百分比格式，不保留小数
			DecimalFormat df1 = new DecimalFormat("0%");
			result = df1.format(tempresult);
		}
		return result;
	}

}
