/*
 * Runs a search screen with three lists: recent keywords, "hot" products and search results.
 * Recent keywords are kept in shared preferences as one '#'-joined string. Hot products are picked
 * by four fixed names from the shared ProductUtil list, and results come from an asynchronous
 * keyword search. afterViews wires every view. Each search first records its key with savehistory,
 * then search shows either the default lists (baselinear), the results (answerlist) or the nodata
 * view. When the product list is still empty, initAllData fetches it and fills the hot list later,
 * in its callback.
 */
package com.valmelio.afamily.controller.search;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.sharedpreferences.Pref;
import com.valmelio.afamily.R;
import com.valmelio.afamily.adapter.AnswersearchItemAdapter;
import com.valmelio.afamily.adapter.HotsearchItemAdapter;
import com.valmelio.afamily.adapter.NearsearchItemAdapter;
import com.valmelio.afamily.main.Other1Activity_;
import com.valmelio.afamily.main.OtherActivity_;
import com.valmelio.afamily.other.SlidingFragmentActivity;
import com.valmelio.afamily.service.ProductService;
import com.valmelio.afamily.service.SearchService;
import com.valmelio.afamily.sharedpref.ComPref_;
import com.valmelio.afamily.util.ProductUtil;
import com.valmelio.afamily.view.MyListView;
import com.valmelio.cmappafamily.app.model.MoreProduct;
import com.valmelio.cmappafamily.app.model._Product;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.view.ProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@EFragment(R.layout.fragment_search)
public class SearchFragment extends Fragment {
	@Pref
	ComPref_ comPref;
	@ViewById
	LinearLayout baselinear;
	@ViewById
	MyListView nearsearchlist;
	@ViewById
	MyListView hotsearchlist;
	@ViewById
	ListView answerlist;
	@ViewById
	TextView tv_log_head;
	@ViewById
	EditText search_edit;
	@ViewById
	ImageView search_go;
	@ViewById
	LinearLayout rl_log_return;
	@ViewById
	LinearLayout nodata;

	private SearchService service;
	private ProgressHUD progressHUD;

	/**
	 * In-memory history, most recent first; during a session it can grow past six entries, while
	 * only the first six are persisted.
	 */
	private ArrayList<String> nearList;
	private List<_Product> hotsearchList;
	/**
	 * Replaced by the list each successful search returns; the result-click handler reads items by
	 * position from this field.
	 */
	private List<_Product> answersearchList;

	private NearsearchItemAdapter nearsearchadapter;
	private HotsearchItemAdapter hotsearchadapter;
	private AnswersearchItemAdapter answersearchadapter;

	@AfterViews
	void afterViews() {
		// Keeps the soft keyboard hidden when the screen opens, and pans the window rather than
		// resizing it when the keyboard does appear.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Must be created before initAllData runs, because its callback appends to this list.
		hotsearchList = new ArrayList<_Product>();
		// An empty shared list means products were never loaded, so they are fetched
		// asynchronously and the hot list stays empty until the callback fills it.
		if (ProductUtil.getInstance().getProductList().size() == 0) {
			initAllData();
		} else {
			for (_Product one : ProductUtil.getInstance().getProductList()) {
				// Only products whose name matches one of these four fixed names become hot items;
				// initAllData applies the same filter.
				if (one.getAiPname().equals("商盟计划")
						|| one.getAiPname().equals("家长宝典")
						|| one.getAiPname().equals("同步课堂")
						|| one.getAiPname().equals("和娱乐")) {
					hotsearchList.add(one);
				}
			}
		}
		// 菜单点击事件
		rl_log_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Assumes the hosting activity is a SlidingFragmentActivity and toggles its side
				// menu.
				SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
				sfa.toggle();
			}
		});
		tv_log_head.setText("搜索");

		service = new SearchService();

		search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the box restores the default history and hot view and hides results;
				// typing alone never starts a search.
				if (s.toString() == null || s.toString().equals("")) {
					baselinear.setVisibility(View.VISIBLE);
					answerlist.setVisibility(View.GONE);
					nodata.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		search_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means whitespace-only input counts as blank and is ignored.
				String searchkey = search_edit.getText().toString().trim();
				if (searchkey != null && !searchkey.equals("")) {
					// The HUD is kept in a field because the search callbacks dismiss it, so it
					// has to be shown before search is called.
					progressHUD = DialogUtils.showProgressHUD(getActivity(),
							"正在搜索,请稍候");
					savehistory(searchkey);
					search(searchkey);
				}
			}
		});

		String nearsearch = comPref.getnearsearch().get();
		// A stored "a#b" becomes ["a","b"]; an empty stored string splits to [""], which the check
		// below clears so no blank row appears.
		String[] near = nearsearch.split("#");// 下面两个把数组转换成list
		nearList = new ArrayList<String>();
		Collections.addAll(nearList, near);
		if (nearsearch.equals("")) {
			nearList.removeAll(nearList);
		}

		nearsearchadapter = new NearsearchItemAdapter(getActivity(), nearList);
		nearsearchlist.setAdapter(nearsearchadapter);
		nearsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String key = nearList.get(position);
				savehistory(key);
				progressHUD = DialogUtils.showProgressHUD(getActivity(),
						"正在搜索,请稍候");
				search(key);
			}
		});

		hotsearchadapter = new HotsearchItemAdapter(getActivity(), hotsearchList);
		hotsearchlist.setAdapter(hotsearchadapter);
		hotsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Products without a pass URL show a toast and open nothing.
				_Product oneproduct = hotsearchList.get(position);
				if (oneproduct.getAiPpassurl() == null
						|| oneproduct.getAiPpassurl().equals("")) {
					Toast.makeText(getActivity(), "敬请期待！", 2)
							.show();
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), OtherActivity_.class);
				intent.putExtra("name", oneproduct.getAiPname());
				intent.putExtra("url", oneproduct.getAiPpassurl());
				intent.putExtra("id", oneproduct.getAiPid());
				startActivity(intent);
			}
		});

		answersearchList = new ArrayList<_Product>();
		answersearchadapter = new AnswersearchItemAdapter(getActivity(),
				answersearchList);
		answerlist.setAdapter(answersearchadapter);
		answerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				_Product oneproduct = answersearchList.get(position);
				if (oneproduct.getAiPpassurl() == null
						|| oneproduct.getAiPpassurl().equals("")) {
					Toast.makeText(getActivity(), "敬请期待！", 2)
							.show();
					return;
				}
				// This one product name opens Other1Activity_ and adds second name and URL extras
				// when present; every other product opens OtherActivity_ with its id.
				if (oneproduct.getAiPname().equals("校讯通")) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), Other1Activity_.class);
					intent.putExtra("name", oneproduct.getAiPname());
					intent.putExtra("url", oneproduct.getAiPpassurl());
					if (oneproduct.getAiPsing5() != null) {
						intent.putExtra("name2", oneproduct.getAiPsing5());
					}
					if (oneproduct.getAiPsing4() != null) {
						intent.putExtra("url2", oneproduct.getAiPsing4());
					}
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(getActivity(), OtherActivity_.class);
					intent.putExtra("name", oneproduct.getAiPname());
					intent.putExtra("url", oneproduct.getAiPpassurl());
					intent.putExtra("id", oneproduct.getAiPid());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Moves the key to the front, dropping any earlier copy, then stores at most six keys.
	 * Example: history [a,b,c,d,e,f] searched with "g" becomes [g,a,b,c,d,e,f] in memory but is
	 * stored as "g#a#b#c#d#e".
	 */
	private void savehistory(String searchkey) {
		if (nearList.contains(searchkey)) {
			nearList.remove(searchkey);
		}
		nearList.add(0, searchkey);
		String near = "";
		int size = nearList.size();
		int count = 6;// 记录6条搜索历史记录
		if (size > count) {
			size = count;
		}
		for (int i = 0; i < size; i++) {
			String key = nearList.get(i);
			// The first key starts the string and each later one is prefixed with '#', so no
			// leading or trailing separator is stored.
			if (near.equals("")) {
				near = key;
			} else {
				near += "#" + key;
			}
		}
		comPref.edit().getnearsearch().put(near).apply();
	}

	private void search(String searchkey) {
		service.getlistBykey(searchkey, new AsyncResponseHandler() {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Object response) {
				// Dismisses the HUD its caller showed; onFailure does the same, so neither outcome
				// leaves it on screen.
				progressHUD.dismiss();
				answersearchList = (List<_Product>) response;
				// A null or empty reply shows only the nodata view and leaves the adapter holding
				// its previous results.
				if (answersearchList == null || answersearchList.size() == 0) {
					baselinear.setVisibility(View.GONE);
					answerlist.setVisibility(View.GONE);
					nodata.setVisibility(View.VISIBLE);
				} else {
					// The adapter is handed the new list through setlist before the data change is
					// signalled, so the rows redraw from the reply.
					answersearchadapter.setlist(answersearchList);
					answersearchadapter.notifyDataSetChanged();
					baselinear.setVisibility(View.GONE);
					answerlist.setVisibility(View.VISIBLE);
					nodata.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Throwable error, String msg, long code) {
				progressHUD.dismiss();
				// On failure the message is shown in a confirm dialog and the current views stay
				// as they are.
				DialogUtils.showCustomConfirmAlert(getActivity(), msg);
			}
		});
	}
	/**
	 * 主界面数据，向服务器请求
	 */
	private void initAllData() {
		ProductService productService = new ProductService();
		productService.getMoreList(new AsyncResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				MoreProduct moreProduct = (MoreProduct) response;
				// A null reply returns early, so the hot list stays empty; onFailure likewise does
				// nothing.
				if(moreProduct == null) return;
				// Fills the shared product singleton, so afterViews can filter the stored list
				// directly on its next run instead of fetching again.
				ProductUtil.getInstance().initProducts(moreProduct.getAtlist(), moreProduct.getPlist());
				for (_Product one : ProductUtil.getInstance().getProductList()) {
					if (one.getAiPname().equals("商盟计划")
							|| one.getAiPname().equals("家长宝典")
							|| one.getAiPname().equals("同步课堂")
							|| one.getAiPname().equals("和娱乐")) {
						hotsearchList.add(one);
					}
					// Binds a new adapter over hotsearchList to hotsearchlist, replacing the one
					// set in afterViews, so the appended items are shown.
					hotsearchadapter = new HotsearchItemAdapter(getActivity(),hotsearchList);
					hotsearchlist.setAdapter(hotsearchadapter);
					hotsearchadapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Throwable error, String msg, long code) {
			}
		});
	}
}
