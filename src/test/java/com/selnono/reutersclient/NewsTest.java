/*
 * Checks the news tab, tab 1. It has 12 groups, and group 0 holds 11 latest articles. chinaNews
 * shows 4 articles plus a more row that expands and collapses the group. companyNews has only 3
 * articles. Each group header has a button that adds a channel to the homepage through a
 * story-count dialog, or removes a channel that is already there. The menu refresh and the silence
 * of a destroyed screen are also checked.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selnono.reutersclient.activity.MainActivity;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.model.ChannelItem;
import com.selnono.reutersclient.model.ChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The news tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	@Test
	public void latestNewsChannelCapsAndHomepageButtons() throws Exception {
		MainActivity main = Host.openMain();
		final ExpandableListView list = (ExpandableListView) Host.openTab(main, 1).findViewById(R.id.newsList);
		final ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Articles load in the background, so the test waits for group 0's 11 rows before reading
		// any of them.
		Host.waitFor(() -> adapter.getChildrenCount(0) == 11);
		assertEquals(12, adapter.getGroupCount());
		View first = adapter.getChildView(0, 0, false, null, list);
		assertEquals("国务院部署稳就业新举措", ((TextView) first.findViewById(R.id.articleNameView)).getText().toString());
		// Each article's time line begins with the source channel's name.
		assertTrue(((TextView) first.findViewById(R.id.articleTimeView)).getText().toString().startsWith("中国新闻 2026-12-14"));

		// chinaNews: 6 articles, 4 shown and the more row; the row toggles init + expand
		assertEquals("中国新闻", Host.groupText(list, 1, R.id.channelNameView));
		// 5 children means 4 shown articles plus the more row.
		assertEquals(5, adapter.getChildrenCount(1));
		Button more = (Button) adapter.getChildView(1, 4, true, null, list).findViewById(R.id.moreButton);
		assertEquals("展开头条", more.getText().toString());
		// Expanding shows all 6 articles plus the more row, which makes 7. The button moves to
		// child 6 and now reads 更少, and clicking it again brings the count back to 5.
		more.performClick();
		assertEquals(7, adapter.getChildrenCount(1));
		more = (Button) adapter.getChildView(1, 6, true, null, list).findViewById(R.id.moreButton);
		assertEquals("更少", more.getText().toString());
		more.performClick();
		assertEquals(5, adapter.getChildrenCount(1));

		// companyNews holds 3 articles: its more row comes right after them and has its own view type
		assertEquals(4, adapter.getChildrenCount(4));
		// Child type 1 marks the more row at child index 3, right after the 3 articles.
		assertEquals(1, ((BaseExpandableListAdapter) adapter).getChildType(4, 3));

		// companyNews is not on the homepage: its button asks for a story count and adds it
		assertFalse(HomepageManager.getInstance().hasItem("companyNews"));
		adapter.getGroupView(4, true, null, list).findViewById(R.id.addOrRemoveToHomeButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// From a start of 4, three plus presses and one minus press give 6, the page size that is
		// saved.
		for (int i = 0; i < 3; i++) {
			dialog.findViewById(R.id.plusButton).performClick();
		}
		dialog.findViewById(R.id.minusButton).performClick();
		assertEquals("6", ((TextView) dialog.findViewById(R.id.storiesCountView)).getText().toString());
		Host.answer(AlertDialog.BUTTON_POSITIVE);
		// The new channel is appended at the end of the homepage items.
		ChannelItem added = (ChannelItem) HomepageManager.getInstance().getItems().lastElement();
		assertEquals("companyNews", added.key);
		assertEquals(6, added.pageSize);
		assertEquals("“公司新闻”已添加至首页", ShadowToast.getTextOfLatestToast());

		// chinaNews is on the homepage: its button removes it
		adapter.getGroupView(1, true, null, list).findViewById(R.id.addOrRemoveToHomeButton).performClick();
		assertFalse(HomepageManager.getInstance().hasItem("chinaNews"));
		assertEquals("“中国新闻”已从首页移除", ShadowToast.getTextOfLatestToast());

		Object before = ArticleRepository.getInstance().getCachedArticles("newsMaker", ChannelType.kChannelTypeArticle);
		// The menu belongs to the current tab activity, not MainActivity. Its refresh must at
		// least reload newsMaker.
		Host.menu(main.getLocalActivityManager().getCurrentActivity(), R.id.menu_main_news_0);
		Host.awaitRefreshed("newsMaker", ChannelType.kChannelTypeArticle, before);

		// a destroyed news screen hears of no more channel loads or homepage changes
		Host.destroyTab(main, "news");
		int[] changes = Host.countChanges(adapter::registerDataSetObserver);
		// Two triggers follow the destroy: a homepage change, then a newsMaker load.
		HomepageManager.getInstance().deleteItem("companyNews");
		before = ArticleRepository.getInstance().getCachedArticles("newsMaker", ChannelType.kChannelTypeArticle);
		ArticleRepository.getInstance().refresh("newsMaker", ChannelType.kChannelTypeArticle);
		Host.awaitRefreshed("newsMaker", ChannelType.kChannelTypeArticle, before);
		assertEquals(0, changes[0]);
	}
}
