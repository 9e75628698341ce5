/*
 * Feeds a ListView with one row per product, reusing recycled row views and loading each product's
 * image by its file id through ImageManager. setlist swaps the backing list, and the caller must
 * call notifyDataSetChanged afterwards for the rows to redraw.
 */
package com.valmelio.afamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.cmappafamily.app.model._Product;
import com.valmelio.common.tool.image.ImageManager;

import java.util.List;

/**
 * Rows of the search results: product image, name and description.
 */
public class AnswersearchItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied; getCount and getView read it on every call, so a null list
	 * throws.
	 */
	private List<_Product> list;

	public AnswersearchItemAdapter(Context context, List<_Product> list) {
		this.context = context;
		this.list = list;
	}

	public void setlist(List<_Product> list) {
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
		// Row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_answer_item, null);
		}
		// The three views are looked up on every call, with no holder cached, so a reused row just
		// gets its texts and image overwritten.
		ImageView image = (ImageView) convertView.findViewById(R.id.search_answer_image);
		TextView name = (TextView) convertView.findViewById(R.id.search_answer_name);
		TextView comment = (TextView) convertView.findViewById(R.id.search_answer_comment);
		_Product one = list.get(position);
		name.setText(one.getAiPname());
		comment.setText(one.getAiPcomment());
		// The same image choice as AppAdapter: the first image id when the product has a pass
		// URL, else the second.
		if (one.getAiPpassurl() != null && !one.getAiPpassurl().equals("")) {
			ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="
					+ one.getAiPimgurl(), image);
		} else {
			ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="
					+ one.getAiPimgurl2(), image);
		}
		return convertView;
	}
}
