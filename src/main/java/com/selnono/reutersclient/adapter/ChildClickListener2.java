/*
 * Opens ArticleContentActivity for a tapped child row. It passes the row's JSON as the "item"
 * string extra, which that activity parses back.
 */
package com.selnono.reutersclient.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.selnono.reutersclient.activity.ArticleContentActivity;

import org.json.JSONObject;

class ChildClickListener2 implements ExpandableListView.OnChildClickListener {
	final NewsListAdapter2 adapter2;

	ChildClickListener2(NewsListAdapter2 adapter2) {
		this.adapter2 = adapter2;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		JSONObject item = (JSONObject) adapter2.getChild(groupPosition, childPosition);
		Intent intent = new Intent(adapter2.activity, ArticleContentActivity.class);
		intent.putExtra("item", item.toString());
		adapter2.activity.startActivity(intent);
		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}
}
