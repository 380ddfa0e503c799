package com.selnono.reutersclient.adapter;

import android.view.View;

import com.selnono.reutersclient.model.ReadFlag;

class MoreItemsListener implements View.OnClickListener {
	final NewsListAdapter2 adapter2;
	private final ReadFlag state;
	 
	MoreItemsListener(NewsListAdapter2 adapter2, ReadFlag state) {
		this.adapter2 = adapter2;
		this.state = state;
	}
	
	@Override
	public void onClick(View v) {
		// Flips between collapsed and expanded. The redraw recomputes the row counts and button
		// label from the flag.
		state.read = !state.read;
	    adapter2.notifyDataSetChanged();
	}
}
