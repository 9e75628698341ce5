package com.valmelio.afamily.controller.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valmelio.afamily.R;
import com.valmelio.afamily.main.OtherActivity_;
import com.valmelio.afamily.start.AppStart;
import com.valmelio.afamily.util.ProductUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.modules.CountModule;

/**
 * The Recommend tab (宝库): the banner of the getMoreList banner products, the list paged by
 * getRecomList (10 a page), and a tap opens the product and counts the click.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	private BackendServer backend;

	private Activity main;

	private PullToRefreshListView list;

	@Before
	public void openRecommendTab() throws Exception {
		// ProductUtil is a singleton whose lists outlive a test; clearing them makes each test
		// start with empty product lists.
		ProductUtil.getInstance().getProductTypeList().clear();
		ProductUtil.getInstance().getProductList().clear();
		backend = AppStart.startBackend();
		main = AppStart.startToMain();
		main.findViewById(R.id.radioPage_R3).performClick();
		AppStart.settle();
		list = (PullToRefreshListView) main.findViewById(R.id.listview);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	@Test
	public void bannerAndListOpenTheirProduct() throws Exception {
		// The first page is a full 10 rows; rows() leaves out the list's header and footer.
		assertEquals(10, rows());
		assertEquals("家校互动", row(0, R.id.item_bigtext));
		assertEquals("孩子在哪里，一查便知", row(1, R.id.item_smalltext));

		Activity page = tapRow(1);
		assertTrue(page instanceof OtherActivity_);
		assertEquals("http://apps.example/ertong", page.getIntent().getStringExtra("url"));
		main.findViewById(R.id.topimg2).performClick();
		AppStart.settle();
		Activity banner = AppStart.next(main);
		assertEquals("商盟计划", banner.getIntent().getStringExtra("name"));
		assertEquals("http://apps.example/shangmeng", banner.getIntent().getStringExtra("url"));

		CountModule counts = backend.bean(CountModule.class);
		// Each tap is counted once, one for the tapped row and one for the banner.
		assertEquals(1, counts.clicks("102"));
		assertEquals(1, counts.clicks("302"));
	}

	/** A full page lets the user pull up for the next; a short one ends paging; pulling down starts over. */
	@Test
	public void pagingEndsOnAShortPage() throws Exception {
		assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
		// Jumping to the last row puts the list at its end, so the upward drag below is a pull
		// from the end.
		list.getRefreshableView().setSelection(rows());
		AppStart.settle();
		drag(0.8f, 0.1f);
		// 14 = the first page of 10 plus a second page of 4. A page shorter than 10 ends paging,
		// so only pulling from the start is left.
		assertEquals(14, rows());
		assertEquals("违章查询", row(13, R.id.item_bigtext));
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

		list.getRefreshableView().setSelection(0);
		AppStart.settle();
		drag(0.1f, 0.8f);
		// Pulling down starts over from the first page, so the list is back to 10 rows.
		assertEquals(10, rows());

		assertEquals("同步课堂", row(7, R.id.item_bigtext));
		// This product opens no screen: the tap returns null, a toast shows, and no click is
		// counted.
		assertNull(tapRow(7));
		assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.bean(CountModule.class).clicks("203"));
	}

	/** A pull that fails lets go of the list; once the server answers, pulling up brings the next page. */
	@Test
	public void aFailedPullLoadsItsPageNextTime() throws Exception {
		// With the backend stopped, both pulls fail. isRefreshing() being false shows the list was
		// let go rather than left spinning.
		backend.stop();
		list.getRefreshableView().setSelection(rows());
		AppStart.settle();
		drag(0.8f, 0.1f);
		assertFalse(list.isRefreshing());
		list.getRefreshableView().setSelection(0);
		AppStart.settle();
		drag(0.1f, 0.8f);
		assertFalse(list.isRefreshing());
		assertEquals(10, rows());

		// After the failed pull, the next pull up against a live backend still brings rows 11 to
		// 14.
		backend = AppStart.startBackend();
		list.getRefreshableView().setSelection(rows());
		AppStart.settle();
		drag(0.8f, 0.1f);
		assertEquals(14, rows());
		assertEquals("违章查询", row(13, R.id.item_bigtext));
	}

	private int rows() {
		// The adapter count includes the header and footer views; subtracting them leaves only the
		// product rows.
		return list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount()
				- list.getRefreshableView().getFooterViewsCount();
	}

	private String row(int index, int textId) {
		ListView view = list.getRefreshableView();
		// Adapter positions count the header views first, so the row index is shifted by their
		// number.
		View row = view.getAdapter().getView(index + view.getHeaderViewsCount(), null, view);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	/** Taps the row; the list's header takes the first position. */
	private Activity tapRow(int index) throws Exception {
		// The +1 holds only while the list has exactly one header view.
		list.getRefreshableView().performItemClick(null, index + 1, index + 1);
		AppStart.settle();
		return AppStart.next(main);
	}

	/** The user's finger drags across the list from one height (a part of it) to another and lets go. */
	private void drag(float from, float to) {
		int h = list.getHeight();
		long t = SystemClock.uptimeMillis();
		// x stays at 50 px and y is a fraction of the height. Ten moves come 10 ms apart and the
		// release at 120 ms; for example, with h = 1000, dragging from 0.8 to 0.1 gives y = 800,
		// 730, 660, ..., 100.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, h * from, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, h * (from + (to - from) * i / 10), 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, h * to, 0));
		AppStart.settle();
	}
}
