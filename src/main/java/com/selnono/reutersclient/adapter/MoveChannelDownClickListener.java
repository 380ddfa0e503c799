/*
 * Moves a homepage channel one place down by swapping it with the item right after it in
 * HomepageManager's list. The channel's index is looked up at click time, so the listener follows
 * the item even after earlier moves.
 */
package com.selnono.reutersclient.adapter;

import android.view.View;

import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.model.ChannelItem;

class MoveChannelDownClickListener implements View.OnClickListener {
    final HomeEditAdapter owner;
    private final ChannelItem channel;

    MoveChannelDownClickListener(HomeEditAdapter owner, ChannelItem channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        int nIndex = HomepageManager.getInstance().getItems().indexOf(channel);
        // The last channel has no successor, so a click on it does nothing.
        if (nIndex != HomepageManager.getInstance().getItems().size() - 1) {
            ChannelItem otherChannel = (ChannelItem) HomepageManager.getInstance().getItems().get(nIndex + 1);
            HomepageManager.getInstance().swapItems(this.channel, otherChannel, false);
        }
    }
}
