/*
 * Opens the picture detail screen for a tapped row, passing the row's JSON as a string extra named
 * "item".
 */
package com.selnono.reutersclient.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.selnono.reutersclient.activity.PictureContentActivity;

import org.json.JSONObject;

class PictureChildClickListener implements ExpandableListView.OnChildClickListener {
   final PictureAdapter adapter;

   PictureChildClickListener(PictureAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
      JSONObject picture = (JSONObject)this.adapter.getChild(groupPosition, childPosition);
      Intent intent = new Intent(this.adapter.activity, PictureContentActivity.class);
      intent.putExtra("item", picture.toString());
      this.adapter.activity.startActivity(intent);
      // Returning false reports the click as not consumed, so the list still applies its default
      // handling.
      return false;
   }
}
