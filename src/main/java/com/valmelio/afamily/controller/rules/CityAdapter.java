/*
 * Adapter over a list of City rows supplied by the caller. Count, items and ids all follow list
 * positions, so position n has id n. getView reuses a recycled row when it gets one and otherwise
 * inflates select_city_item. It then fills both texts from the City at that position.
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
 * Rows of the city picker: the plate prefix (晋 and the city letter) and the city name.
 */
public class CityAdapter extends BaseAdapter {

	private List<City> list;
	private Context context;

	public CityAdapter(List<City> list, Context context) {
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
			convertView = View.inflate(context, R.layout.select_city_item, null);
		}
		TextView letter = (TextView) convertView.findViewById(R.id.select_city_item_letter);
		TextView name = (TextView) convertView.findViewById(R.id.select_city_item_name);
		City city = list.get(position);
		// For a City with letter "A" and name 太原, the row shows 晋A next to 太原.
		letter.setText("晋" + city.getCityLetter());
		name.setText(city.getCityName());
		return convertView;
	}
}
