/*
 * Closes the add-to-homepage dialog without changing the homepage channel list.
 */
package com.selnono.reutersclient.core;

import android.content.DialogInterface;

class CancelAddListener implements DialogInterface.OnClickListener {

	CancelAddListener(HomepageManager homepagemanager) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
