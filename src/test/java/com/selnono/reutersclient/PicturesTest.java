/*
 * Checks the pictures-and-videos tab, tab 4. Two lists share the tab and a radio group switches
 * between them. Tapping a video starts one ACTION_VIEW intent for its mp4. The menu refresh
 * reloads the "40000" picture channel and the "2602" video channel. Tapping a picture item opens
 * PictureContentActivity, where swipes step through the gallery without wrapping and a tap toggles
 * the gallery and the caption. touch builds these gestures from x positions, always at y 100.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnono.reutersclient.activity.MainActivity;
import com.selnono.reutersclient.activity.PictureContentActivity;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.model.ChannelType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pictures and videos tab and the picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
	/**
	 * The first x is sent as ACTION_DOWN, the last as ACTION_UP and any in between as ACTION_MOVE,
	 * each 10 ms after the one before. For example, 300,200,100 is a 200 px swipe to the left, and
	 * 150,150 is a tap on one spot.
	 */
	private static void touch(View view, float... xs) {
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < xs.length; i++) {
			// With a single x only ACTION_DOWN is sent, because the index-0 test comes first.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, action, xs[i], 100, 0));
		}
	}

	private static String content(Activity activity) {
		return ((TextView) activity.findViewById(R.id.contentView)).getText().toString();
	}

	@Test
	public void picturesVideosAndTheViewer() throws Exception {
		MainActivity main = Host.openMain();
		Activity pav = Host.openTab(main, 4);
		final ExpandableListView pictures = (ExpandableListView) pav.findViewById(R.id.picturesView);
		final ExpandableListView videos = (ExpandableListView) pav.findViewById(R.id.videosView);
		// Both lists load in the background, so the test waits until each first group has its 3
		// rows.
		Host.waitFor(() -> pictures.getExpandableListAdapter().getChildrenCount(0) == 3
				&& videos.getExpandableListAdapter().getChildrenCount(0) == 3);
		assertEquals(6, pictures.getExpandableListAdapter().getGroupCount());
		assertEquals("精选图片", Host.groupText(pictures, 0, R.id.channelNameView));
		assertEquals(8, videos.getExpandableListAdapter().getGroupCount());
		assertEquals("最新视频", Host.groupText(videos, 0, R.id.channelNameView));
		View video = videos.getExpandableListAdapter().getChildView(0, 1, false, null, videos);
		assertEquals("最新视频2", ((TextView) video.findViewById(R.id.nameView)).getText().toString());

		RadioGroup tabs = (RadioGroup) pav.findViewById(R.id.radioGroup);
		// Checking the third radio button shows the video list and hides the pictures. Checking
		// the first one switches back.
		tabs.check(tabs.getChildAt(2).getId());
		assertEquals(View.VISIBLE, videos.getVisibility());
		assertEquals(View.GONE, pictures.getVisibility());
		Host.clickChild(videos, 0, 1);
		Intent play = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://videos.newsfeed.example/2602/1.mp4", play.getDataString());
		assertEquals("video/mp4", play.getType());
		// Nothing else may have been started by the tap, so a second nextStarted call must return
		// null.
		assertNull("one player for the item, not one per rendition", Host.nextStarted());
		tabs.check(tabs.getChildAt(0).getId());
		assertEquals(View.VISIBLE, pictures.getVisibility());

		Object before = ArticleRepository.getInstance().getCachedArticles("40000", ChannelType.kChannelTypePicture);
		Host.menu(pav, R.id.menu_main_pav_0);
		Host.awaitRefreshed("40000", ChannelType.kChannelTypePicture, before);
		before = ArticleRepository.getInstance().getCachedArticles("2602", ChannelType.kChannelTypeVideo);
		// The menu is picked a second time, and this time the wait is on the "2602" video channel.
		Host.menu(pav, R.id.menu_main_pav_0);
		Host.awaitRefreshed("2602", ChannelType.kChannelTypeVideo, before);

		// A picture item opens the viewer on its sources
		Host.clickChild(pictures, 0, 1);
		Intent intent = Host.nextStarted();
		assertEquals("精选图集2", new JSONObject(intent.getStringExtra("item")).getString("title"));
		// Starts the viewer from the intent the tap produced, so it gets the same "item" JSON.
		final PictureContentActivity viewer = Host.start(intent);
		Gallery gallery = (Gallery) viewer.findViewById(R.id.gallery);
		ImageSwitcher switcher = (ImageSwitcher) viewer.findViewById(R.id.switcher);
		assertEquals(3, gallery.getCount());
		// Looks the switcher up again on every pass and waits until its current image has a
		// drawable, since the image arrives in the background.
		Host.waitFor(() -> ((ImageView) ((ImageSwitcher) viewer.findViewById(R.id.switcher)).getCurrentView()).getDrawable() != null);
		assertEquals("精选图集2之1", content(viewer));

		// A leftward swipe moves the gallery selection forward: 0 to 1, then 1 to 2.
		touch(switcher, 300, 200, 100);
		assertEquals(1, gallery.getSelectedItemPosition());
		touch(switcher, 300, 200, 100);
		assertEquals(2, gallery.getSelectedItemPosition());
		// A third leftward swipe at the last index (2 of 3) leaves the selection where it is.
		touch(switcher, 300, 200, 100);
		assertEquals("no wrap past the end", 2, gallery.getSelectedItemPosition());
		// Two rightward swipes step back from 2 to 0.
		touch(switcher, 100, 200, 300);
		touch(switcher, 100, 200, 300);
		assertEquals("a swipe back reaches the first picture", 0, gallery.getSelectedItemPosition());

		// A tap shows the item title as the caption, hides the gallery and sets the up arrow. A
		// second tap shows the gallery again with the down arrow.
		touch(switcher, 150, 150);
		assertEquals("精选图集2", content(viewer));
		// getCreatedFromResId gives the resource id the drawable was built from, so the arrow
		// check compares resource ids.
		assertEquals(R.drawable.arrow_up, shadowOf(((ImageView) viewer.findViewById(R.id.arrowView)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, gallery.getVisibility());
		touch(switcher, 150, 150);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(R.drawable.arrow_down, shadowOf(((ImageView) viewer.findViewById(R.id.arrowView)).getDrawable()).getCreatedFromResId());

		// a destroyed pictures-and-videos screen hears of no more channel loads
		Host.destroyTab(main, "picture");
		// Both observers are registered after the destroy, so only later notices are counted.
		int[] pictureChanges = Host.countChanges(pictures.getExpandableListAdapter()::registerDataSetObserver);
		int[] videoChanges = Host.countChanges(videos.getExpandableListAdapter()::registerDataSetObserver);
		Object pictureBefore = ArticleRepository.getInstance().getCachedArticles("40000", ChannelType.kChannelTypePicture);
		before = ArticleRepository.getInstance().getCachedArticles("2602", ChannelType.kChannelTypeVideo);
		ArticleRepository.getInstance().fetch("40000", ChannelType.kChannelTypePicture, 10);
		ArticleRepository.getInstance().fetch("2602", ChannelType.kChannelTypeVideo, 10);
		Host.awaitRefreshed("40000", ChannelType.kChannelTypePicture, pictureBefore);
		Host.awaitRefreshed("2602", ChannelType.kChannelTypeVideo, before);
		assertEquals(0, pictureChanges[0] + videoChanges[0]);

		// an item without sources opens an empty viewer
		PictureContentActivity empty = Host.start(new Intent(Host.app(), PictureContentActivity.class).putExtra("item", "{\"title\":\"精选图集\"}"));
		assertEquals(0, ((Gallery) empty.findViewById(R.id.gallery)).getCount());
	}
}
