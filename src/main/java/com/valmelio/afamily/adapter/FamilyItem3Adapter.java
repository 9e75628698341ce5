/*
 * Binds family-plan members to recycled rows that show a masked long number and the short number.
 * Each row has call and SMS buttons, and both target the short number. Views are cached in a
 * Holder kept in the row's tag, so every bind sets each text and listener again.
 */
package com.valmelio.afamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.service.BuyService;
import com.valmelio.cmappafamily.app.model.AsFreeMinqryMember;

import java.util.List;

public class FamilyItem3Adapter extends BaseAdapter {

	/**
	 * A plain Context is enough here, because the adapter only inflates rows and starts
	 * activities.
	 */
	private Context _context;
	private List<AsFreeMinqryMember> list;
	private boolean isParent;
	private String parentphone = "";
	private BuyService buyservice;

	public FamilyItem3Adapter(Context context, List<AsFreeMinqryMember> list) {
		_context = context;
		this.list = list;
		buyservice = new BuyService();
	}

	public boolean isParent() {
		return isParent;
	}

	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}

	public String getParentphone() {
		return parentphone;
	}

	public void setParentphone(String parentphone) {
		this.parentphone = parentphone;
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

		final AsFreeMinqryMember one = (AsFreeMinqryMember) getItem(position);
		Holder holder = null;
		// A row is inflated and its views are looked up only once. A recycled row gets its Holder
		// back from the tag, and the same four views are bound to the new member.
		if (convertView == null) {
			convertView = View.inflate(_context,
					R.layout.activity_familylistview_item3, null);

			holder = new Holder();
			holder.item_longnum = (TextView) convertView
					.findViewById(R.id.item_longnum);
			holder.item_shortnum = (TextView) convertView
					.findViewById(R.id.item_shortnum);
			holder.item_tell = (RelativeLayout) convertView
					.findViewById(R.id.call);
			holder.item_sms = (RelativeLayout) convertView
					.findViewById(R.id.sms);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The number is masked only when it has exactly 11 characters, e.g. 13812345678 shows as
		// 138****5678. Any other length is shown as it is.
		if (one.getPhoneNo() != null && one.getPhoneNo().length() == 11) {

			String phonenumber = one.getPhoneNo().substring(0, 3) + "****"
					+ one.getPhoneNo().substring(7);
			holder.item_longnum.setText(phonenumber);
		} else {
			holder.item_longnum.setText(one.getPhoneNo());
		}
		// Set on every bind, so a recycled row never shows the previous member's short number.
		holder.item_shortnum.setText(one.getShortNum());

		// The listeners are replaced on each bind, so a recycled row acts on the member now at its
		// position.
		holder.item_tell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// ACTION_CALL places the call directly instead of opening the dialer, which needs
				// the CALL_PHONE permission.
				Uri uri = Uri.parse("tel:" + one.getShortNum());
				Intent it = new Intent(Intent.ACTION_CALL, uri);
				_context.startActivity(it);
			}
		});
		holder.item_sms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With ACTION_SENDTO, the smsto: URI opens a messaging app with the short number
				// as the recipient.
				Uri uri = Uri.parse("smsto:" + one.getShortNum());
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				_context.startActivity(it);
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views in its tag so that findViewById runs once per inflated row.
	 */
	private static class Holder {
		public TextView item_longnum;
		public TextView item_shortnum;
		public RelativeLayout item_tell;
		public RelativeLayout item_sms;

	}

}
