/*
 * Raises a homepage channel's story count by one, capped at 20, through HomepageManager, then
 * writes the channel's resulting pageSize into the row's count label. At 20, min(21, 20) keeps the
 * count at 20.
 */
package com.selnono.reutersclient.adapter;

import android.view.View;
import android.widget.TextView;

import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.model.ChannelItem;

class IncreaseStoriesClickListener implements View.OnClickListener {
    final HomeEditAdapter owner;
    private final ChannelItem channel;
    private final TextView countView;

    IncreaseStoriesClickListener(HomeEditAdapter owner, ChannelItem channel, TextView countView) {
        this.owner = owner;
        this.channel = channel;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
    	HomepageManager.getInstance().updatePageSize(channel, Math.min(channel.pageSize + 1, 20), false);   
    	countView.setText(String.valueOf(channel.pageSize));
    }
}
