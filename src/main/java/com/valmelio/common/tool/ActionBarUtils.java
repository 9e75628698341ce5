package com.valmelio.common.tool;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;

/**
 * ActionBar 工具
 */
public class ActionBarUtils {

	/**
	 * Shows the layout as the whole action bar (no home icon, no title); the caller then reads it
	 * back with getCustomView().
	 */
	public static void setupActionBar(Activity activity, ActionBar actionBar, int layout) {
		// Inflated with no parent, so the layout's own root size is dropped; the MATCH_PARENT
		// params passed to setCustomView size it instead.
		View view = LayoutInflater.from(activity).inflate(layout, null);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view, new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		actionBar.show();
	}
}
