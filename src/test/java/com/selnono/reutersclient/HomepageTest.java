/*
 * Checks the homepage tab's default groups: their titles and order, and each group capped at its
 * page size. A tap on an article starts ArticleContentActivity with the item as JSON. When every
 * channel is deleted, the empty view replaces the list. After the tab is destroyed, neither of its
 * adapters may report a change. openHome resets the homepage to its defaults and runs the looper
 * until all five groups have loaded, because articles arrive from background requests.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnono.reutersclient.activity.ArticleContentActivity;
import com.selnono.reutersclient.activity.MainActivity;
import com.selnono.reutersclient.activity.MainHomePageActivity;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.model.ChannelType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The homepage groups. */
@RunWith(RobolectricTestRunner.class)
public class HomepageTest {
	private MainActivity main;
	private ExpandableListView list;

	/**
	 * Resets the homepage after opening it, so the group count and order are known whatever state
	 * was saved before.
	 */
	private MainHomePageActivity openHome() throws Exception {
		main = Host.openMain();
		HomepageManager.getInstance().resetDefaults();
		MainHomePageActivity home = (MainHomePageActivity) main.getLocalActivityManager().getCurrentActivity();
		list = (ExpandableListView) home.findViewById(R.id.newsList);
		// Stays false while any of the five groups still has no children.
		Host.waitFor(() -> {
			for (int g = 0; g < 5; g++) {
				if (list.getExpandableListAdapter().getChildrenCount(g) == 0) {
					return false;
				}
			}
			return true;
		});
		return home;
	}

	@Test
	public void homepageGroupsShowTheirChannelsArticles() throws Exception {
		MainHomePageActivity home = openHome();
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		String[] titles = {"深度分析", "中国新闻", "头条新闻", "国际财经", "科技"};
		for (int g = 0; g < 5; g++) {
			assertEquals(titles[g], Host.groupText(list, g, R.id.channelNameView));
		}
		// analyses has 5 articles and cnTechNews 6; each group shows its page size, 4
		assertEquals(4, adapter.getChildrenCount(0));
		assertEquals(4, adapter.getChildrenCount(4));
		View cell = adapter.getChildView(0, 1, false, null, list);
		assertEquals("分析：新能源车出口为何持续走强", ((TextView) cell.findViewById(R.id.articleNameView)).getText().toString());

		// Taps the same row whose title was just checked. The started intent carries that item as
		// a JSON string under "item".
		Host.clickChild(list, 0, 1);
		Intent intent = Host.nextStarted();
		assertEquals(ArticleContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("分析：新能源车出口为何持续走强", new JSONObject(intent.getStringExtra("item")).getString("title"));

		// Deletes every default channel, which leaves the homepage with no groups.
		for (String key : new String[] {"analyses", "chinaNews", "CNTopGenNews", "cnIntlBizNews", "cnTechNews"}) {
			HomepageManager.getInstance().deleteItem(key);
		}
		assertEquals(View.VISIBLE, home.findViewById(R.id.homepageEmptyView).getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		// a destroyed homepage hears of no more channel loads or homepage changes
		Host.destroyTab(main, "homepage");
		// Both observers are registered after the destroy, so only notices sent afterwards are
		// counted.
		int[] changes = Host.countChanges(adapter::registerDataSetObserver);
		int[] editChanges = Host.countChanges(((ListView) home.findViewById(R.id.editView)).getAdapter()::registerDataSetObserver);
		// Two triggers follow: the reset is a homepage change and the refresh is a channel load.
		// awaitRefreshed makes sure the load's answer has arrived before the count is checked.
		HomepageManager.getInstance().resetDefaults();
		Object before = ArticleRepository.getInstance().getCachedArticles("analyses", ChannelType.kChannelTypeArticle);
		ArticleRepository.getInstance().refresh("analyses", ChannelType.kChannelTypeArticle);
		Host.awaitRefreshed("analyses", ChannelType.kChannelTypeArticle, before);
		assertEquals(0, changes[0] + editChanges[0]);
	}
}
