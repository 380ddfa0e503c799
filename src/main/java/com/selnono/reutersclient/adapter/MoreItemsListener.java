/*
 * Flips the channel's ExpandFlag, shared with the adapter's state map, and notifies the adapter.
 * The next getChildrenCount then switches between init and init + expand rows.
 */
package com.selnono.reutersclient.adapter;

import android.view.View;

import com.selnono.reutersclient.model.ExpandFlag;

class MoreItemsListener implements View.OnClickListener {
	final NewsListAdapter2 adapter2;
	private final ExpandFlag state;
	 
	MoreItemsListener(NewsListAdapter2 adapter2, ExpandFlag state) {
		this.adapter2 = adapter2;
		this.state = state;
	}
	
	@Override
	public void onClick(View v) {
		state.expanded = !state.expanded;
	    adapter2.notifyDataSetChanged();
	}
}
