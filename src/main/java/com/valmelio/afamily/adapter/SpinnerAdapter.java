/*
 * Supplies plain text rows from a list of strings, inflating the row layout only when no recycled
 * view is given.
 */
package com.valmelio.afamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelio.afamily.R;

import java.util.List;

/**
 * Rows of a drop-down list shown in a PopupWindow: one text per row.
 */
public class SpinnerAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference: the caller's edits show after notifyDataSetChanged, and a null list makes
	 * getCount throw.
	 */
	private List<String> list;

	public SpinnerAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id, so ids are not stable.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.spinner_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.spinner_item_text);
		text.setText(list.get(position));
		return convertView;
	}
}
