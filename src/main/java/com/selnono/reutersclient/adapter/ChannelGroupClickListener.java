package com.selnono.reutersclient.adapter;

import android.view.View;
import android.widget.ExpandableListView;

/**
* Listener that consumes group clicks so groups are not collapsed
*/
class ChannelGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final HomeAdapter owner;

    ChannelGroupClickListener(HomeAdapter owner) {
        this.owner = owner;
    }

	
    
    @Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		
		
		// Returning true consumes the click, so the list never collapses or expands the group.
		return true;
	}

}
