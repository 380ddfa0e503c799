/*
 * Raises the dialog's shared story count by one, never above 20, and shows the new value in the
 * count view.
 */
package com.selnono.reutersclient.core;

import android.view.View;
import android.widget.TextView;

class IncrementClickListener implements View.OnClickListener {
	private final int[] storyCount;
	private final TextView storyCountView;

	IncrementClickListener(HomepageManager manager, int[] storyCount, TextView storyCountView) {
		this.storyCount = storyCount;
		this.storyCountView = storyCountView;
	}

	public void onClick(View view) {
		// At 20, min keeps the count at 20.
		storyCount[0] = Math.min(20, storyCount[0] + 1);
		storyCountView.setText(String.valueOf(storyCount[0]));
	}
}
