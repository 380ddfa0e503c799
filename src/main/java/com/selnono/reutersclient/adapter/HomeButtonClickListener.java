/*
 * Forwards a tap on a channel header's homepage button to HomepageManager.toggleItem. It passes
 * the activity, the button itself and the channel key that were set when the header was drawn.
 */
package com.selnono.reutersclient.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.selnono.reutersclient.core.HomepageManager;

class HomeButtonClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    private final ImageButton button;
    private final String group;

    HomeButtonClickListener(NewsListAdapter adapter,ImageButton imageButton,String group) {
        this.adapter = adapter;
        this.button = imageButton;
        this.group = group;
    }
    @Override
    public void onClick(View view) {
        HomepageManager.getInstance().toggleItem(adapter.activity,button,group);
    }
}
