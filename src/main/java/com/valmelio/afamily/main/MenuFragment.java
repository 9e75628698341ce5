/*
 * Builds the slide-out menu view and routes its taps. Most actions depend on whether the RPC
 * session holds a "_SESSION_USERNAME" attribute, and send the user to login when it does not.
 * Tapping the avatar while logged in opens a dialog for choosing camera or gallery; each choice
 * starts PhotoPickActivity from the host activity with request code 2 or 1. onActivityResult then
 * uploads the returned bitmap and reloads the avatar, while request code 8 resumes the family
 * screens after login. On every resume, initDataBoss shows the balance and usage data cached in
 * IFamilyApplication's static fields and fetches whichever is missing.
 */
package com.valmelio.afamily.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.application.IFamilyApplication;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.config.GlobalRPCTools;
import com.valmelio.afamily.controller.more.AboutActivity_;
import com.valmelio.afamily.controller.more.FamilyPerson1Activity_;
import com.valmelio.afamily.controller.more.FamilyPersonActivity_;
import com.valmelio.afamily.controller.more.OpomonActivity_;
import com.valmelio.afamily.controller.more.PhotoPickActivity;
import com.valmelio.afamily.controller.more.VersionUpdateTools;
import com.valmelio.afamily.controller.more.VersionUpdateTools_;
import com.valmelio.afamily.controller.user.UserLoginActivity;
import com.valmelio.afamily.other.SlidingFragmentActivity;
import com.valmelio.afamily.service.SpfeeQryService;
import com.valmelio.afamily.service.UserMemberService;
import com.valmelio.afamily.sharedpref.ComPref_;
import com.valmelio.afamily.util.EAppUtils;
import com.valmelio.afamily.view.RoundImageView;
import com.valmelio.cmappafamily.app.model.AsFreeMinqry;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.tool.image.BitmapUtil;
import com.valmelio.common.tool.image.ImageManager;

import gallerex.protocol.jsonrpc.client.Session;

public class MenuFragment extends Fragment implements OnClickListener {

	private RoundImageView menu_user_image;
	private TextView menu_user_name;
	private View mView;
	private LinearLayout rl_yjfk;
	private LinearLayout rl_jtcy;
	private LinearLayout rl_gywm;
	private LinearLayout rl_bbgx;
	private LinearLayout family_one;
	private LinearLayout family_two;
	private LinearLayout ll_exit;
	private SlidingFragmentActivity activity;
	private String[] items = new String[] { "选择本地图片", "拍照" };
	private UserMemberService userMemberService = new UserMemberService();
	private SpfeeQryService spfeeQryService = new SpfeeQryService();
	private ComPref_ comPref;
	/**
	 * session and username are read again from GlobalRPCTools on each family-row tap, so a login
	 * that happened elsewhere is seen on the next tap.
	 */
	private Session session;
	private String username;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.layout_menu, null);
		rl_yjfk = (LinearLayout) mView.findViewById(R.id.rl_yjfk);
		rl_bbgx = (LinearLayout) mView.findViewById(R.id.rl_bbgx);
		rl_gywm = (LinearLayout) mView.findViewById(R.id.rl_gywm);
		rl_jtcy = (LinearLayout) mView.findViewById(R.id.rl_jtcy);
		ll_exit = (LinearLayout) mView.findViewById(R.id.ll_exit);
		family_one = (LinearLayout) mView.findViewById(R.id.family_one);
		family_two = (LinearLayout) mView.findViewById(R.id.family_two);
		comPref = new ComPref_(getActivity());
		rl_yjfk.setOnClickListener(this);
		rl_bbgx.setOnClickListener(this);
		rl_gywm.setOnClickListener(this);
		rl_jtcy.setOnClickListener(this);
		ll_exit.setOnClickListener(this);
		family_one.setOnClickListener(this);
		family_two.setOnClickListener(this);
		// The host activity must be a SlidingFragmentActivity or this cast throws
		// ClassCastException.
		this.activity = (SlidingFragmentActivity) this.getActivity();
		// initview must run after mView is inflated because it looks up the avatar and name views
		// inside it.
		initview();

		return mView;
	}

	// 用户登录
	private void userLogin() {
		Intent intent = new Intent(getActivity(), UserLoginActivity.class);
		// BACK_FINISH is used here, while the family rows log in with BACK_FOR_RESULT and request
		// code 8 so they can continue afterwards.
		intent.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FINISH);
		startActivity(intent);
	}

	private void initview() {
		menu_user_image = (RoundImageView) mView
				.findViewById(R.id.menu_user_image);
		// A logged-in avatar tap opens the photo-source dialog; a logged-out tap goes to login
		// instead.
		menu_user_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String username = (String) GlobalRPCTools.getClient()
						.getSession().getAttribute("_SESSION_USERNAME");
				if (StringUtils.isNotBlank(username)) {
					onClick_Menu();
				} else {
					userLogin();
				}

			}
		});
		menu_user_name = (TextView) mView.findViewById(R.id.menu_user_name);
		// A name tap only acts when logged out; when logged in it does nothing.
		menu_user_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String username = (String) GlobalRPCTools.getClient()
						.getSession().getAttribute("_SESSION_USERNAME");
				if (StringUtils.isBlank(username)) {
					userLogin();
				}
			}
		});

		// The avatar and name views are published as static fields of IFamilyApplication so code
		// outside this fragment can reach them.
		IFamilyApplication.menu_user_image = menu_user_image;
		IFamilyApplication.menu_user_name = menu_user_name;
	}

	void onClick_Menu() {

		// The dialog has a transparent window background and no title, and a touch outside it
		// dismisses it.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.view_dialog_capture);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		TextView view1 = (TextView) dialog.findViewById(R.id.dialog_title);
		ScrollView view2 = (ScrollView) dialog
				.findViewById(R.id.dialog_desc_scrolview);
		LinearLayout menu_capture_r1 = (LinearLayout) dialog
				.findViewById(R.id.menu_capture_r1);
		LinearLayout menu_capture_r2 = (LinearLayout) dialog
				.findViewById(R.id.menu_capture_r2);
		Button dialog_contorl_b1 = (Button) dialog
				.findViewById(R.id.dialog_contorl_b1);

		// The first row takes the camera path (type 2, request 2) and the second takes the
		// local-pick path (type 1, request 1); each dismisses the dialog before launching.
		menu_capture_r1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				onClick_Capture();
			}
		});

		menu_capture_r2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				onClick_Pick();
			}
		});

		dialog_contorl_b1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	void onClick_Pick() {
		// The crop spec and storage root match onClick_Capture exactly; only the type extra and
		// the request code differ.
		PhotoPickActivity.PhotoCrop crop = new PhotoPickActivity.PhotoCrop(1, 1, 150, 150);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("photo_cropkey", crop);
		Intent intent = new Intent(getActivity(), PhotoPickActivity.class);
		intent.putExtra("photo_typekey", 1);
		intent.putExtra("photo_storagekey", Environment
				.getExternalStorageDirectory().toString());
		intent.putExtras(mBundle);
		// The request is started on the host activity, so the result reaches the activity's
		// onActivityResult first; code 1 marks a local pick, and code 2 marks the camera.
		getActivity().startActivityForResult(intent, 1);
	}

	void onClick_Capture() {
		PhotoPickActivity.PhotoCrop crop = new PhotoPickActivity.PhotoCrop(1, 1, 150, 150);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("photo_cropkey", crop);
		Intent intent = new Intent(getActivity(), PhotoPickActivity.class);
		intent.putExtra("photo_typekey", 2);
		intent.putExtra("photo_storagekey", Environment
				.getExternalStorageDirectory().toString());
		intent.putExtras(mBundle);
		getActivity().startActivityForResult(intent, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both photo request codes are handled the same way; the result code alone decides how the
		// "data" extra is read.
		if (requestCode == 1 || requestCode == 2) {
			// Result code 10 carries a Uri, which BitmapUtil turns into a correctly rotated
			// bitmap, and 11 carries a Bitmap directly. Any other result code, such as a cancel,
			// uploads nothing.
			if (resultCode == 10) {
				Uri uri = (Uri) data.getExtras().get("data");
				Bitmap bm = BitmapUtil.getRotateBitmap(getActivity(), uri);
				sendUserImage(bm);
			}
			if (resultCode == 11) {
				Bitmap bmp = (Bitmap) data.getExtras().get("data");
				sendUserImage(bmp);
			}
		}
		// After a login started with request code 8, the returned flag is passed to
		// FamilyPersonActivity_ and any nonzero value becomes 1. For example, family_two sends
		// flag 1 to login and gets 1 back, so it opens with flag 1.
		if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
			Intent intentv = new Intent(getActivity(),
					FamilyPersonActivity_.class);
			if (data.getIntExtra("flag", 0) == 0) {
				intentv.putExtra("flag", 0);
			} else {
				intentv.putExtra("flag", 1);
			}
			getActivity().startActivity(intentv);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void sendUserImage(Bitmap bm) {

		// The user name is read when the upload starts, not when the photo was chosen.
		String userName = (String) GlobalRPCTools.getClient().getSession()
				.getAttribute("_SESSION_USERNAME");
		userMemberService.sendUserImage(userName, bm,
				new AsyncResponseHandler() {

					@Override
					public void onSuccess(Object response) {

						String imagestr = (String) response;
						// The response is taken as the stored file id; a null or empty id gets the
						// same failure toast as onFailure.
						if (imagestr != null && !imagestr.equals("")) {
							imagestr = "http://203.0.113.29/aFamily2/sys/file!download.action?fileId="
									+ imagestr;
							// The full download address is kept in the session under
							// "_SESSION_USERLOGO" before the avatar view reloads from it.
							GlobalRPCTools.getClient().getSession()
									.setAttribute("_SESSION_USERLOGO",
											imagestr);
							ImageManager.Load(imagestr, menu_user_image);
						} else {
							DialogUtils.showToast("提示：上传头像失败！");
						}

					}

					@Override
					public void onFailure(Throwable error, String message,
							long code) {
						DialogUtils.showToast("提示：上传头像失败！");
					}

				});
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.rl_jtcy:
			session = GlobalRPCTools.getClient().getSession();
			username = (String) session
					.getAttribute("_SESSION_USERNAME");
			// A logged-out tap on this row goes to login through EAppUtils with request code 8.
			if (StringUtils.isBlank(username)) {

				EAppUtils.showUserLogin(getActivity(), 8);
			} else {
				// The family-member screen opens only when ConstantTools.Vflag is "1"; any other
				// value just shows a toast.
				if (ConstantTools.Vflag.equals("1")) {
					Intent intentv = new Intent(getActivity(),
							FamilyPerson1Activity_.class);
					intentv.putExtra("flag", 0);
					getActivity().startActivity(intentv);
				} else {

					DialogUtils.showToast("订购业务，敬请期待！");

				}
			}
			break;
		case R.id.family_one:

			session = GlobalRPCTools.getClient().getSession();
			username = (String) session
					.getAttribute("_SESSION_USERNAME");
			// family_one and family_two differ only in the flag (0 or 1). When logged out, the
			// flag travels with the login request and comes back through request code 8.
			if (StringUtils.isBlank(username)) {
				Intent intentlogin = new Intent(getActivity(),
						UserLoginActivity.class);
				intentlogin.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FOR_RESULT);
				intentlogin.putExtra("flag", 0);
				getActivity().startActivityForResult(intentlogin, 8);

			} else {
				Intent intentv = new Intent(getActivity(),
						FamilyPersonActivity_.class);
				intentv.putExtra("flag", 0);
				getActivity().startActivity(intentv);
			}

			break;
		case R.id.family_two:

			session = GlobalRPCTools.getClient().getSession();
			username = (String) session
					.getAttribute("_SESSION_USERNAME");
			if (StringUtils.isBlank(username)) {
				Intent intentlogin = new Intent(getActivity(),
						UserLoginActivity.class);
				intentlogin.putExtra(UserLoginActivity.KEY_BACKONSUCCESS, UserLoginActivity.BACK_FOR_RESULT);
				intentlogin.putExtra("flag", 1);
				getActivity().startActivityForResult(intentlogin, 8);

			} else {
				Intent intentv = new Intent(getActivity(),
						FamilyPersonActivity_.class);
				intentv.putExtra("flag", 1);
				getActivity().startActivity(intentv);
			}

			break;

		case R.id.rl_yjfk:
			intent = new Intent(getActivity(), OpomonActivity_.class);
			startActivity(intent);

			break;

		case R.id.rl_bbgx:
			// All four callbacks are empty, so this screen reacts to no update outcome.
			VersionUpdateTools.OnReInstallListener listener = new VersionUpdateTools.OnReInstallListener() {

				@Override
				public void onProgressUpdate(int values) {

				}

				@Override
				public void onFailure(int ecode, String msg) {

				}

				@Override
				public void onApkLatest(int ecode, String msg) {

				}

				@Override
				public void onApkDown() {

				}
			};
			// comeFrom "0" uses VersionUpdateTools' default source; any other value passes an
			// explicit JSON address.
			if (ConstantTools.comeFrom.equals("0")) {
				VersionUpdateTools_.getInstance_(getActivity()).excute(
						listener, false);
			} else { // 360渠道使用单独的更新文件
				VersionUpdateTools_
						.getInstance_(getActivity())
						.excute("http://203.0.113.29/aFamily2/app/360/aFamily360.json",
								listener, false);
			}
			break;

		case R.id.rl_gywm:
			Intent mIntent = new Intent(getActivity(), AboutActivity_.class);
			startActivity(mIntent);
			break;

		case R.id.ll_exit:

			// The host must be MainActivityNew; the exit confirmation itself lives there.
			MainActivityNew ac = (MainActivityNew) getActivity();
			ac.showPopupWindow();
			break;

		}

	}

	/*************************************************************************************
	 ************* UPDATE DATA FOR USER
	 *************************************************************************************/

	// 获取用户数据
	public void initDataBoss() {
		String username = (String) GlobalRPCTools.getClient().getSession()
				.getAttribute("_SESSION_USERNAME");
		// When logged in, the cached values are drawn first, even if blank or null, and then only
		// the missing ones are fetched. For example, with the balance cached and usage null, only
		// updatesFreeMinQry runs.
		if (StringUtils.isNotBlank(username)) {

			String user_sPFeeQry = IFamilyApplication.user_sPFeeQry;
			AsFreeMinqry user_sFreeMinqry = IFamilyApplication.user_sFreeMinqry;

			EAppUtils.updateUserUI_sPFeeQry(user_sPFeeQry);
			EAppUtils.updateUserUI_sFreeMinQry(user_sFreeMinqry);
			if (StringUtils.isBlank(user_sPFeeQry)) {
				updatesPFeeQry();
			}
			if (user_sFreeMinqry == null) {
				updatesFreeMinQry();
			}

		} else {
			EAppUtils.updateUserUI_sPFeeQry_login();
			EAppUtils.updateUserUI_sFreeMinQry(null);
		}
	}
	
	/**
	 * Message what 1 opens or closes the host's sliding menu through MainActivityNew.toggle; other
	 * what values are ignored.
	 */
	public Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				MainActivityNew ac = (MainActivityNew) getActivity();
				ac.toggle();
				break;
			}
			super.handleMessage(msg);
		}
		
	};

	@Override
	public void onResume() {

		super.onResume();
		// The user data is refreshed on every resume, so values fetched after returning from login
		// appear without restarting the fragment.
		initDataBoss();
	}

	// 消费余额
	public void updatesPFeeQry() {
		spfeeQryService.getsPFeeQry(new AsyncResponseHandler() {

			@Override
			public void onSuccess(Object response) {
				String tmp = (String) response;
				// The balance string is cached before the UI updates, so later resumes reuse it
				// instead of fetching again.
				IFamilyApplication.user_sPFeeQry = tmp;
				EAppUtils.updateUserUI_sPFeeQry(tmp);
			}

			// On failure the cache stays blank, so the next initDataBoss call tries again.
			@Override
			public void onFailure(Throwable error, String message, long code) {
			}
		});
	}

	// 剩余流量/话费
	public void updatesFreeMinQry() {
		spfeeQryService.getsFreeMinQry(new AsyncResponseHandler() {

			@Override
			public void onSuccess(Object response) {
				AsFreeMinqry obj = (AsFreeMinqry) response;
				IFamilyApplication.user_sFreeMinqry = obj;
				EAppUtils.updateUserUI_sFreeMinQry(obj);
			}

			@Override
			public void onFailure(Throwable error, String message, long code) {
				// On failure a zeroed object is cached, so the UI shows zeros; because the cache
				// is now non-null, initDataBoss will not fetch again.
				IFamilyApplication.user_sFreeMinqry = new AsFreeMinqry();
				IFamilyApplication.user_sFreeMinqry.setFeeMain("0");
				IFamilyApplication.user_sFreeMinqry
						.setRemainCallMinutes("0");
				IFamilyApplication.user_sFreeMinqry.setRemainFlow("0");
				IFamilyApplication.user_sFreeMinqry.setTotalCallMinutes("0");
				IFamilyApplication.user_sFreeMinqry.setTotalFlow("0");
				IFamilyApplication.user_sFreeMinqry.setUsedCallMinutes("0");
				IFamilyApplication.user_sFreeMinqry.setUsedFlow("0");
				EAppUtils.updateUserUI_sFreeMinQry(IFamilyApplication.user_sFreeMinqry);
			}
		});
	}

}
