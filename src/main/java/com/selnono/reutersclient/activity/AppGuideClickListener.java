/*
 * Starts MainActivity from the guide screen when the clicked view fires; the guide activity is not
 * finished here.
 */
package com.selnono.reutersclient.activity;

import android.content.Intent;
import android.view.View;

class AppGuideClickListener implements View.OnClickListener {

	final AppGuideActivity activity;

	AppGuideClickListener(AppGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
}
