/*
 * Shows the City list built by RulesUtil.createCodeCityList and returns the tapped city to the
 * caller. The City is put in the result intent under "city" with result code 800, and the screen
 * finishes. The header's return button finishes without a result.
 */
package com.valmelio.afamily.controller.rules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.util.RulesUtil;
import com.valmelio.base.BaseActivity;
import com.valmelio.common.tool.ActionBarUtils;
import com.valmelio.common.tool.BadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表选择
 * 
 */
public class SelectCityActivity extends BaseActivity {

	private ListView listView;
	private CityAdapter adapter;
	/**
	 * Shared by the adapter and the click handler, so a tapped position maps straight to the City
	 * at that index.
	 */
	private List<City> list = new ArrayList<City>();
	private Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		setContentView(R.layout.select_city);

        ActionBarUtils.setupActionBar(this, getSupportActionBar(), R.layout.info_title);
	   		
	   		View customView = getSupportActionBar().getCustomView();
	   		TextView textView = (TextView) customView.findViewById(R.id.tv_log_head);
	   		textView.setText("选择城市");
	        LinearLayout info_home_btn = (LinearLayout) customView.findViewById(R.id.rl_log_return);
	        info_home_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SelectCityActivity.this.finish();
					
				}
			});
		context = this;
		listView = (ListView) findViewById(R.id.select_city_list);

		list.addAll(RulesUtil.createCodeCityList());

		adapter = new CityAdapter(list, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				City city = list.get(position);
				// This putExtra call compiles only because City is Serializable or Parcelable,
				// which lets it travel back to the caller.
				intent.putExtra("city", city);
				// The caller must check for result code 800, not RESULT_OK, to read the "city"
				// extra.
				setResult(800, intent);
				finish();
			}
		});

	}

}
