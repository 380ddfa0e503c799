/*
 * Plays a video when a child row of the video list is clicked. It takes the row's JSON from
 * VideoChannelAdapter, finds a source whose medium is "video", and asks the system to view its URL
 * with the source's MIME type through an ACTION_VIEW intent.
 */
package com.selnono.reutersclient.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* Listener for video list view item click
*/
class VideoClickListener implements ExpandableListView.OnChildClickListener {


    final VideoChannelAdapter adapter;

    VideoClickListener(VideoChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        JSONObject item = (JSONObject)(adapter.getChild(groupPosition, childPosition));

		try {
			// Find Video URL
			JSONArray sources = item.getJSONArray("sources");
			// An item without a video source starts nothing; a JSON error is logged and likewise
			// opens nothing.
			if (sources.length() > 0) {
				for (int i = 0; i < sources.length(); i++) {
					JSONObject source = sources.getJSONObject(i);
					// The first source with medium "video" starts the viewer; later renditions of
					// the same video are skipped.
					if (source.getString("medium").equals("video"))	{
						String videoUrl = source.getString("url");
						String videoType = source.getString("type");
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(videoUrl), videoType);
						
						adapter.activity.startActivity(intent);
						break;
					}
				}
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Returns false whether or not a video was started.
		return false;
        
    }
    
    
}
