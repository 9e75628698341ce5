/*
 * Tests the search screen reached from the home's search box, against a local backend. openSearch
 * clicks the box and takes the started SearchActivity_. search types a key and presses go. tapRow
 * taps a list row and returns whatever that started, and names reads the row texts as the adapter
 * draws them. The ProductUtil singleton keeps its product lists across tests, so they are cleared
 * before each start. The kept history is checked on a reopened search screen and in the ComPref_
 * store.
 */
package com.valmelio.afamily.controller.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.main.Other1Activity_;
import com.valmelio.afamily.main.OtherActivity_;
import com.valmelio.afamily.sharedpref.ComPref_;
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

/**
 * The home's search box opens SearchActivity_: the hot list, a keyword search through
 * ProductInter.getProduct, the kept history, and a result opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private BackendServer backend;

	private Activity main;

	@Before
	public void startToHome() throws Exception {
		// Both lists live in a singleton, so products loaded by an earlier test would otherwise
		// still be there.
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
	public void searchesByKeywordKeepsTheHistoryAndOpensAResult() throws Exception {
		Activity search = openSearch();
		// Row texts are read through names, so the order checked is the adapter's order.
		assertEquals(Arrays.asList("家校互动", "儿童关爱", "家庭保镖", "合家欢"), names(search, R.id.hotsearchlist, R.id.search_hot_text));

		search(search, "家庭");
		assertEquals(Arrays.asList("家庭保镖", "校讯通", "家庭相册"), names(search, R.id.answerlist, R.id.search_answer_name));
		// Row 1 opens a product with two pages, in Other1Activity_ with url and url2; row 0 below
		// opens OtherActivity_ with a single url.
		Activity xxt = tapRow(search, R.id.answerlist, 1);
		assertTrue(xxt instanceof Other1Activity_);
		assertEquals("http://school.example/notice", xxt.getIntent().getStringExtra("url"));
		assertEquals("http://school.example/homework", xxt.getIntent().getStringExtra("url2"));
		Activity page = tapRow(search, R.id.answerlist, 0);
		assertTrue(page instanceof OtherActivity_);
		assertEquals("http://apps.example/baobiao", page.getIntent().getStringExtra("url"));

		search(search, "课堂");
		assertEquals(Arrays.asList("同步课堂"), names(search, R.id.answerlist, R.id.search_answer_name));
		// A result with nothing to open starts no activity and shows a toast instead.
		assertNull(tapRow(search, R.id.answerlist, 0));
		assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());

		// A new search screen reads the kept keys back with the newest first.
		Activity again = openSearch();
		assertEquals(Arrays.asList("课堂", "家庭"), names(again, R.id.nearsearchlist, R.id.search_near_text));
		// Tapping a history row searches that key again: row 1 is the older key, and its three
		// results come back.
		tapRow(again, R.id.nearsearchlist, 1);
		assertEquals(3, ((ListView) again.findViewById(R.id.answerlist)).getAdapter().getCount());
		// The store holds one string joined by '#' with the oldest key first, the reverse of the
		// list's order.
		assertEquals("家庭#课堂", new ComPref_(main).getnearsearch().get());
	}

	/** A blank key is neither searched nor kept; a key nothing matches shows the no-data view. */
	@Test
	public void blankKeyAndKeyWithoutResults() throws Exception {
		Activity search = openSearch();
		// A key of spaces only is refused: the base view stays visible and the history stays
		// empty.
		search(search, "   ");
		assertEquals(View.VISIBLE, search.findViewById(R.id.baselinear).getVisibility());
		assertEquals("", new ComPref_(main).getnearsearch().get());

		search(search, "高尔夫");
		assertEquals(View.VISIBLE, search.findViewById(R.id.nodata).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.answerlist).getVisibility());
		// The key is kept even though nothing matched, so the history does not depend on a search
		// having results.
		assertEquals("高尔夫", new ComPref_(main).getnearsearch().get());
	}

	private Activity openSearch() throws Exception {
		main.findViewById(R.id.ll_search).performClick();
		Activity search = AppStart.next(main);
		assertTrue(search instanceof SearchActivity_);
		return search;
	}

	private static void search(Activity search, String key) {
		((EditText) search.findViewById(R.id.search_edit)).setText(key);
		search.findViewById(R.id.search_go).performClick();
		// Lets the search request return before the lists are read.
		AppStart.settle();
	}

	private static Activity tapRow(Activity on, int listId, int position) throws Exception {
		ListView list = (ListView) on.findViewById(listId);
		list.performItemClick(null, position, position);
		AppStart.settle();
		// The tests expect null here when the tap opened nothing.
		return AppStart.next(on);
	}

	/** The texts of the list's rows as the adapter draws them. */
	private static List<String> names(Activity on, int listId, int textId) {
		ListView list = (ListView) on.findViewById(listId);
		List<String> names = new ArrayList<String>();
		// Each row view is built fresh from the adapter, so the texts do not depend on which rows
		// the list has laid out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return names;
	}
}
