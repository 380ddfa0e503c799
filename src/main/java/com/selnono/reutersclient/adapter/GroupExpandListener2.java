/*
 * When a group expands, selects that group so the list moves to its header.
 */
package com.selnono.reutersclient.adapter;

import android.widget.ExpandableListView;

class GroupExpandListener2 implements ExpandableListView.OnGroupExpandListener {
	final NewsListAdapter2 adapter2;
	private final ExpandableListView listView;
	
	GroupExpandListener2(NewsListAdapter2 adapter2, ExpandableListView listView) {
		this.adapter2 = adapter2;
		this.listView = listView;
	}
	
	@Override
	public void onGroupExpand(int groupPosition) {
		listView.setSelectedGroup(groupPosition);
	}
}
