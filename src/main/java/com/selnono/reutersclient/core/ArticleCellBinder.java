/*
 * Fills a news list cell from one article JSON object: the title, a publish time in local form
 * that may be prefixed by the channel's display title, an optional description, and an image.
 * Cells are reused, so a view that is passed in gets refilled, and each bind resets visibility and
 * image. A JSONException is printed, and the partly filled cell is still returned.
 */
package com.selnono.reutersclient.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.DisplayOptions;
import com.image.loader.core.DisplayOptionsBuilder;
import com.image.loader.core.ImageLoadManager;
import com.selnono.reutersclient.R;
import com.selnono.reutersclient.util.ChannelTitles;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCellBinder {
	
	/**
	 * Parses a UTC timestamp and renders it in Asia/Shanghai time, eight hours ahead, so a time of
	 * 23:30:00Z becomes 07:30:00 on the next day. On a ParseException the input string is returned
	 * unchanged.
	 */
	public static String formatPublishedTime(String date) {
		String result = date;
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		try
		{
		    Date theDate = inputFormat.parse(date);
		    SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    output.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		    result = output.format(theDate);
		}
		catch (ParseException ex)
		{
		    ex.printStackTrace();
		}
		return result;
	}
	
	
	public static View bindArticleView(Context context, View cell, JSONObject article, boolean showContent, String channelName) {
		// A new cell is inflated only when no view is passed for reuse.
		if (cell == null) {
    		LayoutInflater inflater = LayoutInflater.from(context);
			cell = inflater.inflate(R.layout.listview_cell_newswithcontent, null);
    	}
    	
		TextView nameView = (TextView)cell.findViewById(R.id.articleNameView);
		TextView timeView = (TextView)cell.findViewById(R.id.articleTimeView);
		
		TextView contentView = (TextView)cell.findViewById(R.id.articleContentView);
		// Visibility is set both ways because a recycled cell keeps the previous article's state.
		if (showContent == false) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
		}
    	
		try {
			String title = article.getString("title");
			String publishAt = article.getString("published");
			String publishedTime = formatPublishedTime(publishAt);
			
			nameView.setText(title);
			
			if (channelName != null && channelName.length() > 0) {
        		String channelTitle = ChannelTitles.getArticleChannelTitle(channelName);
				timeView.setText(channelTitle + " " + publishedTime);
        	} else {
				timeView.setText(publishedTime);
        	}
			
			if (contentView != null) {
				// A missing description key throws here, which skips all the image handling below.
				String description = article.getString("description");
				contentView.setText(description);
			}
			
			boolean visible = false;
			
			ImageView imgView = (ImageView)cell.findViewById(R.id.imageView);
			
			// The old bitmap is cleared first, so a reused cell does not show the previous
			// article's image while the new one loads.
			imgView.setImageBitmap(null);

			// show the image view only if some source is a non-empty image URL
			JSONArray array = article.getJSONArray("sources");
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject json = array.getJSONObject(i);
				// Sources of other media are skipped. Each image source with a non-empty url
				// starts a load into the same view.
				if (json.getString("medium").equals("image")) {
					String img = json.getString("url");
					if (img != null && img.length() > 0) {
						visible =  true;
						
						// Loaded images are cached both in memory and on disk.
						DisplayOptions options = new DisplayOptionsBuilder()
								.cacheInMemory()
								.cacheOnDisk()
								.build();
						
						ImageLoadManager.getInstance().displayImage(img, imgView, options);
					}
				}
			}
			
			if (visible == false)
				imgView.setVisibility(View.GONE);
			else {
				imgView.setVisibility(View.VISIBLE);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cell;
	}
}
