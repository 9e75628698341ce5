/*
 * Shows the Plate entries built by RulesUtil.addPlateList and returns the tapped one to the
 * calling activity. The chosen Plate goes into the result intent under "model" with result code
 * 1000, and then the screen finishes. The header's return button finishes without setting a
 * result.
 */
package com.valmelio.afamily.controller.rules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
 * 车型列表选择
 * 
 */
public class SelectCarTypeActivity extends BaseActivity {

	private ListView listView;
	private PlateAdapter adapter;
	/**
	 * Backs both the adapter and the click handler. The position from onItemClick indexes this
	 * list directly, so the adapter must show these same items in this order.
	 */
	private List<Plate> list = new ArrayList<Plate>();
	private Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BadHandler.getInstance().init(this);
		ConstantTools.activityList.add(this);
		setContentView(R.layout.select_car_type_list);

        ActionBarUtils.setupActionBar(this, getSupportActionBar(), R.layout.info_title);
   		
   		View customView = getSupportActionBar().getCustomView();
   		TextView textView = (TextView) customView.findViewById(R.id.tv_log_head);
   		textView.setText("选择车型");
        LinearLayout info_home_btn = (LinearLayout) customView.findViewById(R.id.rl_log_return);
        info_home_btn.setOnClickListener(new View.OnClickListener() {
   			
   			@Override
   			public void onClick(View v) {
   				SelectCarTypeActivity.this.finish();
   				
   			}
   		});
		context = this;
		listView = (ListView) findViewById(R.id.select_car_type_LT);

		list.addAll(RulesUtil.addPlateList());
		// Logs the first entry, which requires addPlateList to return at least one Plate.
		Log.i("zkk", list.get(0).toString().trim());
		adapter = new PlateAdapter(list, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Plate model = list.get(position);
				intent.putExtra("model", model);
				// The result code is 1000, not RESULT_OK. The caller must test for 1000 before
				// reading the "model" extra.
				setResult(1000, intent);
				finish();

			}
		});

	}
}
