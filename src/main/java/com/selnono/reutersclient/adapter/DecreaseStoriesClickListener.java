/*
 * Lowers a homepage channel's story count by one, never below 1, through HomepageManager, then
 * writes the channel's resulting pageSize into the row's count label. For example a count of 1
 * stays 1, since max(0, 1) is 1.
 */
package com.selnono.reutersclient.adapter;

import android.view.View;
import android.widget.TextView;

import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.model.ChannelItem;

class DecreaseStoriesClickListener implements View.OnClickListener {
    final HomeEditAdapter owner;
    private final ChannelItem channel;
    private final TextView countView;

    DecreaseStoriesClickListener(HomeEditAdapter owner, ChannelItem channel, TextView countView) {
        this.owner = owner;
        this.channel = channel;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
    	HomepageManager.getInstance().updatePageSize(channel, Math.max(channel.pageSize - 1, 1), false);
    	countView.setText(String.valueOf(channel.pageSize));
    }
}
