/*
 * Decides which group-header taps the list should handle itself.
 */
package com.selnono.reutersclient.adapter;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final NewsListAdapter adapter;

    GroupClickListener(NewsListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
            // Returning true consumes the tap, so these two groups, which setupListView expands at
            // start, cannot be collapsed by tapping.
            return (groupPosition == 0 || groupPosition == 1);//TOP STORY and [STOCK QUOTES] row click will not expand.
    }
}
