/*
 * Opens the product-list screen from the home and from the More tab, reads group and child names
 * from its expandable list's adapter, and taps products to check the screen each opens and the
 * click counts the backend keeps. Setup empties ProductUtil's shared type and product lists before
 * the backend and main start, so each run loads them afresh; the backend is stopped afterwards.
 */
package com.valmelio.afamily.controller.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.modules.CountModule;

/**
 * MoreappActivity_, from the home's 感受更多 and the More tab's 家庭应用, lists the product
 * types of getMoreList that are for it, expanded; a product opens and its click is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreappTest {

	private BackendServer backend;

	private Activity main;

	@Before
	public void startToHome() throws Exception {
		// The lists live in ProductUtil's single instance and outlive a test, so they are cleared
		// before main loads them.
		ProductUtil.getInstance().getProductTypeList().clear();
		ProductUtil.getInstance().getProductList().clear();
		backend = AppStart.startBackend();
		main = AppStart.startToMain();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	@Test
	public void listsTheTypesExpandedAndAProductOpens() throws Exception {
		Activity fromHome = open(R.id.moreapp);
		ExpandableListView list = (ExpandableListView) fromHome.findViewById(R.id.expand_listview);
		assertEquals(Arrays.asList("家庭服务", "家庭娱乐"), groups(list));
		assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
		assertEquals(Arrays.asList("家校互动", "儿童关爱", "家庭保镖", "校讯通", "家长宝典"), children(list, 0));

		Activity page = tapChild(fromHome, 0, 0);
		assertTrue(page instanceof OtherActivity_);
		assertEquals("http://apps.example/jxhd", page.getIntent().getStringExtra("url"));
		// One click is counted under the tapped product's id.
		assertEquals(1, backend.bean(CountModule.class).clicks("101"));

		main.findViewById(R.id.radioPage_R4).performClick();
		AppStart.settle();
		Activity fromMore = open(R.id.goodapp);
		list = (ExpandableListView) fromMore.findViewById(R.id.expand_listview);
		assertEquals(Arrays.asList("家庭服务", "家庭娱乐"), groups(list));
		assertEquals(Arrays.asList("合家欢", "和娱乐", "同步课堂", "家庭相册", "亲子游戏"), children(list, 1));
		assertEquals("和娱乐", tapChild(fromMore, 1, 1).getIntent().getStringExtra("name"));
		assertEquals(1, backend.bean(CountModule.class).clicks("202"));

		// A product with no page yet opens nothing, shows a toast and is not counted.
		assertNull(tapChild(fromMore, 1, 2));
		assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.bean(CountModule.class).clicks("203"));
	}

	private Activity open(int id) throws Exception {
		main.findViewById(id).performClick();
		Activity moreapp = AppStart.next(main);
		assertTrue(moreapp instanceof MoreappActivity_);
		return moreapp;
	}

	private static Activity tapChild(Activity on, int group, int child) throws Exception {
		ExpandableListView list = (ExpandableListView) on.findViewById(R.id.expand_listview);
		// Builds the child's view from the adapter and clicks it, so a child can be tapped without
		// relying on laid-out rows.
		list.getExpandableListAdapter().getChildView(group, child, false, null, list).performClick();
		AppStart.settle();
		return AppStart.next(on);
	}

	private static List<String> groups(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> names = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// Names are read from freshly built adapter views, not from on-screen rows.
			names.add(text(adapter.getGroupView(g, true, null, list), R.id.moreapp_group_text));
		}
		return names;
	}

	private static List<String> children(ExpandableListView list, int group) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> names = new ArrayList<String>();
		for (int c = 0; c < adapter.getChildrenCount(group); c++) {
			names.add(text(adapter.getChildView(group, c, false, null, list), R.id.moreapp_child_text));
		}
		return names;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
