/*
 * Exercises the columnist tab, index 3 of the main screen: its first load behind a progress
 * dialog, opening an article, a menu refresh, and that a destroyed tab no longer reacts to
 * refreshes of its channel.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;

import com.selnono.reutersclient.activity.ArticleContentActivity;
import com.selnono.reutersclient.activity.MainActivity;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.model.ChannelType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The columnist tab. */
@RunWith(RobolectricTestRunner.class)
public class ColumnistTest {
	@Test
	public void columnistArticlesBehindALoadingDialog() throws Exception {
		MainActivity main = Host.openMain();
		Activity columnist = Host.openTab(main, 3);
		final ListView list = (ListView) columnist.findViewById(R.id.listView);
		// The dialog is captured as soon as it appears, so later checks can tell it apart from the
		// refresh's dialog.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		final Dialog loading = ShadowDialog.getLatestDialog();
		Host.waitFor(() -> list.getAdapter().getCount() == 4);
		// Once four rows are present the dialog is already closed, so the dismissal comes with the
		// data.
		assertFalse(loading.isShowing());

		// Position 2, id 2. The started intent carries that row's article as JSON in the item
		// extra.
		list.performItemClick(null, 2, 2);
		Intent intent = Host.nextStarted();
		assertEquals(ArticleContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("专栏：从库存周期看经济拐点", new JSONObject(intent.getStringExtra("item")).getString("title"));

		Host.menu(columnist, R.id.menu_single_channel_0);
		// The refresh shows a new dialog object, and the test waits until it closes; the row count
		// stays 4.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != loading);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(4, list.getAdapter().getCount());

		// a destroyed columnist screen hears of no more loads of its channel
		Host.destroyTab(main, "columnist");
		int[] changes = Host.countChanges(list.getAdapter()::registerDataSetObserver);
		// The cached articles from before the refresh, given to Host so it can wait for the
		// refresh to land before the count is read.
		Object before = ArticleRepository.getInstance().getCachedArticles("columnistNews", ChannelType.kChannelTypeArticle);
		ArticleRepository.getInstance().refresh("columnistNews", ChannelType.kChannelTypeArticle);
		Host.awaitRefreshed("columnistNews", ChannelType.kChannelTypeArticle, before);
		assertEquals(0, changes[0]);
	}
}
