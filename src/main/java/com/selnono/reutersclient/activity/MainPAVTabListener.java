/*
 * Switches between a picture list and a video list when the checked button in a radio group
 * changes, using the checked button's position among the group's children to pick the list.
 */
package com.selnono.reutersclient.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

class MainPAVTabListener implements RadioGroup.OnCheckedChangeListener {

	final MainPAVActivity activity;

	private final ExpandableListView pictureList;
	private final ExpandableListView videoList;

	MainPAVTabListener(MainPAVActivity activity,
			ExpandableListView pictureList, ExpandableListView videoList) {
		this.activity = activity;
		this.pictureList = pictureList;
		this.videoList = videoList;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// The child index, not the view id, decides the result, so it follows layout order: index
		// 0 shows pictures, 2 shows videos, and any other index, including -1, hides both.
		int checkedIndex = group.indexOfChild(group.findViewById(group
				.getCheckedRadioButtonId()));
		pictureList.setVisibility(checkedIndex == 0 ? View.VISIBLE : View.GONE);
		videoList.setVisibility(checkedIndex == 2 ? View.VISIBLE : View.GONE);
	}

}
