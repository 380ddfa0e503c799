/*
 * Redisplays the picture whenever the gallery's selection changes by passing the new position to
 * the activity's showItem; losing the selection does nothing.
 */
package com.selnono.reutersclient.activity;

import android.view.View;
import android.widget.AdapterView;

class PictureContentItemSelectedListener implements AdapterView.OnItemSelectedListener{
	
	final PictureContentActivity activity;
	
	PictureContentItemSelectedListener(PictureContentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		
		activity.showItem(position);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}
	
	
}
