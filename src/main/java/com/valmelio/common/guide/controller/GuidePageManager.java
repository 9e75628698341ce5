package com.valmelio.common.guide.controller;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 向导页：shows the given views as pages of a ViewPager placed in a box.
 */
public class GuidePageManager {

	private ViewPager vp;

	public void initGuide(Activity activity, List<View> views, LinearLayout box) {
		vp = new ViewPager(activity);
		vp.setAdapter(new GuidePagerAdapter(views));
		box.addView(vp, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void registerPageChangeListener(ViewPager.OnPageChangeListener listener) {
		vp.setOnPageChangeListener(listener);
	}

	public ViewPager getVp() {
		return vp;
	}

	private static class GuidePagerAdapter extends PagerAdapter {
		private final List<View> views;

		GuidePagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
