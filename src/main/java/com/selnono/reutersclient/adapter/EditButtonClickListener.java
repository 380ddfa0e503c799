/*
 * Per-channel click handler that HomeAdapter attaches to a group's edit button. A click reaches
 * the adapter's activity and enters edit mode for the channel the listener was built with.
 */
package com.selnono.reutersclient.adapter;

import android.view.View;

/**
 * Listener for a homepage group's edit button click
 */
class EditButtonClickListener implements View.OnClickListener {

    /**
     * The adapter whose activity field is read at click time.
     */
    final HomeAdapter owner;
    private final String channelId;
    
    /**
     * Each listener is tied to one channel id at creation, and that id is what gets passed to edit
     * mode.
     */
    EditButtonClickListener(HomeAdapter owner, String channelId) {
        this.owner = owner;
        this.channelId = channelId;
    }

    @Override
    public void onClick(View view) {
    	owner.activity.enterEditMode(channelId);
    }
}
