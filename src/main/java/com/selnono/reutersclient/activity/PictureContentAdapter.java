/*
 * Feeds the picture gallery: the count comes from the activity's sources JSON array, each item
 * from the activity's getItem, and each view shows the image at that item's url field through
 * ImageLoadManager with the activity's display options.
 */
package com.selnono.reutersclient.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.image.loader.core.ImageLoadManager;
import com.selnono.reutersclient.R;

import org.json.JSONException;
import org.json.JSONObject;

class PictureContentAdapter extends BaseAdapter{
	
	final PictureContentActivity activity;
	
	PictureContentAdapter(PictureContentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.sources.length();
	}

	@Override
	public Object getItem(int position) {
		return activity.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids only stay valid while the sources array is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused and the layout is inflated only when none is given; inflating
		// with a null parent drops the root's layout params.
		if(convertView==null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.gallery_item_picture_content, null);
		
		// If the url field is missing, the JSONException is printed and the view is returned
		// without a new image request, so a recycled view may still show an old image.
		try {
			String url = ((JSONObject)getItem(position)).getString("url");
			ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
			ImageLoadManager.getInstance().displayImage(url, imageView, activity.displayOptions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
}
