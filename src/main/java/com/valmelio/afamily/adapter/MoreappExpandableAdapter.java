package com.valmelio.afamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.afamily.R;
import com.valmelio.afamily.config.ConstantTools;
import com.valmelio.afamily.util.OpenApk;
import com.valmelio.cmappafamily.app.model._Aitype;
import com.valmelio.cmappafamily.app.model._Product;
import com.valmelio.common.tool.DialogUtils;
import com.valmelio.common.tool.StringUtils;
import com.valmelio.common.tool.image.ImageManager;

import java.util.List;

/**
 * The "more apps" list: one group per product type, whose children are the type's products. A
 * tapped product opens the way the recommend list opens one (OpenApk) and counts the click.
 */
public class MoreappExpandableAdapter extends BaseExpandableListAdapter {

	private List<_Aitype> list;
	private Context context;

	public MoreappExpandableAdapter(List<_Aitype> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every type's getPlist must be non-null. An empty one gives a group with no children.
		return list.get(groupPosition).getPlist().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getPlist().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the position within the group only, so ids repeat across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which change whenever the lists change.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.moreapp_group_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.moreapp_group_text);
		text.setText(list.get(groupPosition).getAiTname());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.moreapp_child_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.moreapp_child_image);
		TextView text = (TextView) convertView.findViewById(R.id.moreapp_child_text);
		// Final so the listener can capture it. The listener is replaced on every call, so a
		// reused row opens the product it now shows.
		final _Product one = (_Product) getChild(groupPosition, childPosition);
		text.setText(one.getAiPname());
		// The same image choice as AppAdapter: the first image id when the product has a pass
		// URL, else the second.
		if (one.getAiPpassurl() != null && !one.getAiPpassurl().equals("")) {
			ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="
					+ one.getAiPimgurl(), image);
		} else {
			ImageManager.Load("http://203.0.113.10/aFamily2/sys/file!download.action?fileId="
					+ one.getAiPimgurl2(), image);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank pass URL only shows the toast. Nothing is opened and no click is
				// counted.
				if (StringUtils.isBlank(one.getAiPpassurl())) {
					DialogUtils.showToast("敬请期待！");
				} else {
					// The caller may hand the application context, which cannot start the page
					// screen; the list's own context is the activity.
					OpenApk openApk = new OpenApk(one.getAiPname(), one.getAiPpassurl(),
							one.getAiPid() + "", one.getAiPsing7(), one.getAiPsing6(),
							parent.getContext());
					openApk.isInstalled_ShareYou();
					// The click is counted only after an open was tried. The id is sent as a
					// string; 42 is sent as "42".
					ConstantTools.productClicks(one.getAiPid() + "");
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
