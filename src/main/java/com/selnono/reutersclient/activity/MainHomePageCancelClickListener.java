/*
 * Click handler for the homepage's cancel action. It calls back into its MainHomePageActivity,
 * then asks the shared HomepageManager to reload.
 */
package com.selnono.reutersclient.activity;

import android.view.View;

import com.selnono.reutersclient.core.HomepageManager;

/**
 * Leaves edit mode and then reloads the homepage layout.
 */
class MainHomePageCancelClickListener implements View.OnClickListener {

	/**
	 * The activity whose edit mode is ended; set once at construction.
	 */
	final MainHomePageActivity activity;

	MainHomePageCancelClickListener(MainHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Edit mode is ended before the reload, whatever the outcome of the reload.
		activity.exitEditMode();
		HomepageManager.getInstance().reload();
	}

}
