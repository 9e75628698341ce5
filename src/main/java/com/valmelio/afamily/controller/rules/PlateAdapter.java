/*
 * Adapter over a list of Plate items supplied by the caller, where the position doubles as the
 * item id. getView reuses a recycled row or inflates select_car_type_item, then sets its single
 * text to the plate type at that position.
 */
package com.valmelio.afamily.controller.rules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelio.afamily.R;

import java.util.List;

/**
 * Rows of the car type picker: the plate type name.
 */
public class PlateAdapter extends BaseAdapter {

	private List<Plate> list;
	private Context context;

	public PlateAdapter(List<Plate> list, Context context) {
		this.list = list;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A null convertView means there is no row to recycle. Inflating with no parent leaves
			// the layout params to the list.
			convertView = View.inflate(context, R.layout.select_car_type_item, null);
		}
		TextView type = (TextView) convertView.findViewById(R.id.select_car_type_item_text);
		type.setText(list.get(position).getPlateType());
		return convertView;
	}
}
