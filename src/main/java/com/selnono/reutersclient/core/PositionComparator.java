/*
 * Orders channel items by ascending pageIndex; HomepageManager uses it to re-sort the list after
 * swapping two items' indices.
 */
package com.selnono.reutersclient.core;

import com.selnono.reutersclient.model.ChannelItem;

import java.util.Comparator;

class PositionComparator implements Comparator {

	PositionComparator(HomepageManager homepagemanager) {
	}

	public int comparePositions(ChannelItem channelItem, ChannelItem otherItem) {
		int pos1 = channelItem.pageIndex;
		int pos2 = otherItem.pageIndex;
		if (pos1 > pos2) return 1;
		// Equal indices give 0, a smaller first index gives -1.
		return pos1 >= pos2 ? 0 : -1;
	}

	public int compare(Object o1, Object o2) {
		return comparePositions((ChannelItem) o1, (ChannelItem) o2);
	}
}
