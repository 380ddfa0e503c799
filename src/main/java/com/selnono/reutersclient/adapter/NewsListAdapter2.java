package com.selnono.reutersclient.adapter;

import static com.selnono.reutersclient.util.ChannelTitles.ARTICLE_CHANNEL_KEYS;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.activity.MainNewsActivity;
import com.selnono.reutersclient.core.AppPreferences;
import com.selnono.reutersclient.core.ArticleCellBinder;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.core.ChangeListener;
import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.core.RequestCallback;
import com.selnono.reutersclient.model.ChannelKey;
import com.selnono.reutersclient.model.ChannelType;
import com.selnono.reutersclient.model.ExpandFlag;
import com.selnono.reutersclient.util.ChannelTitles;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expandable list adapter: group 0 shows the first article of each channel whose cache is ready,
 * and groups 1..N map to ARTICLE_CHANNEL_KEYS in order. Each channel group is capped by the
 * preference sizes and ends with a "more" row.
 */
public class NewsListAdapter2 extends BaseExpandableListAdapter implements RequestCallback, ChangeListener {

	MainNewsActivity activity;
	/**
	 * Maps each channel key to its ExpandFlag. expanded == true means the channel shows
	 * init + expand rows instead of init.
	 */
	private HashMap channelStates;
	
	public NewsListAdapter2(MainNewsActivity main) {
		activity = main;
		//发起请求
		channelStates = new HashMap();
		// Subscribes to every article channel so loads reach onSuccess, and gives each
		// channel its own ExpandFlag.
		for (String channel : ARTICLE_CHANNEL_KEYS) {
			ArticleRepository.getInstance().subscribe(channel, ChannelType.kChannelTypeArticle, this);
			channelStates.put(channel, new ExpandFlag());
		}
		// Homepage changes arrive through onChanged, so the add/remove icons in the headers are
		// redrawn.
		HomepageManager.getInstance().addListener(this);
	}
	
	//获取第index个有数据的频道 of group0
	private String getEnabledChannel(int index) {
		// c counts only ready channels, so index is a position among ready channels, not in
		// ARTICLE_CHANNEL_KEYS. E.g. with A, B and C where only A and C are ready, index 1 gives C.
		// The method returns null once index reaches the number of ready channels.
		int c = 0;
		for (String channel : ARTICLE_CHANNEL_KEYS) {
			if (ArticleRepository.getInstance().isCachedReady(channel, ChannelType.kChannelTypeArticle)) {
				if (c == index) {
					return channel;
				}
				c++;
			}
		}
		return null;
	}
	
	/**
	 * Called when the screen is destroyed: leaves the channels and the homepage, so that neither
	 * keeps this adapter and its activity.
	 */
	public void release() {
		for (String channel : ARTICLE_CHANNEL_KEYS) {
			ArticleRepository.getInstance().unsubscribe(channel, ChannelType.kChannelTypeArticle, this);
		}
		HomepageManager.getInstance().removeListener(this);
	}

	public void setupListView() {
		ExpandableListView newsList = (ExpandableListView) activity.findViewById(R.id.newsList);
		newsList.setGroupIndicator(null);
		newsList.setOnGroupClickListener(new GroupClickListener2(this));
		newsList.setOnGroupExpandListener(new GroupExpandListener2(this, newsList));
		// Group 0 starts expanded, and GroupClickListener2 keeps clicks from collapsing it.
		newsList.expandGroup(0);
		newsList.setOnChildClickListener(new ChildClickListener2(this));
	}
	
	/* ======================================= Notifies ======================================= */
	
	@Override
	public void onStart(ChannelKey channel) {
		
	}
	
	@Override
	public void onError(ChannelKey channel, Exception e) {
		
	}
	
	@Override
	public void onSuccess(ChannelKey channel, JSONObject data) {
		// A load can change both group 0 and that channel's rows, so the whole list is redrawn.
		notifyDataSetChanged();
	}
	
	public void refreshAllChannels() {
		for (String channel : ARTICLE_CHANNEL_KEYS) {
			ArticleRepository.getInstance().refresh(channel, ChannelType.kChannelTypeArticle);
		}
		// The redraw runs at once so each header's progress bar picks up the loading state.
		notifyDataSetChanged();
	}

	@Override
	public void onChanged() {
		notifyDataSetChanged();
	}
	
	/* ======================================= BaseExpandableListAdapter ======================================= */

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// In group 0, child n is the first item of the n-th ready channel. In other groups,
		// childPosition indexes the channel's items directly.
		if (groupPosition == 0) {
			//最新头条
			String channel = getEnabledChannel(childPosition);
			JSONObject data = ArticleRepository.getInstance().getCachedArticles(channel, ChannelType.kChannelTypeArticle);
			if (data == null) {
				Log.d("tag", "channelItem null");
				return null;
			}
			try {
				JSONArray channelItem = data.getJSONArray("items");
				return channelItem.getJSONObject(0);	//1st
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			//频道
			String channel = (String) getGroup(groupPosition);
	        JSONObject data = ArticleRepository.getInstance().getCachedArticles(channel, ChannelType.kChannelTypeArticle);
	        if (data == null) {
	            return null;
	        }
	        try {
	        	JSONArray channelItem = data.getJSONArray("items");
	            return channelItem.getJSONObject(childPosition);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
		}
        return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		boolean moreRow;
		// Group 0 always uses type 0. In a channel group, type 1 marks the "more" row, the last
		// child as getChildView draws it: init when collapsed, init + expand when expanded, and
		// sooner for a channel with fewer items. E.g. with init 3 and expand 5, that is row 3
		// collapsed and row 8 expanded.
		if (groupPosition == 0) {
			//最新头条
			moreRow = false;
		} else {
			//频道
			moreRow = childPosition == getChildrenCount(groupPosition) - 1;
		}
		return moreRow ? 1 : 0;
	}

	@Override
	public int getChildTypeCount() {
		// Two view types, matching getChildType's 0 and 1.
		return 2;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		String channel = null;
		View ret;
		// The last row of every channel group is the expand/collapse button. It is always inflated
		// fresh and never reuses convertView.
		if (isLastChild && groupPosition != 0) {
			ret = LayoutInflater.from(activity).inflate(R.layout.listview_cell_moreitems, null);
			Button moreButton = (Button) ret.findViewById(R.id.moreButton);
			channel = (String) getGroup(groupPosition);
			ExpandFlag state = (ExpandFlag) channelStates.get(channel);
			// The label shows "更少" while expanded and "展开头条" while collapsed.
			moreButton.setText(state.expanded ? "更少" : "展开头条");
			moreButton.setOnClickListener(new MoreItemsListener(this, state));

		} else {
			JSONObject item = (JSONObject) getChild(groupPosition, childPosition);
			// Only row 0 of a channel group is flagged for the binder. In group 0 the channel
			// passed is the one supplying that row; in other groups channel is still null here.
			ret = ArticleCellBinder.bindArticleView(activity, convertView, item, groupPosition != 0 && childPosition == 0, 
					groupPosition == 0 ? getEnabledChannel(childPosition) : channel);
		}
		return ret;
	}
	

	@Override
	public int getChildrenCount(int groupPosition) {
		// One row per ready channel, the same count that getEnabledChannel walks.
		if (groupPosition == 0) {
			//最新头条
			int count = 0;
			for (String channel : ARTICLE_CHANNEL_KEYS) {
				if (ArticleRepository.getInstance().isCachedReady(channel, ChannelType.kChannelTypeArticle)) {
					count += 1;
				}
			}
			return count;
		} else {
			//频道
			String channel = ARTICLE_CHANNEL_KEYS[groupPosition-1];
			if (!ArticleRepository.getInstance().isCachedReady(channel, ChannelType.kChannelTypeArticle)) {
				return 0;
			}
			
			JSONObject data = ArticleRepository.getInstance().getCachedArticles(channel, ChannelType.kChannelTypeArticle);
			try {
				JSONArray items = data.getJSONArray("items");
				int count = items.length();
				ExpandFlag state = (ExpandFlag) channelStates.get(channel);
				int init = AppPreferences.getInstance().getInt(AppPreferences.CHANNEL_INIT_SIZE_KEY, AppPreferences.CHANNEL_INIT_SIZE);
				int expand = AppPreferences.getInstance().getInt(AppPreferences.CHANNEL_EXPAND_SIZE_KEY, AppPreferences.CHANNEL_EXPAND_SIZE);
				// Caps the rows by the preference sizes, then adds one for the "more" row. E.g.
				// with 20 items, init 3 and expand 5, that gives 4 rows collapsed and 9 expanded;
				// with 2 items it gives 3 rows either way.
				count = Math.min(count, state.expanded ? init + expand : init);
				return count + 1;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If the data has no "items" array, the channel shows no rows, not even the button.
			return 0;			
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Channel groups are offset by one because group 0 is the latest-news section.
		return groupPosition == 0 ? "LatestNews" : ARTICLE_CHANNEL_KEYS[groupPosition - 1];
	}

	@Override
	public int getGroupCount() {
		return 1 + ARTICLE_CHANNEL_KEYS.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LayoutInflater inflate = LayoutInflater.from(activity);
		View ret;
		if (groupPosition == 0) {
            //最新头条
            ret = inflate.inflate(R.layout.listview_topsection, null);
        } else {
            //频道栏
            ret = inflate.inflate(R.layout.listview_section, null);
            TextView channelNameView = (TextView) ret.findViewById(R.id.channelNameView);
            String channel = (String) getGroup(groupPosition);
            
            channelNameView.setText(ChannelTitles.getArticleChannelTitle(channel));
            
            ProgressBar progressBar = (ProgressBar) ret.findViewById(R.id.channelLoadProgressBar);
            // The spinner is shown only while the repository reports this channel as loading.
            progressBar.setVisibility(ArticleRepository.getInstance().isLoading(channel, ChannelType.kChannelTypeArticle) ? View.VISIBLE : View.GONE);
            
            ImageButton addRemoveBtn = (ImageButton) ret.findViewById(R.id.addOrRemoveToHomeButton);
            boolean inHome = HomepageManager.getInstance().hasItem(channel);
            // The icon offers "remove" when the channel is already on the homepage and "add"
            // otherwise.
            addRemoveBtn.setImageDrawable(activity.getResources().getDrawable(inHome ? R.drawable.icon_home_remove_1 : R.drawable.icon_home_add));
            addRemoveBtn.setOnClickListener(new FavoriteToggleListener(this, addRemoveBtn, channel));
        }
        return ret;
	}
	
}
