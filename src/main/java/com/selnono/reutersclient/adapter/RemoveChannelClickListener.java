/*
 * Removes a channel from the homepage when its row's remove button is clicked, passing the
 * channel's key to HomepageManager.removeItem.
 */
package com.selnono.reutersclient.adapter;

import android.view.View;

import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.model.ChannelItem;

class RemoveChannelClickListener implements View.OnClickListener {
    final HomeEditAdapter owner;
    private final ChannelItem channel;

    RemoveChannelClickListener(HomeEditAdapter owner, ChannelItem channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        HomepageManager.getInstance().removeItem(channel.key, false);
    }
}
