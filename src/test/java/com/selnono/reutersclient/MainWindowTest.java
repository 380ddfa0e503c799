/*
 * Checks the main window's six tabs: their indicator titles and the activity each one starts. The
 * 专栏 tab runs SingleChannelActivity on columnistNews and keeps its loaded list when the user comes
 * back to it. Each of the three main menu items is also checked: one restores the default
 * homepage, one refreshes channels, one finishes the window.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.selnono.reutersclient.activity.MainActivity;
import com.selnono.reutersclient.activity.MainHomePageActivity;
import com.selnono.reutersclient.activity.MainMarketActivity;
import com.selnono.reutersclient.activity.MainNewsActivity;
import com.selnono.reutersclient.activity.MainPAVActivity;
import com.selnono.reutersclient.activity.MainStockActivity;
import com.selnono.reutersclient.activity.SingleChannelActivity;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.model.ChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main window's tabs and menu. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {
	private MainActivity main;
	private ExpandableListView list;

	@Test
	public void tabsStartTheirScreensAndMenuResetsRefreshesExits() throws Exception {
		main = Host.openMain();
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		String[] titles = {"首页", "新闻", "市场", "专栏", "图话", "股票"};
		Class[] screens = {MainHomePageActivity.class, MainNewsActivity.class, MainMarketActivity.class,
				SingleChannelActivity.class, MainPAVActivity.class, MainStockActivity.class};
		assertEquals(6, tabs.getTabWidget().getTabCount());
		// Selecting each tab in turn starts its activity through the LocalActivityManager, which
		// is then checked against the expected class.
		for (int i = 0; i < 6; i++) {
			View indicator = tabs.getTabWidget().getChildTabViewAt(i);
			assertEquals(titles[i], ((TextView) indicator.findViewById(android.R.id.title)).getText().toString());
			tabs.setCurrentTab(i);
			assertEquals(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
			// Index 3 is 专栏, whose channel articles load in the background, so the test waits for
			// all 4 to arrive.
			if (i == 3) {
				SingleChannelActivity columnist = (SingleChannelActivity) main.getLocalActivityManager().getCurrentActivity();
				assertEquals("columnistNews", columnist.channelName);
				ListView articles = (ListView) columnist.findViewById(R.id.listView);
				Host.waitFor(() -> articles.getAdapter().getCount() == 4);
			}
		}
		// Back to 专栏 after another tab: each tab keeps its own activity, which still lists its articles.
		ListView articles = (ListView) Host.openTab(main, 3).findViewById(R.id.listView);
		// No wait here: the list must still hold its 4 articles from the earlier load.
		assertEquals(4, articles.getAdapter().getCount());

		tabs.setCurrentTab(0);
		// Resets the homepage so it has its 5 default groups, then waits for the last group to
		// load before deleting analyses.
		HomepageManager.getInstance().resetDefaults();
		list = (ExpandableListView) main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.newsList);
		Host.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(4) > 0);
		HomepageManager.getInstance().deleteItem("analyses");
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		// Menu item 0 brings back the deleted channel: 5 groups, with 深度分析 first again.
		Host.menu(main, R.id.menu_main_0);
		assertEquals(5, list.getExpandableListAdapter().getGroupCount());
		assertEquals("深度分析", Host.groupText(list, 0, R.id.channelNameView));

		Object before = ArticleRepository.getInstance().getCachedArticles("cnTechNews", ChannelType.kChannelTypeArticle);
		// Menu item 1 must at least reload cnTechNews. The wait ends when its cached answer is
		// replaced.
		Host.menu(main, R.id.menu_main_1);
		Host.awaitRefreshed("cnTechNews", ChannelType.kChannelTypeArticle, before);

		assertFalse(main.isFinishing());
		Host.menu(main, R.id.menu_main_2);
		// Menu item 2 finishes the main window.
		assertTrue(main.isFinishing());
	}
}
