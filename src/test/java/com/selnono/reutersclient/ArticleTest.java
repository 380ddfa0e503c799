/*
 * Starts the article screen with one JSON item in the item extra, checks the title, time, body and
 * image it shows, then walks every item of its options menu.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnono.reutersclient.activity.ArticleContentActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The article view and its share menu. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
	/**
	 * The title carries bold tags and the body a paragraph tag, so the text checks below show that
	 * markup is stripped for display; sources holds one image.
	 */
	private static final String ITEM = "{\"title\":\"<b>央行开展逆回购操作</b>\",\"published\":\"2026-12-14T03:04:05Z\","
			+ "\"link\":\"http://news.newsfeed.example/115/1.html\",\"description\":\"d\","
			+ "\"body\":{\"text\":\"<p>正文第一段</p>\"},"
			+ "\"sources\":[{\"medium\":\"image\",\"url\":\"http://images.newsfeed.example/115/0-0.png\",\"headline\":\"h\",\"caption\":\"c\"}]}";

	private static String text(ArticleContentActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsArticleAndSharesIt() throws Exception {
		Host.startApp();
		Intent intent = new Intent(Host.app(), ArticleContentActivity.class).putExtra("item", ITEM);
		final ArticleContentActivity article = Host.start(intent);
		assertEquals("央行开展逆回购操作", text(article, R.id.titleView));
		// The UTC time 03:04:05 is shown as 11:04:05, eight hours later, so this check depends on
		// the zone the screen formats in.
		assertEquals("2026-12-14 11:04:05", text(article, R.id.timeView));
		assertEquals("正文第一段", text(article, R.id.contentView));
		// The source image arrives asynchronously, so the test waits for the drawable.
		Host.waitFor(() -> ((ImageView) article.findViewById(R.id.imageView)).getDrawable() != null);

		Host.menu(article, R.id.menu_article_content_0);
		// Menu item 0 sends by logging. The last message under this tag ends with the raw title,
		// tags kept, then the link.
		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("WXAPI");
		assertTrue(sent.get(sent.size() - 1).msg.endsWith(": <b>央行开展逆回购操作</b> http://news.newsfeed.example/115/1.html"));

		String[] pages = {"http://service.weibo.com/share/share.php?title=", "http://sns.qzone.qq.com/cgi-bin/qzshare/cgi_qzshare_onekey?url=",
				"http://share.v.t.qq.com/index.php?c=share&a=index&title=", "http://share.renren.com/share/buttonshare.do?link="};
		// Items 1 to 4 pair with pages[0] to pages[3].
		int[] items = {R.id.menu_article_content_1, R.id.menu_article_content_2, R.id.menu_article_content_3, R.id.menu_article_content_4};
		for (int i = 0; i < 4; i++) {
			Host.menu(article, items[i]);
			Intent view = Host.nextStarted();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertTrue(view.getDataString(), view.getDataString().startsWith(pages[i]));
			// The link appears URL-encoded inside the share url, with ':' as %3A and '/' as %2F.
			assertTrue(view.getDataString().contains("http%3A%2F%2Fnews.newsfeed.example%2F115%2F1.html"));
		}

		// Item 5 closes the screen.
		Host.menu(article, R.id.menu_article_content_5);
		assertTrue(article.isFinishing());
	}
}
