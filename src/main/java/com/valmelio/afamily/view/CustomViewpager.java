package com.valmelio.afamily.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that records that the user touched it, so the slide timer can skip its next
 * automatic page change (see ImageSlideView.ScrollTask).
 */
public class CustomViewpager extends ViewPager {

	/** Set on every touch; the slide timer clears it. */
	public static boolean isTouch = false;

	public CustomViewpager(Context context) {
		super(context);
	}

	public CustomViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		isTouch = true;
		return super.dispatchTouchEvent(ev);
	}
}
