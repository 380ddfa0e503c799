/*
 * Moves a homepage channel one place up by swapping it with the item just before it in
 * HomepageManager's list; the index is looked up at each click, and a click on the first channel
 * (index 0) does nothing.
 */
package com.selnono.reutersclient.adapter;

import android.view.View;

import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.model.ChannelItem;

class MoveChannelUpClickListener implements View.OnClickListener {
    final HomeEditAdapter owner;
    private final ChannelItem channel;

    MoveChannelUpClickListener(HomeEditAdapter owner, ChannelItem channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        int nIndex = HomepageManager.getInstance().getItems().indexOf(channel);
        if (nIndex != 0) {
        	ChannelItem otherChannel = (ChannelItem) HomepageManager.getInstance().getItems().get(nIndex - 1);
        	HomepageManager.getInstance().swapItems(this.channel, otherChannel, false);
        }
    }
}
