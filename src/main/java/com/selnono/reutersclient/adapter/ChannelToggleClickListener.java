package com.selnono.reutersclient.adapter;

import android.view.View;

import com.selnono.reutersclient.model.ReadFlag;

/**
 * Toggles one channel between its initial and expanded article counts.
 */
class ChannelToggleClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    private final ReadFlag channelState;
    ChannelToggleClickListener(NewsListAdapter adapter,ReadFlag channelState) {
        this.adapter = adapter;
        this.channelState = channelState;
    }
    @Override
    public void onClick(View view) {
        // This is the same ReadFlag instance held in channelStates, so the counts and child types
        // see the change on the next redraw.
        channelState.read = !channelState.read;
        adapter.notifyDataSetChanged();
    }
}
