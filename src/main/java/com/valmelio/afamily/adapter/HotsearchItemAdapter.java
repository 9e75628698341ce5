package com.valmelio.afamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.cmappafamily.app.model._Product;

import java.util.List;

/**
 * Rows of the popular products on the search screen: the product name. The caller's list is
 * kept, not copied, because the caller fills it after the adapter is made.
 */
public class HotsearchItemAdapter extends BaseAdapter {

	private Context context;
	private List<_Product> list;

	/**
	 * There is no setter, so the caller must fill this same list object and then call
	 * notifyDataSetChanged.
	 */
	public HotsearchItemAdapter(Context context, List<_Product> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is none to reuse. The name is set every time, so a
		// reused row shows its own product.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_hot_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.search_hot_text);
		text.setText(list.get(position).getAiPname());
		return convertView;
	}
}
