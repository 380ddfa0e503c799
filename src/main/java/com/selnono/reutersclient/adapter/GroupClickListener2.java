package com.selnono.reutersclient.adapter;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener2 implements ExpandableListView.OnGroupClickListener {
	final NewsListAdapter2 adapter2;

	GroupClickListener2(NewsListAdapter2 adapter2) {
		this.adapter2 = adapter2;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView listView, View view,
			int groupPosition, long id) {
		// clicks on the latest-news group are consumed so it cannot collapse
		if (groupPosition == 0) {
			return true;
		}
		// Returning false lets the list expand or collapse channel groups as usual.
		return false;
	}
}
