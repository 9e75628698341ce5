package com.valmelio.afamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelio.afamily.R;

import java.util.ArrayList;

/**
 * Rows of the search history: one search key per row. The caller's list is kept, not copied, so
 * keys it adds show after notifyDataSetChanged.
 */
public class NearsearchItemAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;

	public NearsearchItemAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// An empty list shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_near_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.search_near_text);
		// One key per row, set on every call, so a reused row shows its current key.
		text.setText(list.get(position));
		return convertView;
	}
}
