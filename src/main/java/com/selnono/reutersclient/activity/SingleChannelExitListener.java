/*
 * Positive button for SingleChannelActivity's exit dialog: it finishes every activity tracked by
 * ActivityStack, and onClick does not use the stored activity.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

import com.selnono.reutersclient.util.ActivityStack;

class SingleChannelExitListener implements DialogInterface.OnClickListener {

	final SingleChannelActivity activity;

	SingleChannelExitListener(SingleChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityStack.finishAll();
	}
}
