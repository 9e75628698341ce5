/*
 * Product search screen built with AndroidAnnotations: the layout, the @ViewById views and the
 * preference are injected before afterViews wires everything up. While idle it shows recent
 * searches, kept in the comPref nearsearch preference, and a hot list of four named products taken
 * from ProductUtil's shared list. That list is fetched through ProductService first if it is
 * empty. A search from the edit box or a history item saves the key to history and queries
 * SearchService. Results then replace the idle panel with answerlist, or with nodata when nothing
 * comes back.
 */
package com.valmelio.afamily.controller.search;

import android.app.Activity;
import android.content.Intent;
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
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.sharedpreferences.Pref;
import com.valmelio.afamily.R;
import com.valmelio.afamily.adapter.AnswersearchItemAdapter;
import com.valmelio.afamily.adapter.HotsearchItemAdapter;
import com.valmelio.afamily.adapter.NearsearchItemAdapter;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.main.Other1Activity_;
import com.valmelio.afamily.main.OtherActivity_;
import com.valmelio.afamily.service.ProductService;
import com.valmelio.afamily.service.SearchService;
import com.valmelio.afamily.sharedpref.ComPref_;
import com.valmelio.afamily.util.ProductUtil;
import com.valmelio.afamily.view.MyListView;
import com.valmelio.cmappafamily.app.model.MoreProduct;
import com.valmelio.cmappafamily.app.model._Product;
import com.valmelio.common.tool.AsyncResponseHandler;
import com.valmelio.common.tool.BadHandler;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.view.ProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AndroidAnnotations generates SearchActivity_, which sets this layout and performs the
 * injections, so intents must target SearchActivity_.
 */
@EActivity(R.layout.fragment_search)
public class SearchActivity extends Activity{

	/**
	 * Holds the search history as one string joined with "#", most recent first.
	 */
	@Pref
	ComPref_ comPref;
	
	
	/**
	 * Idle panel holding the history and hot lists. It is hidden while results or the no-data view
	 * are shown, and shown again when the box is cleared.
	 */
	@ViewById
	LinearLayout baselinear;
	
	@ViewById
	LinearLayout nodata;
	
	@ViewById
	MyListView nearsearchlist;
	
	/**
	 * Filled either directly in afterViews or later, asynchronously, by initAllData.
	 */
	private List<_Product> hotsearchList;
	@ViewById
	MyListView hotsearchlist;
	
	@ViewById
	ListView answerlist;
	
	
	@ViewById
	EditText search_edit;
	
	@ViewById
	ImageView search_go;
	
	
	/**
	 * In-memory history, most recent first. Only the first six entries are written back to the
	 * preference.
	 */
	private ArrayList<String> nearList;
	/**
	 * Replaced by each search response, so the click handler indexes the list the adapter was last
	 * given.
	 */
	private List<_Product> answersearchList;
	
	
	private AnswersearchItemAdapter answersearchadapter;
	private NearsearchItemAdapter nearsearchadapter;
	private HotsearchItemAdapter hotsearchadapter;

	@ViewById
	LinearLayout rl_log_return;
	@ViewById
	TextView tv_log_head;
	@ViewById
	ImageView iv_log_return;
	
	private SearchService service;
	
	/** 进度条提示信息 */
    private ProgressHUD progressHUD = null;
    
	@AfterViews
	void afterViews(){
		BadHandler.getInstance().init(this);
			ConstantTools.activityList.add(this);
		// Keeps the keyboard hidden when the screen opens and pans the window instead of resizing
		// it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		hotsearchList = new ArrayList<_Product>();
		
		// An empty shared product list triggers an asynchronous load that fills the hot list
		// later. Otherwise products whose name exactly matches one of four fixed names are picked
		// now.
		if (ProductUtil.getInstance().getProductList().size() == 0) {
			initAllData();
		} else {
			for (_Product one : ProductUtil.getInstance().getProductList()) {
				if (one.getAiPname().equals("家校互动")
						|| one.getAiPname().equals("儿童关爱")
						|| one.getAiPname().equals("家庭保镖")
						|| one.getAiPname().equals("合家欢")) {
					hotsearchList.add(one);
				}
			}
			
		}
		
		rl_log_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchActivity.this.finish();
				
			}
		});; 
		
		tv_log_head.setText("搜索");
		iv_log_return.setBackgroundResource(R.drawable.layout_jiantou_bg);
		
		service = new SearchService();
		
		

		// Only clearing the box matters here: it restores the idle panel. Typing alone never
		// starts a search.
		search_edit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s.toString() == null || s.toString().equals("")) {

					baselinear.setVisibility(View.VISIBLE);
					answerlist.setVisibility(View.GONE);
					nodata.setVisibility(View.GONE);

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}

		});
		
		search_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The key is trimmed, and a blank key does nothing, with no message.
				String searchkey = search_edit.getText().toString().trim();
				if (searchkey == null || searchkey.equals("")) {
				} else {
					// The progress dialog must exist before search runs, because both search
					// callbacks dismiss it.
					progressHUD = DialogUtils.showProgressHUD(SearchActivity.this, "正在搜索,请稍候");
					savehistory(searchkey);
					search(searchkey);
				}

			}
		});

		String  nearsearch = comPref.getnearsearch().get();
		
		// Example: "a#b#c" splits into three entries. An empty preference splits into one empty
		// string, which is why the list is emptied just below when nearsearch is "".
		String[] near = nearsearch.split("#"); 
		nearList = new ArrayList<String>();  
		  
	    Collections.addAll(nearList, near);  
	    
	    if(nearsearch.equals("")){
	    	nearList.removeAll(nearList);
	    }
		
		nearsearchadapter = new NearsearchItemAdapter(SearchActivity.this,nearList);
		nearsearchlist.setAdapter(nearsearchadapter);
		nearsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				String key = nearList.get(position);
				savehistory(key);
				progressHUD = DialogUtils.showProgressHUD(SearchActivity.this, "正在搜索,请稍候");
				search(key);
				

			}

		});

		
		
		
		hotsearchadapter = new HotsearchItemAdapter(SearchActivity.this,hotsearchList);
		hotsearchlist.setAdapter(hotsearchadapter);
		hotsearchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				_Product oneproduct = hotsearchList.get(position);
				
				// A product with a null or empty pass URL only shows a toast and opens nothing.
				if (oneproduct.getAiPpassurl()==null
						||oneproduct.getAiPpassurl().equals("")) {
					Toast.makeText(SearchActivity.this, "敬请期待！", 2)
							.show();
				} else {
						Intent intent = new Intent();
						intent.setClass(SearchActivity.this,
								OtherActivity_.class);

						// OtherActivity_ receives the product name, pass URL and id.
						intent.putExtra("name", oneproduct.getAiPname());
						intent.putExtra("url", oneproduct.getAiPpassurl());
						intent.putExtra("id", oneproduct.getAiPid());
						SearchActivity.this.startActivity(intent);
				}

			}

		});
		
		
		answersearchList = new ArrayList<_Product>();
		
		answersearchadapter = new AnswersearchItemAdapter(SearchActivity.this,answersearchList);
		answerlist.setAdapter(answersearchadapter);
		answerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				_Product oneproduct = answersearchList.get(position);
				
				if (oneproduct.getAiPpassurl()==null
						||oneproduct.getAiPpassurl().equals("")) {
					Toast.makeText(SearchActivity.this, "敬请期待！", 2)
							.show();
				} else {
					// This product opens Other1Activity_ instead, with name and url plus name2 and
					// url2 from getAiPsing5 and getAiPsing4, each added only when non-null. No id
					// is passed.
					if (oneproduct.getAiPname().equals("校讯通")) {

						Intent intent = new Intent();
						intent.setClass(SearchActivity.this,
								Other1Activity_.class);

						intent.putExtra("name", oneproduct.getAiPname());
						intent.putExtra("url", oneproduct.getAiPpassurl());
						if (oneproduct.getAiPsing5() != null) {
							intent.putExtra("name2", oneproduct.getAiPsing5());
						}
						if (oneproduct.getAiPsing4() != null) {
							intent.putExtra("url2", oneproduct.getAiPsing4());
						}
						SearchActivity.this.startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(SearchActivity.this,
								OtherActivity_.class);

						intent.putExtra("name", oneproduct.getAiPname());
						intent.putExtra("url", oneproduct.getAiPpassurl());
						intent.putExtra("id", oneproduct.getAiPid());
						SearchActivity.this.startActivity(intent);
					}
				}

			}

		});
		
	}
	
	/**
	 * Moves the key to the front of the history, then saves at most six entries. Example: [b, a,
	 * c] with key "a" becomes [a, b, c] and is stored as "a#b#c". With seven entries the seventh
	 * is dropped from the stored string, although it stays in nearList until the screen is
	 * recreated.
	 */
	private void savehistory(String searchkey) {
		if(nearList.contains(searchkey)){
			nearList.remove(searchkey);
		}
		nearList.add(0,searchkey);
		String result = "";
		int size = nearList.size() >6 ? 6:nearList.size();
		for (int i = 0; i <size ; i++) {
			String element = nearList.get(i);
			if(result.equals("")){
				result = element;
			}else{
				result = result+"#"+element;
			}
			
		}
		// apply() writes the preference asynchronously.
		comPref.edit().getnearsearch().put(result).apply();
	}

	private void search(String searchkey) {
		service.getlistBykey(searchkey, new AsyncResponseHandler(){
			
			public void onSuccess(Object response) {
				progressHUD.dismiss();
				// The response is cast to a list of _Product. A null or empty list shows the
				// nodata view and hides both other panels.
				answersearchList = (List<_Product>) response;

				if (answersearchList != null
						&& answersearchList.size() != 0) {
					answersearchadapter.setlist(answersearchList);
					answersearchadapter.notifyDataSetChanged();
					baselinear.setVisibility(View.GONE);
					answerlist.setVisibility(View.VISIBLE);
					nodata.setVisibility(View.GONE);
				} else {
					baselinear.setVisibility(View.GONE);
					answerlist.setVisibility(View.GONE);
					nodata.setVisibility(View.VISIBLE);
				}

			}

			public void onFailure(Throwable e, String msg,long code) {
				progressHUD.dismiss();
				// On failure the visible panels are left as they were, and the message is shown in
				// a confirm dialog.
				DialogUtils.showCustomConfirmAlert(
						SearchActivity.this, msg);
			}
		});
	}
	
	
	/**
	 * Loads all products through ProductService and stores them in the ProductUtil singleton
	 * through initProducts, using the response's atlist and plist. It then builds the hot list
	 * with the same four-name filter used in afterViews. A null response or a failure changes
	 * nothing, so the hot list stays empty.
	 */
	private void initAllData() {
		ProductService productservice = new ProductService();
		productservice.getMoreList(new AsyncResponseHandler() {
			public void onSuccess(Object response) {

				MoreProduct moreProduct = (MoreProduct) response;
				if (moreProduct != null) {

					// 初始化所有产品
					ProductUtil.getInstance()
							.initProducts(
									moreProduct.getAtlist(),
									moreProduct.getPlist());
					
					// Runs on the callback after the first hot-list adapter was set, so a new
					// adapter over hotsearchList is attached to show the added products.
					for (_Product one : ProductUtil.getInstance().getProductList()) {
						if (one.getAiPname().equals("家校互动")
								|| one.getAiPname().equals("儿童关爱")
								|| one.getAiPname().equals("家庭保镖")
								|| one.getAiPname().equals("合家欢")) {
							hotsearchList.add(one);
						}
						
						hotsearchadapter = new HotsearchItemAdapter(SearchActivity.this,hotsearchList);

					    hotsearchlist.setAdapter(hotsearchadapter);
					    hotsearchadapter.notifyDataSetChanged();
					}
					
				}
			}

			public void onFailure(Throwable e, String msg,long code) {
			}

		});
	}
}
