/*
 * Binds member records to rows showing the masked phone number, package name and data used in MB.
 * Row views are recycled, and their child views are cached in a Holder stored as the view's tag,
 * so lookups happen only when a row is first inflated. The list is held by reference: setlist
 * replaces it and getlist exposes it for the caller to edit.
 */
package com.valmelio.afamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.cmappafamily.app.model.AsFreeMinqryMember;

import java.util.List;

/**
 * Read-only rows of the shared-data members (the data tab of FamilyPerson1Activity): masked
 * number, package name and the data used.
 */
public class FamilyItem4Adapter extends BaseAdapter {

	private Context _context;
	private List<AsFreeMinqryMember> list;

	public FamilyItem4Adapter(Context context, List<AsFreeMinqryMember> list) {
		_context = context;
		this.list = list;
	}

	public List<AsFreeMinqryMember> getlist() {
		return list;
	}

	public void setlist(List<AsFreeMinqryMember> list) {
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

		AsFreeMinqryMember one = (AsFreeMinqryMember) getItem(position);
		Holder holder = null;
		if (convertView == null) {
			convertView = View.inflate(_context, R.layout.familylistview_flow_item, null);

			holder = new Holder();
			holder.item_longnum = (TextView) convertView.findViewById(R.id.flow_item_longnum);
			holder.item_taocanname = (TextView) convertView
					.findViewById(R.id.flow_item_taocanname);
			holder.item_detail = (TextView) convertView.findViewById(R.id.flow_item_detail);

			// The tag set here is read back in the else branch when the ListView hands in a
			// recycled row.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Masked as on the other member lists: 13812345678 shows as 138****5678.
		if (one.getPhoneNo() != null && one.getPhoneNo().length() == 11) {
			holder.item_longnum.setText(one.getPhoneNo().substring(0, 3) + "****"
					+ one.getPhoneNo().substring(7));
		} else {
			// A null number, or one that is not exactly 11 characters, is shown unmasked.
			holder.item_longnum.setText(one.getPhoneNo());
		}
		holder.item_taocanname.setText("套餐名称：" + one.getAsMsing2());
		// getUsedFlow is concatenated as is, so a null value prints as 已使用nullMB.
		holder.item_detail.setText("已使用" + one.getUsedFlow() + "MB");
		return convertView;
	}

	private static class Holder {
		public TextView item_longnum;
		public TextView item_taocanname;
		public TextView item_detail;
	}

}
