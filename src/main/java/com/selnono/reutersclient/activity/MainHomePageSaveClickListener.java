/*
 * Click handler for the homepage's save action. It calls back into its MainHomePageActivity, then
 * asks the shared HomepageManager to save.
 */
package com.selnono.reutersclient.activity;

import android.view.View;

import com.selnono.reutersclient.core.HomepageManager;

/**
 * Leaves edit mode and then saves the homepage layout.
 */
class MainHomePageSaveClickListener implements View.OnClickListener {

	/**
	 * The activity whose edit mode is ended; set once at construction.
	 */
	final MainHomePageActivity activity;

	MainHomePageSaveClickListener(MainHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Edit mode is ended before the save runs, so the save is the last step.
		activity.exitEditMode();
		HomepageManager.getInstance().save();
	}

}
