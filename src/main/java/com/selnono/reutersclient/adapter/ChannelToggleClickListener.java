package com.selnono.reutersclient.adapter;

import android.view.View;

import com.selnono.reutersclient.model.ExpandFlag;

/**
 * Toggles one channel between its initial and expanded article counts.
 */
class ChannelToggleClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    private final ExpandFlag channelState;
    ChannelToggleClickListener(NewsListAdapter adapter,ExpandFlag channelState) {
        this.adapter = adapter;
        this.channelState = channelState;
    }
    @Override
    public void onClick(View view) {
        // This is the same ExpandFlag instance held in channelStates, so the counts and child types
        // see the change on the next redraw.
        channelState.expanded = !channelState.expanded;
        adapter.notifyDataSetChanged();
    }
}
