package com.valmelio.afamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.cmappafamily.app.model._BuyFlowType;

import java.util.List;

/**
 * Rows of the data-pool packages, one of which may be selected. The selection lives in the
 * items' isselect flags, which the caller sets; flagposition is the selected row (-1 for none),
 * worked out from those flags when the adapter is made and on every notifyDataSetChanged.
 */
public class FlowItemAdapter extends BaseAdapter {

	private Context context;
	private List<_BuyFlowType> list;
	/**
	 * Always -1 or an index into the list. Callers may read it, and findFlagposition overwrites
	 * it.
	 */
	public int flagposition = -1;

	public FlowItemAdapter(Context context, List<_BuyFlowType> list) {
		this.context = context;
		this.list = list;
		findFlagposition();
	}

	/**
	 * The first flagged item wins. Later flagged items do not move flagposition, though getView
	 * still checks their buttons.
	 */
	private void findFlagposition() {
		flagposition = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isIsselect()) {
				flagposition = i;
				break;
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Recomputed before super, so anything reacting to the change already sees the new value.
		findFlagposition();
		super.notifyDataSetChanged();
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
			convertView = View.inflate(context, R.layout.buyflow_item, null);
		}
		TextView money = (TextView) convertView.findViewById(R.id.buyflow_item_money);
		TextView detail = (TextView) convertView.findViewById(R.id.buyflow_item_detail);
		RadioButton select = (RadioButton) convertView.findViewById(R.id.buyflow_item_select);
		_BuyFlowType one = list.get(position);
		money.setText(one.getTypemoney());
		detail.setText(one.getTypedetail());
		// Set on every call, because a reused row would otherwise keep the last row's check state.
		select.setChecked(one.isIsselect());
		return convertView;
	}
}
