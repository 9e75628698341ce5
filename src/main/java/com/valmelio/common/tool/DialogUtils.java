package com.valmelio.common.tool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valmelio.base.BaseApplication;
import com.valmelio.common.view.ProgressHUD;

/**
 * 对话框、提示工具
 */
public class DialogUtils {

	/**
	 * 显示提示信息；may be called from any thread, the toast is shown on the main looper.
	 */
	public static void showToast(final Object msg) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				// String.valueOf shows any object by its toString, and null as the text "null".
				Toast.makeText(BaseApplication.getAppContext(), String.valueOf(msg),
						Toast.LENGTH_SHORT).show();
			}
		};
		// On the main thread the toast is shown at once; other threads post it, since a toast has
		// to be made on a looper thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	/** 显示等待提示（已显示） */
	public static ProgressHUD showProgressHUD(Context context, String msg) {
		return ProgressHUD.show(context, msg);
	}

	/** 带标题“提示”和“确定”按钮的提示框 */
	public static void showAlertDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 提示框：buttons[0] is the positive button, buttons[1] the negative one and buttons[2] the
	 * neutral one; all report to listener. It cannot be cancelled with Back, so one of the buttons
	 * always answers.
	 */
	public static void showAlertDialog(Context context, String title, String msg, int icon,
			String[] buttons, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg).setIcon(icon).setCancelable(false);
		// Fewer than three labels leave the later buttons out, and an empty array adds none. The
		// listener's which argument tells the buttons apart.
		if (buttons.length > 0) {
			builder.setPositiveButton(buttons[0], listener);
		}
		if (buttons.length > 1) {
			builder.setNegativeButton(buttons[1], listener);
		}
		if (buttons.length > 2) {
			builder.setNeutralButton(buttons[2], listener);
		}
		builder.show();
	}

	/** 只有“确定”按钮的确认框 */
	public static void showCustomConfirmAlert(Context context, String msg) {
		new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
	}

	/** 创建进度框（未显示，由调用者 show） */
	public static ProgressDialog showProgressDialog(Context context, String title, String msg) {
		return showProgressDialog(context, title, msg, ProgressDialog.STYLE_SPINNER);
	}

	/** 创建指定样式的进度框（未显示，由调用者 show） */
	public static ProgressDialog showProgressDialog(Context context, String title, String msg,
			int style) {
		// Only built, not shown; the caller calls show() and later dismisses it.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setProgressStyle(style);
		return dialog;
	}
}
