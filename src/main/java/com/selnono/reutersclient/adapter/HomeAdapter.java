/*
 * Feeds the home screen's expandable list. Each group is a channel from HomepageManager's item
 * list, and its children are that channel's cached articles from ArticleRepository. The
 * constructor subscribes to every article and market key and to homepage changes, and release
 * undoes both. Data arrival and homepage edits go through notifyDataSetChanged, which is
 * overridden to re-expand every group and then show or hide the empty view.
 */
package com.selnono.reutersclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.activity.MainHomePageActivity;
import com.selnono.reutersclient.core.ArticleCellBinder;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.core.ChangeListener;
import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.core.RequestCallback;
import com.selnono.reutersclient.model.ChannelItem;
import com.selnono.reutersclient.model.ChannelKey;
import com.selnono.reutersclient.model.ChannelType;
import com.selnono.reutersclient.util.ChannelTitles;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends BaseExpandableListAdapter implements RequestCallback, ChangeListener {
   /**
    * Used for view lookups, inflation and its editMode flag.
    */
   MainHomePageActivity activity;

   public HomeAdapter(MainHomePageActivity activity) {
      this.activity = activity;
      for(String channelKey : ChannelTitles.ARTICLE_CHANNEL_KEYS) {
         ArticleRepository.getInstance().subscribe(channelKey, ChannelType.kChannelTypeArticle, this);
      }

      for(String channelKey : ChannelTitles.MARKET_CHANNEL_KEYS) {
         // Market keys are subscribed with the article channel type as well, the same type release
         // uses to unsubscribe them.
         ArticleRepository.getInstance().subscribe(channelKey, ChannelType.kChannelTypeArticle, this);
      }

      HomepageManager.getInstance().addListener(this);
   }

   /**
    * Called when the screen is destroyed: leaves the channels and the homepage, so that neither
    * keeps this adapter and its activity.
    */
   public void release() {
      for(String channelKey : ChannelTitles.ARTICLE_CHANNEL_KEYS) {
         ArticleRepository.getInstance().unsubscribe(channelKey, ChannelType.kChannelTypeArticle, this);
      }

      for(String channelKey : ChannelTitles.MARKET_CHANNEL_KEYS) {
         ArticleRepository.getInstance().unsubscribe(channelKey, ChannelType.kChannelTypeArticle, this);
      }

      HomepageManager.getInstance().removeListener(this);
   }

   public void setupList() {
      ExpandableListView listView = (ExpandableListView)this.activity.findViewById(R.id.newsList);
      listView.setGroupIndicator(null);
      listView.setOnGroupClickListener(new ChannelGroupClickListener(this));
      // Groups are expanded once here; notifyDataSetChanged repeats this after every data change.
      int n = HomepageManager.getInstance().getItems().size();

      for(int i = 0; i < n; ++i) {
         listView.expandGroup(i);
      }

      listView.setOnChildClickListener(new ArticleClickListener(this));
      this.updateEmptyView();
   }

   @Override
   public void onStart(ChannelKey key) {
   }

   @Override
   public void onError(ChannelKey key, Exception error) {
   }

   @Override
   public void onSuccess(ChannelKey key, JSONObject result) {
      // Redraws only when the loaded channel is on the homepage; updates for other subscribed
      // channels are ignored.
      if(HomepageManager.getInstance().hasItem(key.channelName)) {
         this.notifyDataSetChanged();
      }

   }

   public void updateEmptyView() {
      ExpandableListView listView = (ExpandableListView)this.activity.findViewById(R.id.newsList);
      TextView emptyView = (TextView)this.activity.findViewById(R.id.homepageEmptyView);
      RelativeLayout.LayoutParams params;
      RelativeLayout toolbar;
      // With no groups, the list is hidden and the empty view is shown. In edit mode the empty
      // view is pushed down by the toolbar's height so the toolbar does not cover it.
      if(this.getGroupCount() == 0) {
         listView.setVisibility(View.GONE);
         emptyView.setVisibility(View.VISIBLE);
         toolbar = (RelativeLayout)this.activity.findViewById(R.id.editToolbarLayout);
         params = new RelativeLayout.LayoutParams(emptyView.getLayoutParams());
         int topMargin = this.activity.editMode?toolbar.getHeight():0;
         params.setMargins(0, topMargin, 0, 0);
         emptyView.setLayoutParams(params);
      } else {
         // In edit mode the list's visibility is left untouched.
         if(!this.activity.editMode) {
            listView.setVisibility(View.VISIBLE);
         }

         emptyView.setVisibility(View.GONE);
      }

   }

   @Override
   public void onChanged() {
      this.notifyDataSetChanged();
   }

   /**
    * Calls refresh for every homepage item's key and then redraws. The constructor's
    * subscriptions stay in place.
    */
   public void refreshChannels() {
      Iterator iterator = HomepageManager.getInstance().getItems().iterator();

      while(iterator.hasNext()) {
         ChannelItem item = (ChannelItem)iterator.next();
         ArticleRepository.getInstance().refresh(item.key, ChannelType.kChannelTypeArticle);
      }

      // Redraws at once; data that arrives later triggers another redraw through onSuccess.
      this.notifyDataSetChanged();
   }

   @Override
   public Object getChild(int groupPosition, int childPosition) {
      // Returns null when the channel has nothing cached, or when items is missing or has no entry
      // at childPosition.
      String key = (String)this.getGroup(groupPosition);
      JSONObject articles = ArticleRepository.getInstance().getCachedArticles(key, ChannelType.kChannelTypeArticle);
      if(articles == null) {
         return null;
      } else {
         JSONObject result;
         try {
            JSONArray items = articles.getJSONArray("items");
            result = items.getJSONObject(childPosition);
         } catch (JSONException e) {
            e.printStackTrace();
            result = null;
         }

         return result;
      }
   }

   @Override
   public long getChildId(int groupPosition, int childPosition) {
      return childPosition;
   }

   @Override
   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      JSONObject item = (JSONObject)this.getChild(groupPosition, childPosition);
      // Passes whether this is the first row of its group; the last argument is null.
      return ArticleCellBinder.bindArticleView(this.activity, convertView, item, childPosition == 0, null);
   }

   @Override
   public int getChildrenCount(int groupPosition) {
      // Shows at most the item's pageSize rows: 25 cached items with pageSize 5 give 5 rows. A
      // channel that is not ready, or has no items array, shows none.
      ChannelItem item = (ChannelItem)HomepageManager.getInstance().getItems().get(groupPosition);
      String key = item.key;
      boolean ready = ArticleRepository.getInstance().isCachedReady(key, ChannelType.kChannelTypeArticle);
      int count;
      if(!ready) {
         count = 0;
      } else {
         JSONObject articles = ArticleRepository.getInstance().getCachedArticles(key, ChannelType.kChannelTypeArticle);

         try {
            JSONArray items = articles.getJSONArray("items");
            count = Math.min(items.length(), item.pageSize);
         } catch (JSONException e) {
            e.printStackTrace();
            count = 0;
         }
      }

      return count;
   }

   @Override
   public Object getGroup(int groupPosition) {
      ChannelItem item = (ChannelItem)HomepageManager.getInstance().getItems().get(groupPosition);
      return item.key;
   }

   @Override
   public int getGroupCount() {
      return HomepageManager.getInstance().getItems().size();
   }

   @Override
   public long getGroupId(int groupPosition) {
      return groupPosition;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      LayoutInflater inflater = LayoutInflater.from(this.activity);
      // A new section view is inflated on every call; convertView is not reused.
      View sectionView = inflater.inflate(R.layout.listview_section_homepage, null);
      TextView channelNameView = (TextView)sectionView.findViewById(R.id.channelNameView);
      String key = (String)this.getGroup(groupPosition);
      channelNameView.setText(ChannelTitles.getArticleChannelTitle(key));
      ProgressBar progressBar = (ProgressBar)sectionView.findViewById(R.id.channelLoadProgressBar);
      // The spinner reflects the repository's loading state when the header is rebuilt, which
      // happens on each redraw.
      int visibility = ArticleRepository.getInstance().isLoading(key, ChannelType.kChannelTypeArticle)?View.VISIBLE:View.GONE;
      progressBar.setVisibility(visibility);
      ImageButton editButton = (ImageButton)sectionView.findViewById(R.id.settingButton);
      editButton.setOnClickListener(new EditButtonClickListener(this, key));
      return sectionView;
   }

   @Override
   public boolean hasStableIds() {
      return true;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   @Override
   public void notifyDataSetChanged() {
      // Observers are told first, so the list knows the current groups before each one is
      // expanded.
      super.notifyDataSetChanged();
      ExpandableListView listView = (ExpandableListView)this.activity.findViewById(R.id.newsList);
      int n = HomepageManager.getInstance().getItems().size();

      // Every group is expanded again each time, so a collapsed group reopens after any data
      // change.
      for(int i = 0; i < n; ++i) {
         listView.expandGroup(i);
      }

      this.updateEmptyView();
   }
}
