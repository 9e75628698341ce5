/*
 * Builds a floating wait indicator entirely in code: a rounded translucent box holding a spinner
 * and optional text. show() displays it at once and returns it, so the caller can dismiss it.
 */
package com.valmelio.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待提示：a small dark box with a spinner and an optional message over the screen.
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context);
	}

	/** 创建并显示；an empty message shows the spinner alone */
	public static ProgressHUD show(Context context, CharSequence message) {
		ProgressHUD dialog = new ProgressHUD(context);
		// The title must be dropped before setContentView, otherwise Android rejects the window
		// feature request.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		int padding = dp(context, 16);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		box.setPadding(padding, padding, padding, padding);
		GradientDrawable bg = new GradientDrawable();
		// ARGB 0xCC000000 is black at alpha 204/255, so the screen shows faintly through the box.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(dp(context, 10));
		box.setBackgroundDrawable(bg);

		box.addView(new ProgressBar(context));
		if (message != null && message.length() > 0) {
			TextView text = new TextView(context);
			text.setText(message);
			text.setTextColor(Color.WHITE);
			text.setPadding(0, dp(context, 8), 0, 0);
			box.addView(text);
		}
		dialog.setContentView(box);
		// A transparent window background lets only the rounded box show, without the default
		// dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touching outside does not close it; Back still cancels it, since the dialog stays
		// cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	private static int dp(Context context, int value) {
		// E.g. on a density-2.0 screen dp(16) is 32 px; the cast drops fractional pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
