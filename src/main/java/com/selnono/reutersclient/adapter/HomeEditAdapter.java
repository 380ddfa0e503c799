/*
 * Backs the list used to edit the homepage channels: each row shows a channel's title and story
 * count, with buttons to remove it, move it up or down, and change its count. Rows are read
 * straight from HomepageManager's item list on each call. The adapter registers itself there as a
 * ChangeListener, so onChanged can redraw the list. Each button gets a small listener that calls
 * HomepageManager for its item. release must be called when the screen goes away, to undo the
 * registration made in the constructor.
 */
package com.selnono.reutersclient.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.activity.MainHomePageActivity;
import com.selnono.reutersclient.core.ChangeListener;
import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.model.ChannelItem;
import com.selnono.reutersclient.util.ChannelTitles;

/**
 * Adapter for editing the homepage channel list
 */
public class HomeEditAdapter extends BaseAdapter implements ChangeListener {

    private MainHomePageActivity activity;
    /**
     * Key of the channel drawn highlighted; null highlights no row.
     */
    private String currentChannelId;
    
    public HomeEditAdapter(MainHomePageActivity activity) {
        this.activity = activity;
        HomepageManager.getInstance().addListener(this);
    }

    /**
     * Called when the screen is destroyed, so that the homepage keeps neither this adapter nor its
     * activity.
     */
    public void release() {
        HomepageManager.getInstance().removeListener(this);
    }

    /**
     * Clears the highlight: equals(null) is false, so no row matches afterwards.
     */
    public void reset() {
    	setCurrentChannel(null);
    }
    
    /**
     * Stores the highlighted channel key and redraws, so the old and new rows swap their styles.
     */
    public void setCurrentChannel (String channelId) {
    	currentChannelId = channelId;
    	notifyDataSetChanged();
    }
    
    // Listener for edit change
    @Override
    public void onChanged() {
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
    	// Counted from the manager at each call, so the list follows its current contents.
    	return HomepageManager.getInstance().getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return HomepageManager.getInstance().getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when channels are moved.
        return position;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is; everything below is rebound for the new position.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.listview_cell_homepage_edit, null);
        }
        
        TextView moveHintView = (TextView) view.findViewById(R.id.moveUpOrDownHintView);
        TextView storiesHintView = (TextView) view.findViewById(R.id.storiesCountHintView);
        
        ChannelItem item = (ChannelItem) getItem(position); 
        String channelName = ChannelTitles.getArticleChannelTitle(item.key);
        
        TextView channelNameView = (TextView) view.findViewById(R.id.channelNameDispTextView);
        channelNameView.setText(channelName);

        TextView storiesCountView = (TextView) view.findViewById(R.id.storiesCountView);
        storiesCountView.setText(String.valueOf(item.pageSize));
        
        // Remove button
        ImageButton removeButton = (ImageButton) view.findViewById(R.id.removeFromHomePageButton);
        // Listeners are created anew on each bind because a recycled row may have belonged to
        // another channel; keeping the old ones would act on the wrong item.
        removeButton.setOnClickListener(new RemoveChannelClickListener(this, item));

        // Move Up/Down
        ImageButton moveUpButton = (ImageButton) view.findViewById(R.id.moveChannelUpButton);
        moveUpButton.setOnClickListener(new MoveChannelUpClickListener(this, item));
        ImageButton moveDownButton = (ImageButton) view.findViewById(R.id.moveChannelDownButton);
        moveDownButton.setOnClickListener(new MoveChannelDownClickListener(this, item));

        // Increase/decrease stories count
        ImageButton increaseButton = (ImageButton) view.findViewById(R.id.storiesCountPlusButton);
        increaseButton.setOnClickListener(new IncreaseStoriesClickListener(this, item, storiesCountView));
        ImageButton decreaseButton = (ImageButton) view.findViewById(R.id.storiesCountMinusButton);
        decreaseButton.setOnClickListener(new DecreaseStoriesClickListener(this, item, storiesCountView));

        RelativeLayout editCellLayout = (RelativeLayout)view.findViewById(R.id.editCellLayout);
        
        // Both branches set every color and the background, so a recycled row never keeps the
        // styling of the row it showed before.
        if (item.key.equals(currentChannelId)) {
	        editCellLayout.setSelected(true);
	        editCellLayout.setBackgroundResource(R.drawable.listview_cell_homepage_edit_current_bg);
	        channelNameView.setTextColor(Color.WHITE);
        	moveHintView.setTextColor(Color.WHITE);
        	storiesHintView.setTextColor(Color.WHITE);
        	storiesCountView.setTextColor(Color.WHITE);
        } else {
        	editCellLayout.setSelected(false);
	        editCellLayout.setBackgroundResource(R.drawable.listview_cell_homepage_edit_other_bg);
	        channelNameView.setTextColor(Color.BLACK);
        	moveHintView.setTextColor(Color.BLACK);
        	storiesHintView.setTextColor(Color.BLACK);
        	storiesCountView.setTextColor(Color.BLACK);
        }
        
        return view;
    }

}
