/*
 * Drives the homepage tab's edit mode from start to finish. A group's setting button opens the
 * edit list. Rows are then removed, moved and resized, and the test checks that Cancel brings back
 * the saved list. Save must write a Java-serialized Vector of ChannelItem to homepage_config. Back
 * must leave edit mode both from the tab and from the main window. The row helpers read the
 * editList field, so they work only after the test has assigned it.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnono.reutersclient.activity.MainActivity;
import com.selnono.reutersclient.activity.MainHomePageActivity;
import com.selnono.reutersclient.model.ChannelItem;

import java.io.ObjectInputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing the homepage. */
@RunWith(RobolectricTestRunner.class)
public class HomepageEditTest {
	/**
	 * Assigned once the homepage tab is open. Before that, row and rowText would fail on a null
	 * list.
	 */
	private ListView editList;

	/**
	 * Asks the adapter for a new view with no view to recycle, so every call reflects the
	 * adapter's data at that moment. A click on the returned view acts on that row's current
	 * entry.
	 */
	private View row(int i) {
		return editList.getAdapter().getView(i, null, editList);
	}

	private String rowText(int i, int viewId) {
		return ((TextView) row(i).findViewById(viewId)).getText().toString();
	}

	@Test
	public void editRowsThenCancelOrSave() throws Exception {
		MainActivity main = Host.openMain();
		// Right after openMain, the homepage is the main window's current tab activity, which is
		// what this cast relies on.
		MainHomePageActivity home = (MainHomePageActivity) main.getLocalActivityManager().getCurrentActivity();
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.newsList);
		editList = (ListView) home.findViewById(R.id.editView);

		// the second group's setting button enters edit mode with that channel marked
		list.getExpandableListAdapter().getGroupView(1, true, null, list).findViewById(R.id.settingButton).performClick();
		assertTrue(home.editMode);
		assertEquals(View.VISIBLE, home.findViewById(R.id.editParentLayout).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		// Only row 1 is marked, because the setting button pressed belongs to group 1.
		assertFalse(row(0).findViewById(R.id.editCellLayout).isSelected());
		assertTrue(row(1).findViewById(R.id.editCellLayout).isSelected());

		// Removing the first row takes the count from 5 to 4, and 中国新闻 moves up to row 0.
		row(0).findViewById(R.id.removeFromHomePageButton).performClick();
		assertEquals(4, editList.getAdapter().getCount());
		assertEquals("中国新闻", rowText(0, R.id.channelNameDispTextView));
		// Moving row 0 down swaps it with row 1, so 头条新闻 comes first.
		row(0).findViewById(R.id.moveChannelDownButton).performClick();
		assertEquals("头条新闻", rowText(0, R.id.channelNameDispTextView));
		assertEquals("中国新闻", rowText(1, R.id.channelNameDispTextView));
		// Moving the first row up leaves the order unchanged.
		row(0).findViewById(R.id.moveChannelUpButton).performClick();
		assertEquals("头条新闻", rowText(0, R.id.channelNameDispTextView));
		// Moving row 1 up swaps the two rows back.
		row(1).findViewById(R.id.moveChannelUpButton).performClick();
		assertEquals("中国新闻", rowText(0, R.id.channelNameDispTextView));
		// Row 3 is the last of 4 rows, so moving it down does not wrap and 科技 stays last.
		row(3).findViewById(R.id.moveChannelDownButton).performClick();
		assertEquals("科技", rowText(3, R.id.channelNameDispTextView));
		// The assertions that follow expect the story count to stop at 20 and at 1 rather than
		// pass them, after 20 plus presses and 25 minus presses.
		for (int i = 0; i < 20; i++) {
			row(0).findViewById(R.id.storiesCountPlusButton).performClick();
		}
		assertEquals("20", rowText(0, R.id.storiesCountView));
		for (int i = 0; i < 25; i++) {
			row(1).findViewById(R.id.storiesCountMinusButton).performClick();
		}
		assertEquals("1", rowText(1, R.id.storiesCountView));

		// 取消 reloads the saved list
		home.findViewById(R.id.editCancelButton).performClick();
		// After Cancel, the list is back to 5 groups and row 1 reads 4 again, so both the removal
		// and the minus presses were dropped.
		assertFalse(home.editMode);
		assertEquals(5, list.getExpandableListAdapter().getGroupCount());
		assertEquals("4", ((TextView) row(1).findViewById(R.id.storiesCountView)).getText().toString());

		// 保存 writes the edited list to homepage_config
		list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.settingButton).performClick();
		// Swapping the first two rows turns the default order analyses, chinaNews into chinaNews,
		// analyses, which is what the saved keys show.
		row(0).findViewById(R.id.moveChannelDownButton).performClick();
		// One minus press on the last row takes its page size from 4 to 3, which is the value read
		// back from saved index 4.
		row(4).findViewById(R.id.storiesCountMinusButton).performClick();
		home.findViewById(R.id.editSaveButton).performClick();
		assertFalse(home.editMode);
		// The file is read right after the click with no looper run in between, so the save has to
		// be finished when the click returns.
		ObjectInputStream in = new ObjectInputStream(Host.app().openFileInput("homepage_config"));
		Vector saved = (Vector) in.readObject();
		in.close();
		assertEquals("chinaNews", ((ChannelItem) saved.get(0)).key);
		assertEquals("analyses", ((ChannelItem) saved.get(1)).key);
		assertEquals(3, ((ChannelItem) saved.get(4)).pageSize);
		// The homepage list itself must shrink group 4 to the new page size of 3 once its reload
		// has been delivered.
		Host.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(4) == 3);

		// Back leaves edit mode, in the tab and from the main window
		list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.settingButton).performClick();
		// Back is dispatched first to the tab activity, then (below) to the main window.
		Host.back(home);
		assertFalse(home.editMode);
		list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.settingButton).performClick();
		Host.back(main);
		assertFalse(home.editMode);
		// Leaving edit mode from the main window must also show the news list again.
		assertEquals(View.VISIBLE, list.getVisibility());
	}
}
