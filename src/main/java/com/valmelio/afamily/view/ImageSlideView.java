/*
 * Builds a looping image carousel inside a container supplied by the caller: a pager, a title line
 * and one indicator dot per slide. initView keeps at most six slides, inflates the layout and
 * gives the pager an adapter whose virtual pages map back to slides by modulo. It then marks slide
 * 0. startScroll runs a Timer that posts a one-page advance to the UI thread every period, and
 * stopScroll cancels it. Page selections refresh the title and dots through setpic, and a tap on a
 * page reports its slide index to the item click listener.
 */
package com.valmelio.afamily.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valmelio.afamily.R;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.tool.image.ImageManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImageSlideView {
	private View slide;
	private TextView showTitle;
	private LinearLayout viewGroup;
	public List<ImageSlide> mListViews;
	private CustomViewpager vPager;
	private ImageSlide imageSlide;
	private Timer timer = null;
	private int index = 0, curposition = 0;
	private View[] views;
	private AdapterView.OnItemClickListener listener;
	private long curPeriod;
	private Context context;
	private DisplayImageOptions option;

	private final int SLIDE_MAXNUM = 6;

	public ImageSlideView(Context context, List<ImageSlide> listView,
			ViewGroup phone_box) {
		this.initView(context, listView, phone_box, null);
	}

	public ImageSlideView(Context context, List<ImageSlide> listView,
			ViewGroup phone_box, DisplayImageOptions option) {
		this.initView(context, listView, phone_box, option);
	}

	public void initView(Context context, List<ImageSlide> listView,
			ViewGroup phone_box, DisplayImageOptions option) {
		this.context = context;

		if (option == null) {
			this.option = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisc(true).build();
		} else {
			this.option = option;
		}

		// A list longer than six is cut to a new list holding its first six entries. A shorter
		// list is used as is, so the caller and this view share one list object.
		if (listView.size() > SLIDE_MAXNUM) {
			mListViews = new ArrayList<ImageSlide>();
			for (int i = 0; i < SLIDE_MAXNUM; i++) {
				ImageSlide slide = listView.get(i);
				mListViews.add(slide);
			}
		} else {
			mListViews = listView;
		}

		// With a non-null root, View.inflate attaches the layout to phone_box and returns
		// phone_box, so the findViewById lookups below search that container.
		this.slide = View.inflate(context, R.layout.com_view_image_slide,
				phone_box);
		this.vPager = (CustomViewpager) this.slide.findViewById(R.id.vPager);

		vPager.setAdapter(new MainTopPagerAdapter());
		// Starting at size*100 lands on a page that maps to slide 0 and leaves room to swipe back.
		// For example, 4 slides start at page 400, and 400 % 4 is 0. With one slide getCount is 1,
		// so the pager clamps to page 0.
		vPager.setCurrentItem(mListViews.size() * 100);
		vPager.setOnPageChangeListener(new PageChangeListener());

		this.showTitle = (TextView) this.slide.findViewById(R.id.showTitle);
		this.viewGroup = (LinearLayout) this.slide.findViewById(R.id.viewGroup);
		this.views = new View[mListViews.size()];

		for (int i = 0; i < mListViews.size(); i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
			lp.setMargins(5, 5, 0, 0);
			imageView.setLayoutParams(lp);

			this.views[i] = imageView;

			viewGroup.addView(views[i]);
		}

		// The page listener is attached after the first setCurrentItem, so no onPageSelected fires
		// for the start page. This call sets its title and dot directly.
		this.setpic(0);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	public void startScroll() {
		this.startScroll(6000);
	}

	/**
	 * Cancelling the old timer first keeps a single task running. Scheduling from new Date() runs
	 * the first tick at once, so the carousel moves one page as soon as scrolling starts and then
	 * once every period ms.
	 */
	public void startScroll(long period) {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}

		this.timer = new Timer();
		this.timer.schedule(new ScrollTask(), new Date(), period);
	}

	public void stopScroll() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	private class ScrollTask extends TimerTask {
		public void run() {
			// A set touch flag costs one tick: it is cleared and the page is left alone, so the
			// automatic advance resumes on the next tick.
			if (CustomViewpager.isTouch == true) {
				CustomViewpager.isTouch = false;
			} else {
				index = vPager.getCurrentItem();
				if (mListViews.size() > 1) {
					index++;

					vPager.post(new Runnable() {
						public void run() {
							vPager.setCurrentItem(index);
						}
					});
				}
			}
		}
	}

	/**
	 * position must be a slide index, not a virtual page. The matching dot gets the focus drawable
	 * and the others get the unfocus one. The title goes through getLimitLengthString with 13 and
	 * "...".
	 */
	public void setpic(int position) {
		for (int i = 0; i < this.views.length; i++) {
			if (i == position) {
				this.imageSlide = this.mListViews.get(position);
				this.showTitle.setText(StringUtils.getLimitLengthString(
						this.imageSlide.getTitle(), 13, "..."));

				this.views[i]
						.setBackgroundResource(R.drawable.com_image_slide_dian_focus);
			} else {
				this.views[i]
						.setBackgroundResource(R.drawable.com_image_slide_dian_unfocus);
			}
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		boolean isScrolled = false;

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			setpic(position % mListViews.size());
		}
	}

	public class MainTopPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// Two or more slides give a near-endless page range, so swiping wraps around. Zero or
			// one slide gives a single page, with no looping.
			return mListViews.size() > 1 ? Integer.MAX_VALUE : 1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (mListViews.size() == 0) {
				ImageView imaageView = new ImageView(context);
				container.addView(imaageView);
				return imaageView;
			}

			curposition = position % mListViews.size();

			ImageView imaageView = new ImageView(context);

			imaageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The tag stores the slide index, so with 4 slides a click on virtual page 401 reports
			// position 1. Parent, view and id are passed as null, null and 0.
			imaageView.setTag(curposition);
			imaageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = (Integer) view.getTag();
					if (listener != null) {
						listener.onItemClick(null, null, position, 0);
					}
				}
			});

			ImageSlide slide = mListViews.get(curposition);

			if (slide != null) {
				Uri uri = slide.getUri();
				// Only http and https are loaded through ImageManager with the caching options.
				// Other schemes go to setImageURI. A URI with no scheme throws here.
				if (uri.getScheme().toLowerCase().matches("https?")) {
					ImageManager.Load(uri.toString(), imaageView, option);
				} else {
					imaageView.setImageURI(uri);
				}
			}
			container.addView(imaageView);
			return imaageView;

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	public static class ImageSlide {
		private String title;
		private Uri uri;
		private Object obj;

		public ImageSlide(String title, Uri uri) {
			this.title = title;
			this.uri = uri;
		}

		public ImageSlide(String title, Uri uri, Object obj) {
			this.title = title;
			this.uri = uri;
			this.obj = obj;
		}

		public String getTitle() {
			return this.title;
		}

		public Uri getUri() {
			return this.uri;
		}

		public Object getObj() {
			return this.obj;
		}
	}
}
