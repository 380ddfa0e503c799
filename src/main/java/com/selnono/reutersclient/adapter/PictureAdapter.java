/*
 * Feeds the pictures screen's expandable list from a fixed array of six channel ids, one group per
 * id in array order. The constructor subscribes each channel to ArticleRepository and release
 * unsubscribes them. reloadAll fetches all six again, and any successful load redraws the whole
 * list. Children are a channel's cached items. Each is bound into a cell with its title, formatted
 * publish time and first source image, loaded with memory and disk caching.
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

public class PictureAdapter extends BaseExpandableListAdapter implements RequestCallback {
   MainPAVActivity activity;
   /**
    * Group order follows this array; getGroup, getChildrenCount, setupList and release all index
    * or iterate it.
    */
   private String[] channelIds = new String[]{"40000", "40005", "40003", "40004", "40002", "40008"};
   private HashMap channelModels;
   private DisplayOptions displayOptions;

   public PictureAdapter(MainPAVActivity activity) {
      this.activity = activity;
      this.channelModels = new HashMap();
      // One set of options is shared by every cell's image load.
      this.displayOptions = new DisplayOptionsBuilder().cacheInMemory().cacheOnDisk().build();

      try {
         for(String channelId : this.channelIds) {
            // Uses the same 10 that reloadAll passes to fetch. Each channel also gets an ExpandFlag
            // keyed by its id. An exception ends the loop, so later channels are neither
            // subscribed nor flagged.
            ArticleRepository.getInstance().subscribe(channelId, ChannelType.kChannelTypePicture, this, 10);
            this.channelModels.put(channelId, new ExpandFlag());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private View bindCell(View cellView, JSONObject data) {
      if(cellView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.activity);
         cellView = inflater.inflate(R.layout.listview_cell_picture, null);
      }

      TextView nameView = (TextView)cellView.findViewById(R.id.nameView);
      TextView timeView = (TextView)cellView.findViewById(R.id.timeView);
      ImageView imageView = (ImageView)cellView.findViewById(R.id.imageView);

      // If title, published or sources is missing, the JSONException skips all the setText and
      // image calls, so a reused cell keeps its previous contents.
      try {
         String title = data.getString("title");
         String created = data.getString("published");
         created = ArticleCellBinder.formatPublishedTime(created);
         JSONArray sources = data.getJSONArray("sources");
         String url = null;
         // An empty sources array leaves url null, which clears the image below.
         if(sources.length() > 0) {
            url = sources.getJSONObject(0).getString("url");
         }

         nameView.setText(title);
         timeView.setText(created);
         if(url != null && url.length() > 0) {
            ImageLoadManager.getInstance().displayImage(url, imageView, this.displayOptions);
         } else {
            // Clearing the drawable keeps a reused cell from showing the previous picture.
            imageView.setImageDrawable(null);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return cellView;
   }

   /**
    * Called when the screen is destroyed: leaves the channels, so that they keep neither this
    * adapter nor its activity.
    */
   public void release() {
      for(String channelId : this.channelIds) {
         ArticleRepository.getInstance().unsubscribe(channelId, ChannelType.kChannelTypePicture, this);
      }
   }

   public void setupList() {
      ExpandableListView listView = (ExpandableListView)this.activity.findViewById(R.id.picturesView);
      listView.setGroupIndicator(null);
      // The adapter is attached before expanding, so the groups exist when expandGroup runs.
      listView.setAdapter(this);
      int n = this.channelIds.length;

      for(int i = 0; i < n; ++i) {
         listView.expandGroup(i);
      }

      listView.setOnChildClickListener(new PictureChildClickListener(this));
   }

   @Override
   public void onStart(ChannelKey key) {
   }

   @Override
   public void onError(ChannelKey key, Exception error) {
   }

   @Override
   public void onSuccess(ChannelKey key, JSONObject result) {
      // Redraws after any channel's success, without checking which channel it was.
      this.notifyDataSetChanged();
   }

   public void reloadAll() {
      // An exception from one fetch ends the loop and skips the remaining channels, but the redraw
      // below still runs.
      try {
         for(String channelKey : this.channelIds) {
            ArticleRepository.getInstance().fetch(channelKey, ChannelType.kChannelTypePicture, 10);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.notifyDataSetChanged();
   }

   @Override
   public Object getChild(int groupPosition, int childPosition) {
      String channelKey = (String)this.getGroup(groupPosition);
      JSONObject articles = ArticleRepository.getInstance().getCachedArticles(channelKey, ChannelType.kChannelTypePicture);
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
      return this.bindCell(convertView, (JSONObject)this.getChild(groupPosition, childPosition));
   }

   @Override
   public int getChildrenCount(int groupPosition) {
      // An out-of-range position or a missing items array leaves the count at 0 instead of
      // throwing.
      int count = 0;

      try {
         String channelId = this.channelIds[groupPosition];
         boolean ready = ArticleRepository.getInstance().isCachedReady(channelId, ChannelType.kChannelTypePicture);
         if(ready) {
            JSONObject list = ArticleRepository.getInstance().getCachedArticles(channelId, ChannelType.kChannelTypePicture);

            try {
               JSONArray items = list.getJSONArray("items");
               // Every cached item is counted; no page-size cap applies here.
               count = items.length();
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return count;
   }

   @Override
   public Object getGroup(int groupPosition) {
      // An out-of-range position returns null; the exception is only printed.
      String channelId = null;

      try {
         channelId = this.channelIds[groupPosition];
      } catch (Exception e) {
         e.printStackTrace();
      }

      return channelId;
   }

   @Override
   public int getGroupCount() {
      return this.channelIds.length;
   }

   @Override
   public long getGroupId(int groupPosition) {
      return groupPosition;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      // A recycled header is reused, so only its title and spinner are reset.
      View sectionView = convertView;
      if(convertView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.activity);
         sectionView = inflater.inflate(R.layout.listview_pav_section, null);
      }

      TextView channelNameView = (TextView)sectionView.findViewById(R.id.channelNameView);
      String channelId = (String)this.getGroup(groupPosition);
      channelNameView.setText(ChannelTitles.getPictureChannelTitle(channelId));
      ProgressBar progressBar = (ProgressBar)sectionView.findViewById(R.id.channelLoadProgressBar);
      int visibility = ArticleRepository.getInstance().isLoading(channelId, ChannelType.kChannelTypePicture)?View.VISIBLE:View.GONE;
      progressBar.setVisibility(visibility);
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
}
