/*
 * Feeds the video tab's expandable list: each group is one video channel from a fixed id list, and
 * its children are the videos in that channel's cached articles. The constructor subscribes this
 * adapter to every channel in ArticleRepository with a size of 10. Each onSuccess then redraws the
 * list, and the getters read whatever the repository has cached at that moment. bindListView
 * attaches the adapter to the activity's list and expands every group, reloadAll fetches every
 * channel again, and release unsubscribes when the screen goes away. Video rows are drawn by
 * bindVideoCell, and clicks go to VideoClickListener.
 */
package com.selnono.reutersclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.image.loader.core.DisplayOptions;
import com.image.loader.core.DisplayOptionsBuilder;
import com.image.loader.core.ImageLoadManager;
import com.selnono.reutersclient.R;
import com.selnono.reutersclient.activity.MainPAVActivity;
import com.selnono.reutersclient.core.ArticleCellBinder;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.core.RequestCallback;
import com.selnono.reutersclient.model.ChannelKey;
import com.selnono.reutersclient.model.ChannelType;
import com.selnono.reutersclient.model.ExpandFlag;
import com.selnono.reutersclient.util.ChannelTitles;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoChannelAdapter extends BaseExpandableListAdapter implements RequestCallback {
	
	/**
	 * Group order is this array's order; a group position indexes it directly.
	 */
	private String [] channelIds = new String[] {"2602", "1", "1003", "5", "6", "1004", "3", "4",};
	MainPAVActivity activity;
	private HashMap channelData;
	private DisplayOptions imageOptions;
	
	@SuppressWarnings("unchecked")
	public VideoChannelAdapter(MainPAVActivity mainPAVActivity) {
		activity = mainPAVActivity;
		channelData = new HashMap();
		
		// Thumbnails are kept in both the memory and disk caches of the image loader.
		imageOptions = new DisplayOptionsBuilder()
			.cacheInMemory()
			.cacheOnDisk()
			.build();
		
		// An exception from any subscribe call ends the loop and is only logged, so the later ids
		// get neither a subscription nor an ExpandFlag entry.
		try {
			for (final String channelId: channelIds)	{
				// Registers this adapter as the callback for each channel, which is what makes
				// onSuccess fire.
				ArticleRepository.getInstance().subscribe(channelId, ChannelType.kChannelTypeVideo, this, 10);
				channelData.put(channelId, new ExpandFlag());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Start and error events are ignored; only onSuccess triggers a redraw.
	 */
	@Override
	public void onStart(ChannelKey key) {
	}

	@Override
	public void onError(ChannelKey key, Exception e) {
	}
		
	@Override
	public void onSuccess(ChannelKey key, JSONObject channelData) {
		// The key is not checked: any channel's success redraws all groups, so the counts and
		// spinners of every channel are read again.
		this.notifyDataSetChanged();
	}

	/**
	 * Called when the screen is destroyed: leaves the channels, so that they keep neither this
	 * adapter nor its activity.
	 */
	public void release() {
		for (String channelId : channelIds) {
			ArticleRepository.getInstance().unsubscribe(channelId, ChannelType.kChannelTypeVideo, this);
		}
	}

	/**
	 * Fetches every video channel again with the same 10 the constructor subscribes with, then
	 * redraws so each header shows its loading state.
	 */
	public void reloadAll() {
		for (String channelId : channelIds) {
			ArticleRepository.getInstance().fetch(channelId, ChannelType.kChannelTypeVideo, 10);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String channelId = (String)getGroup(groupPosition);
		JSONObject articles = ArticleRepository.getInstance().getCachedArticles(channelId, ChannelType.kChannelTypeVideo);

		try {
			// Without a cache entry the child is null; a missing "items" key or an out-of-range
			// position is logged and also gives null.
			return (articles == null? null: articles.getJSONArray("items").getJSONObject(childPosition));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			           boolean isLastChild, View convertView, ViewGroup parent) {
		
		return bindVideoCell(convertView, (JSONObject)getChild(groupPosition, childPosition));
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int nChildCount = 0;
		try {
			String channelId = channelIds[groupPosition];
			// Children are counted only once the repository reports the channel cached. Before
			// that the group shows no rows, and a missing "items" array also counts as zero.
			boolean isCached = ArticleRepository.getInstance().isCachedReady(channelId, ChannelType.kChannelTypeVideo);
			if (isCached) {
				JSONObject articles = ArticleRepository.getInstance().getCachedArticles(channelId, ChannelType.kChannelTypeVideo);

				try {
					nChildCount = articles.getJSONArray("items").length();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		} catch (Exception e) {
			// The outer catch also covers an out-of-range group position, which gives zero.
			e.printStackTrace();
		}
		
		return nChildCount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		String channelId = null;
		try {
			// An out-of-range position is logged and returns null.
			channelId = channelIds[groupPosition];
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return channelId;
	}

	@Override
	public int getGroupCount() {
		return channelIds.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Title
		if (convertView == null)
			convertView = LayoutInflater.from(activity)
					    .inflate(R.layout.listview_pav_section, null);
		
		TextView channelNameView = (TextView)convertView.findViewById(R.id.channelNameView);
		String channelId = (String)getGroup(groupPosition);
		
		channelNameView.setText(ChannelTitles.getVideoChannelTitle(channelId));
		
		ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.channelLoadProgressBar);
		// The spinner shows only while this channel is loading. The refresh in onSuccess
		// redraws the group, which hides it again.
		pb.setVisibility(ArticleRepository.getInstance().isLoading(channelId, ChannelType.kChannelTypeVideo)? View.VISIBLE: View.GONE);
		
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Fills a video row from one item's JSON: title, formatted publish time, thumbnail and
	 * duration. Any JSONException stops the filling at that point and is logged, leaving the
	 * remaining views as the recycled row had them.
	 */
	private View bindVideoCell(View convertView, JSONObject item) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity)
				    		.inflate(R.layout.listview_cell_video, null);
		}
		
		TextView nameView = (TextView) convertView.findViewById(R.id.nameView);
		TextView timeView = (TextView) convertView.findViewById(R.id.timeView);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
		TextView timeSpanView = (TextView) convertView.findViewById(R.id.timeSpanView);
		
		try {
			String title = item.getString("title");
			// The raw "published" string is turned into display text by
			// ArticleCellBinder.formatPublishedTime.
			String time = ArticleCellBinder.formatPublishedTime(item.getString("published"));
			String imageUrl = null;

			// Find the image first
			JSONArray sources = item.getJSONArray("sources");
			if (sources.length() > 0) {
				// There is no break: when several sources have medium "image", the last one's URL
				// is used.
				for (int i = 0; i < sources.length(); i++) {
					JSONObject source = sources.getJSONObject(i);
					if (source.getString("medium").equals("image"))
						imageUrl = source.getString("url");
				}
			}

			nameView.setText(title);
			timeView.setText(time);
			
			// A missing or empty URL clears the image a reused cell still shows.
			if (imageUrl != null && imageUrl.length() > 0)
				ImageLoadManager.getInstance().displayImage(imageUrl, imageView, imageOptions);
			else
				imageView.setImageDrawable(null);
			
			
			// Time span 
			int timeSpan = Integer.parseInt(item.getString("duration"));
			// Duration is whole seconds split into minutes and seconds; for example 125 gives 2
			// and 5, shown as "02:05".
			int minute = timeSpan / 60;
			int seconds = timeSpan % 60;
			// %02d pads to two digits but does not cap them: 6000 seconds gives "100:00".
			String timeSpanString = String.format("%02d:%02d", minute, seconds);
			
			timeSpanView.setText(timeSpanString);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return convertView;
	}


	/**
	 * Needs the activity's layout to already hold the videosView list. Expanding each group after
	 * setAdapter shows every channel open, and the null group indicator hides the expand arrows.
	 */
	public void bindListView () {
		ExpandableListView listView = (ExpandableListView)activity.findViewById(R.id.videosView);
		
		listView.setGroupIndicator(null);
		listView.setAdapter(this);
		
		for (int i =0; i < channelIds.length; i++)
			listView.expandGroup(i);
		
		listView.setOnChildClickListener(new VideoClickListener(this));
	}

}
