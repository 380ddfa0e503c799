/*
 * Opens the article screen when an article row is tapped. It gets the row's JSON from the adapter
 * and hands it to ArticleContentActivity as a string under "item".
 */
package com.selnono.reutersclient.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.selnono.reutersclient.activity.ArticleContentActivity;

import org.json.JSONObject;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final NewsListAdapter adapter;

    ChildClickListener(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        /*
         * enter article detail page.
         */
        JSONObject item = (JSONObject) adapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent(adapter.activity, ArticleContentActivity.class);
        intent.putExtra("item", item.toString());
        adapter.activity.startActivity(intent);
        // Returning false reports the click as not consumed.
        return false;
    }
}
