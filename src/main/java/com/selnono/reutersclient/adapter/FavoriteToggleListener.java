/*
 * On a header button click, asks HomepageManager to toggle the channel's homepage membership,
 * passing the activity and that button.
 */
package com.selnono.reutersclient.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.selnono.reutersclient.core.HomepageManager;

class FavoriteToggleListener implements View.OnClickListener {
	final NewsListAdapter2 adapter2;
	private final ImageButton button;
	private final String channel;
	
	FavoriteToggleListener(NewsListAdapter2 adapter2, ImageButton button, String channel) {
		this.adapter2 = adapter2;
		this.button = button;
		this.channel = channel;
	}
	
	@Override
	public void onClick(View v) {
		HomepageManager.getInstance().toggleItem(adapter2.activity, button, channel);
	}
}
