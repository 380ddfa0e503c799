/*
 * Lowers the dialog's shared story count by one, never below 1, and shows the new value in the
 * count view.
 */
package com.selnono.reutersclient.core;

import android.view.View;
import android.widget.TextView;

class DecrementClickListener implements View.OnClickListener {
	private final int[] storyCount;
	private final TextView storyCountView;

	DecrementClickListener(HomepageManager manager, int[] storyCount, TextView storyCountView) {
		this.storyCount = storyCount;
		this.storyCountView = storyCountView;
	}

	public void onClick(View view) {
		// At 1, max keeps the count at 1.
		storyCount[0] = Math.max(1, storyCount[0] - 1);
		storyCountView.setText(String.valueOf(storyCount[0]));
	}
}
