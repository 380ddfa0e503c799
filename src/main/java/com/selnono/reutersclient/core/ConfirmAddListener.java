/*
 * Handles the positive button of the add-to-homepage dialog: it appends the channel with the story
 * count chosen in the dialog, updates the home icon, closes the dialog and shows a toast.
 */
package com.selnono.reutersclient.core;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selnono.reutersclient.R;

class ConfirmAddListener implements DialogInterface.OnClickListener {
	final HomepageManager manager;
	private final String itemName;
	private final ImageButton homeButton;
	private final Context context;
	/**
	 * A one-element array also written by the increment and decrement listeners, so counts[0] is
	 * read when the button is clicked, not when this listener is built.
	 */
	private final int[] counts;
	private final String itemTitle;

	ConfirmAddListener(HomepageManager manager, String itemName, ImageButton homeButton, Context context,
			int[] counts, String itemTitle) {
		this.manager = manager;
		this.itemName = itemName;
		this.homeButton = homeButton;
		this.context = context;
		this.counts = counts;
		this.itemTitle = itemTitle;
	}

	/**
	 * itemName is the channel key. The icon shows membership as it is after the add.
	 */
	public void onClick(DialogInterface dialogInterface, int i) {
		// addItem saves, which notifies listeners before the icon is updated.
		manager.addItem(itemName, counts[0]);
		final boolean hasItem = HomepageManager.getInstance().hasItem(itemName);
		homeButton.setImageDrawable(context.getResources().getDrawable(
				hasItem ? R.drawable.icon_home_remove_1 : R.drawable.icon_home_add));
		dialogInterface.dismiss();
		Toast.makeText(context, "\u201c" + itemTitle + "\u201d\u5df2\u6dfb\u52a0\u81f3\u9996\u9875", Toast.LENGTH_SHORT).show();
	}
}
