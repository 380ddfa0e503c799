/*
 * Feeds an expandable list with three kinds of group. Group 0 is a stock-quote header with no
 * children. Group 1 lists the first article of each channel whose cache is ready. Each later group
 * is one key of ChannelTitles.MARKET_CHANNEL_KEYS, offset by two. Article data is read from
 * ArticleRepository on every call, and a repository success or a homepage change redraws the whole
 * list. Quotes run in a loop: loadQuotes queues a QuoteRequest, and the result is posted through
 * handler into quote. The redraw calls updateQuotes, which schedules RefreshQuotesTask to load
 * again. The screen calls setupListView after construction and release when it goes away.
 */
package com.selnono.reutersclient.adapter;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.http.core.RequestQueue;
import com.selnono.reutersclient.R;
import com.selnono.reutersclient.activity.MainMarketActivity;
import com.selnono.reutersclient.core.AppPreferences;
import com.selnono.reutersclient.core.ArticleCellBinder;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.core.ChangeListener;
import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.core.RequestCallback;
import com.selnono.reutersclient.model.ChannelKey;
import com.selnono.reutersclient.model.ChannelType;
import com.selnono.reutersclient.model.ExpandFlag;
import com.selnono.reutersclient.util.ApiSigner;
import com.selnono.reutersclient.util.ChannelTitles;
import com.selnono.reutersclient.util.NumberFormatter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the repository callback for each channel and as a homepage listener. onSuccess and
 * onChanged redraw the list, while onStart and onError leave it as it is.
 */
public class NewsListAdapter extends BaseExpandableListAdapter implements RequestCallback,ChangeListener {

    /**
     * Used to inflate layouts, find the quote views and read resources, and by the listeners to
     * start the detail screens.
     */
    MainMarketActivity activity;

    /**
     * Created in the constructor, so posted quote work runs on the thread that built the adapter.
     * release clears everything posted to it.
     */
    Handler handler;
    /**
     * Raw map from a channel key to that channel's ExpandFlag. Group 1 has no entry and never
     * reads one.
     */
    private HashMap channelStates;// the expand logic for each channel
    /**
     * Holds the last batch response, set by QuoteUpdateTask. It stays null until the first quote
     * arrives, and until then updateQuotes draws nothing and schedules no refresh.
     */
    JSONObject quote;
    /** The one pending quote refresh; each draw of the quotes moves it. */
    private final RefreshQuotesTask refreshTask = new RefreshQuotesTask(this);

    /**
     * Fills the header's three quote cells from quote, looking inside view when one is given and
     * in the activity's layout when view is null. A missing symbol throws JSONException, which is
     * printed and leaves the remaining cells unfilled, but the refresh is still scheduled below.
     */
    private void updateQuotes(View view) {
        if (quote == null) {
            return;
        }

        try {
            JSONObject quoteMap = quote.getJSONObject("quote");
            JSONObject sh = quoteMap.getJSONObject(".SSEC");
            ImageView imageView = (ImageView) (view != null ? view.findViewById(R.id.netChangeImageView1) : activity.findViewById(R.id.netChangeImageView1));
            TextView netChangeView = (TextView) (view != null ? view.findViewById(R.id.netChangeView1) : activity.findViewById(R.id.netChangeView1));
            TextView lastView = (TextView) (view != null ? view.findViewById(R.id.lastView1) : activity.findViewById(R.id.lastView1));
            RelativeLayout layout = (RelativeLayout) (view != null ? view.findViewById(R.id.stockLayout1) : activity.findViewById(R.id.stockLayout1));
            bindQuote(sh, imageView, netChangeView, lastView, layout, ".SSEC", "上证综指");

            JSONObject sz = quoteMap.getJSONObject(".SZSC1");
            imageView = (ImageView) (view != null ? view.findViewById(R.id.netChangeImageView2) : activity.findViewById(R.id.netChangeImageView2));
            netChangeView = (TextView) (view != null ? view.findViewById(R.id.netChangeView2) : activity.findViewById(R.id.netChangeView2));
            lastView = (TextView) (view != null ? view.findViewById(R.id.lastView2) : activity.findViewById(R.id.lastView2));
            layout = (RelativeLayout) (view != null ? view.findViewById(R.id.stockLayout2) : activity.findViewById(R.id.stockLayout2));
            bindQuote(sz, imageView, netChangeView, lastView, layout, ".SZSC1", "深证成指");

            JSONObject dj = quoteMap.getJSONObject(".DJI");
            imageView = (ImageView) (view != null ? view.findViewById(R.id.netChangeImageView3) : activity.findViewById(R.id.netChangeImageView3));
            netChangeView = (TextView) (view != null ? view.findViewById(R.id.netChangeView3) : activity.findViewById(R.id.netChangeView3));
            lastView = (TextView) (view != null ? view.findViewById(R.id.lastView3) : activity.findViewById(R.id.lastView3));
            layout = (RelativeLayout) (view != null ? view.findViewById(R.id.stockLayout3) : activity.findViewById(R.id.stockLayout3));
            bindQuote(dj, imageView, netChangeView, lastView, layout, ".DJI", "道琼斯指数");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Rescheduling happens here, after drawing, rather than in loadQuotes. So the next request
        // is queued 30 seconds after a quote is drawn, even if parsing failed above. A redraw
        // moves the pending refresh instead of starting a second polling chain.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask,30000);
    }

    /**
     * Expects net_change to start with a sign character, which is dropped. "-12.34" gives a
     * falling arrow and the text "12.34", and "+5.6" gives a rising arrow and "5.6". Clicking the
     * cell opens that symbol's detail screen.
     */
    private void bindQuote(JSONObject quoteItem, ImageView imageView,TextView netChangeView,TextView lastView,RelativeLayout layout, String ric, String name) {
        try {
            String netChange = quoteItem.getString("net_change");
            String last = quoteItem.getString("last");
            boolean up = !netChange.substring(0, 1).equals("-");
            String netChangeValue = netChange.substring(1);
            imageView.setImageResource(up ? R.drawable.stock_up : R.drawable.stock_down);
            netChangeView.setText(netChangeValue);

            float value = Float.parseFloat(netChangeValue);

            // A change of zero, such as "+0.00", hides the arrow and keeps the default text
            // colour. Any other value takes its colour from the direction.
            if(value == 0) {
                imageView.setVisibility(View.GONE);
            } else {
                netChangeView.setTextColor(up ?  0xffe20911 : 0xff009e00);
            }

            lastView.setText(NumberFormatter.formatNumber(last));

            // A new listener is set on every draw and replaces this cell's previous one.
            layout.setOnClickListener(new StockDetailClickListener(this,ric,name));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the fixed batch URL for the three symbols and queues a single request. The response
     * reaches the list through QuoteRequest and then QuoteUpdateTask.
     */
    final void loadQuotes() {
        String url = "http://quotes.example/api/service/batch?quote=.SSEC,.SZSC1,.DJI";
        url = ApiSigner.buildApiUrl(activity,url);
        RequestQueue.getInstance().add(new QuoteRequest(this,url));
    }

    /**
     * Starts the first quote load, subscribes to every market channel and gives each channel its
     * own ExpandFlag. Registering with HomepageManager makes homepage changes redraw the headers.
     */
    public NewsListAdapter(MainMarketActivity activity) {
        this.activity = activity;
        this.channelStates = new HashMap();
        handler = new Handler();
        loadQuotes();

        for (String key : ChannelTitles.MARKET_CHANNEL_KEYS){
            ArticleRepository.getInstance().subscribe(key, ChannelType.kChannelTypeArticle, this);
            // Every channel key gets its own ExpandFlag. getChildrenCount and getChildView read it
            // with no null check.
            channelStates.put(key, new ExpandFlag());
        }
        HomepageManager.getInstance().addListener(this);
    }

    /**
     * Called when the screen is destroyed: stops the quote polling and leaves the channels and the
     * homepage, so that neither keeps this adapter and its activity.
     */
    public void release() {
        // Passing null removes every pending callback and message. That covers the scheduled
        // RefreshQuotesTask and any QuoteUpdateTask that has not run yet.
        handler.removeCallbacksAndMessages(null);
        for (String key : ChannelTitles.MARKET_CHANNEL_KEYS) {
            ArticleRepository.getInstance().unsubscribe(key, ChannelType.kChannelTypeArticle, this);
        }
        HomepageManager.getInstance().removeListener(this);
    }

    /**
     * Runs only once the activity's layout contains R.id.newsList. Groups 0 and 1 are expanded
     * here, and GroupClickListener then keeps them from collapsing.
     */
    public void setupListView() {
        ExpandableListView listView = (ExpandableListView)activity.findViewById(R.id.newsList);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnGroupExpandListener(new GroupExpandListener(this,listView));
        listView.expandGroup(0);
        listView.expandGroup(1);
        listView.setOnChildClickListener(new ChildClickListener(this));
    }

    @Override
    public void onStart(ChannelKey channelKey) {
    }

    @Override
    public void onSuccess(ChannelKey channelKey,JSONObject data) {
        notifyDataSetChanged();
    }

    @Override
    public void onError(ChannelKey channelKey,Exception exception) {
    }

    /**
     * Asks the repository to reload every channel, then redraws at once so the headers pick up the
     * repository's current loading state.
     */
    public void refreshChannels() {
        for (String key : ChannelTitles.MARKET_CHANNEL_KEYS) {
            ArticleRepository.getInstance().refresh(key, ChannelType.kChannelTypeArticle);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onChanged() {
        notifyDataSetChanged();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        JSONObject result = null;
        // The quote header has no children.
        if (groupPosition == 0) {
            return null;
        } else if (groupPosition == 1) {
            // The first item of each ready channel.
            String channelKey = channelAt(childPosition);

            JSONObject channelItem = ArticleRepository.getInstance().getCachedArticles(channelKey, ChannelType.kChannelTypeArticle);

            if (channelItem == null) {
                Log.d("tag","channelItem null");
                return null;
            }
            try {
                JSONArray items = channelItem.getJSONArray("items");
                result = items.getJSONObject(0);
            }catch(JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Channel groups index straight into the cached items. getChildrenCount caps
            // childPosition below the item count, and the button row is drawn without calling
            // here.
            String channelKey = (String) getGroup(groupPosition);

            JSONObject channelItem = ArticleRepository.getInstance().getCachedArticles(channelKey, ChannelType.kChannelTypeArticle);

            if (channelItem == null) {
                return null;
            }
            try {
                JSONArray items = channelItem.getJSONArray("items");
                result = items.getJSONObject(childPosition);
            }catch(JSONException e) {
                e.printStackTrace();
            }
        }
        if(result == null) {
            Log.d("tag","channelItem null");
        }
        return result;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // group 1 holds the latest news; the channels start at group 2
        int channelIndex = groupPosition - 2;
        // Group 1 holds only article rows, so all of its children are type 0.
        if(channelIndex == -1) {
            return 0;
        }

        // Type 1 is the more/less button row, the last child as getChildView draws it: position
        // initSize when collapsed, or initSize + expandSize when expanded, and sooner for a
        // channel with fewer articles. With 3 and 5 that is position 3 or 8.
        return childPosition == getChildrenCount(groupPosition) - 1 ? 1 : 0;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean lastChild, View convertView, ViewGroup parent) {
        View view = null;
        // Group 0 never has children, so no view is built.
        if(groupPosition == 0) {
            return view;
        }
        // The last child of a channel group is the more/less button row that getChildrenCount
        // adds. Group 1 has no such row.
        boolean notExpand = lastChild && groupPosition != 1;
        if (notExpand) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.listview_cell_moreitems, null);
            Button moreBtn = (Button)view.findViewById(R.id.moreButton);
            String item = (String)getGroup(groupPosition);
            ExpandFlag expandFlag = (ExpandFlag)channelStates.get(item);
            moreBtn.setText(expandFlag.expanded ? "更少" : "展开头条");
            // The listener flips this channel's ExpandFlag, so getChildrenCount returns the longer
            // or shorter count on the next redraw.
            moreBtn.setOnClickListener(new ChannelToggleClickListener(this,expandFlag));
        } else {
            JSONObject channelItem = (JSONObject) getChild(groupPosition, childPosition);
            // The first article of each channel group is drawn highlighted. Each row of group 1
            // instead gets its channel key, in the same ready-channel order that getChild uses.
            boolean highlighted = groupPosition != 1 && childPosition == 0;
            view = ArticleCellBinder.bindArticleView(activity,convertView,channelItem,highlighted,groupPosition == 1 ? channelAt(childPosition) : null);
        }
        return view;
    }

    /**
     * Maps a position among the ready channels to its key, skipping channels whose cache is not
     * ready. With keys A, B and C where only B is not ready, 0 gives A, 1 gives C and 2 gives
     * null. This must match the count in getChildrenCount for group 1.
     */
    private String channelAt(int index) {
        int i = 0;
        for (String key : ChannelTitles.MARKET_CHANNEL_KEYS) {
            if (ArticleRepository.getInstance().isCachedReady(key, ChannelType.kChannelTypeArticle)){
                if (index == i) {
                    return key;
                } else {
                    i++;
                }
            }
        }
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            return 0;
        } else if (groupPosition == 1) {
            // One row per ready channel, in key order, the same order channelAt walks.
            int count = 0;
            for (String key : ChannelTitles.MARKET_CHANNEL_KEYS) {
                if (ArticleRepository.getInstance().isCachedReady(key, ChannelType.kChannelTypeArticle)){
                    count++;
                }
            }
            return count;
        } else {
            // Channel groups start at position 2, so group 2 maps to the first key.
            String channelKey = ChannelTitles.MARKET_CHANNEL_KEYS[groupPosition - 2];
            
            // A channel whose cache is not ready shows no article rows and no button row.
            if (!ArticleRepository.getInstance().isCachedReady(channelKey, ChannelType.kChannelTypeArticle)) {
                return 0;
            }

            JSONObject channelItem = ArticleRepository.getInstance().getCachedArticles(channelKey, ChannelType.kChannelTypeArticle);
           
            try {
                int count = channelItem.getJSONArray("items").length();
                ExpandFlag expandFlag = (ExpandFlag)channelStates.get(channelKey);
                int initSize = AppPreferences.getInstance().getInt(AppPreferences.CHANNEL_INIT_SIZE_KEY,AppPreferences.CHANNEL_INIT_SIZE);
                int expandSize = AppPreferences.getInstance().getInt(AppPreferences.CHANNEL_EXPAND_SIZE_KEY,AppPreferences.CHANNEL_EXPAND_SIZE);
                // With 10 cached items, initSize 3 and expandSize 5, a collapsed channel shows 3
                // articles and an expanded one shows 8. The extra 1 below is the button row,
                // giving 4 or 9 children. With only 2 items it is 2 + 1 either way.
                count = Math.min(count,expandFlag.expanded ? (initSize+expandSize) : initSize);
                return count + 1;
            }catch(JSONException e) {
                e.printStackTrace();
            }
       
            // Reached only when reading the items array fails.
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupPosition == 0) {
            return null;
        } else if (groupPosition == 1) {
            // This label has no entry in channelStates.
            return "LatestNews";
        } else {
            return ChannelTitles.MARKET_CHANNEL_KEYS[groupPosition - 2];
        }
    }

    @Override
    public int getGroupCount() {
        // Two fixed groups, the quote header and the latest news, come before one group per market
        // channel.
        return (ChannelTitles.MARKET_CHANNEL_KEYS.length + 2);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;

        LayoutInflater inflater = LayoutInflater.from(activity);
        if (groupPosition == 0) {
            // The quote header is inflated fresh on each draw, and filling it also re-arms the
            // 30-second quote refresh.
            view = inflater.inflate(R.layout.listview_cell_stock_overview, null);
            updateQuotes(view);
        } else if (groupPosition == 1) {
            view = inflater.inflate(R.layout.listview_topsection, null);
        }else {
            view = inflater.inflate(R.layout.listview_section, null);
            TextView channelNameTextView = (TextView) view.findViewById(R.id.channelNameView);
            String key = (String) getGroup(groupPosition);
            String channelName = ChannelTitles.getArticleChannelTitle(key);
            channelNameTextView.setText(channelName);
            // The spinner follows the repository's loading flag at draw time. refreshChannels and
            // onSuccess both redraw, so the spinner updates.
            boolean isLoading = ArticleRepository.getInstance().isLoading(key, ChannelType.kChannelTypeArticle);

            final ProgressBar channelLoadProgressBar = (ProgressBar) view.findViewById(R.id.channelLoadProgressBar);
            channelLoadProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

            ImageButton addOrRemoveBtn = (ImageButton)view.findViewById(R.id.addOrRemoveToHomeButton);
            // The button shows the remove icon when the channel is already on the homepage and the
            // add icon otherwise.
            boolean hasAdded = HomepageManager.getInstance().hasItem(key);
            addOrRemoveBtn.setImageDrawable(activity.getResources().getDrawable(hasAdded ? R.drawable.icon_home_remove_1 : R.drawable.icon_home_add));
            addOrRemoveBtn.setOnClickListener(new HomeButtonClickListener(this,addOrRemoveBtn,key));
        }

        return view;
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
