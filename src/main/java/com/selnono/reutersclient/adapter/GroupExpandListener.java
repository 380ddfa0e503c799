/*
 * Scrolls the list to a channel group when that group is expanded.
 */
package com.selnono.reutersclient.adapter;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final NewsListAdapter adapter;
    private final ExpandableListView listView;

    GroupExpandListener(NewsListAdapter adapter, ExpandableListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }
    @Override
    public void onGroupExpand(int groupPosition) {
        if(!(groupPosition == 0 || groupPosition == 1)) {
          // Selecting the group brings its header into view. Groups 0 and 1 are skipped because
          // setupListView expands them at startup.
          listView.setSelectedGroup(groupPosition);
        }
    }
}
