package com.selnono.reutersclient.adapter;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final NewsListAdapter adapter;

    GroupClickListener(NewsListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
            // Returning true consumes the tap, so the quote and latest news groups never toggle.
            // Channel groups use the default toggle.
            return (i == 0 || i == 1);//TOP STORY and [STOCK QUOTES] row click will not expand.
    }
}
