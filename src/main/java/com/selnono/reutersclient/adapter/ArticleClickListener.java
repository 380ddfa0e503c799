/*
 * Opens the article screen when a child row of the homepage list is clicked. It fetches the row's
 * JSON object from the owning HomeAdapter, serializes it into the "item" extra, and starts
 * ArticleContentActivity from the adapter's activity.
 */
package com.selnono.reutersclient.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.selnono.reutersclient.activity.ArticleContentActivity;

import org.json.JSONObject;

/**
* Listener for article list view item click
*/
class ArticleClickListener implements ExpandableListView.OnChildClickListener {


    final HomeAdapter owner;

    ArticleClickListener(HomeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        JSONObject item = (JSONObject)(owner.getChild(groupPosition, childPosition));
        
        
        Intent intent = new Intent(owner.activity, ArticleContentActivity.class);
        intent.putExtra("item", item.toString());
        
        owner.activity.startActivity(intent);
        
        // Returning false reports the click as not handled by this listener.
        return false;
    }
}
