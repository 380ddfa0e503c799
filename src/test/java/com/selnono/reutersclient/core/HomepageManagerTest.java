/*
 * Checks HomepageManager, the ordered list of homepage channels with a page size each;
 * AppPreferences.init must run first. The first init writes five defaults, and later managers read
 * the stored list back. deleteItem and addItem persist at once. Edits made with the save flag
 * false stay in memory until save() and are dropped by reload(). Edits keep pageIndex equal to
 * position and notify listeners.
 */
package com.selnono.reutersclient.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnono.reutersclient.Host;
import com.selnono.reutersclient.model.ChannelItem;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The homepage list: defaults, edits, and what is kept in "homepage_config". */
@RunWith(RobolectricTestRunner.class)
public class HomepageManagerTest {
	/**
	 * Renders the list as key:pageSize pairs in order, so one string comparison checks both order
	 * and sizes.
	 */
	private static String keys(HomepageManager manager) {
		StringBuilder keys = new StringBuilder();
		for (Object item : manager.getItems()) {
			keys.append(((ChannelItem) item).key).append(':').append(((ChannelItem) item).pageSize).append(' ');
		}
		return keys.toString().trim();
	}

	@Test
	public void firstRunWritesDefaultsLaterRunsReadTheFile() {
		AppPreferences.getInstance().init(Host.app());
		HomepageManager first = new HomepageManager();
		first.init(Host.app());
		// With no stored list yet, init writes these five defaults, each at page size 4.
		assertEquals("analyses:4 chinaNews:4 CNTopGenNews:4 cnIntlBizNews:4 cnTechNews:4", keys(first));
		first.deleteItem("chinaNews");
		first.addItem("fundsNews", 7);

		HomepageManager later = new HomepageManager();
		later.init(Host.app());
		assertEquals("analyses:4 CNTopGenNews:4 cnIntlBizNews:4 cnTechNews:4 fundsNews:7", keys(later));

		// unsaved edits are dropped by reload; saved ones are read back
		ChannelItem funds = (ChannelItem) later.getItems().get(4);
		later.updatePageSize(funds, 2, false);
		// reload reads the stored list back, so the page size set to 2 without saving returns to
		// 7.
		later.reload();
		assertEquals(7, ((ChannelItem) later.getItems().get(4)).pageSize);
		later.swapItems((ChannelItem) later.getItems().get(0), (ChannelItem) later.getItems().get(1), false);
		later.save();
		assertEquals("CNTopGenNews:4 analyses:4 cnIntlBizNews:4 cnTechNews:4 fundsNews:7", keys(later));
		HomepageManager again = new HomepageManager();
		again.init(Host.app());
		assertEquals(keys(later), keys(again));
	}

	@Test
	public void editsNotifyListenersAndKeepOrder() {
		AppPreferences.getInstance().init(Host.app());
		HomepageManager manager = new HomepageManager();
		manager.init(Host.app());
		manager.resetDefaults();
		final int[] changes = {0};
		manager.addListener(new ChangeListener() {
			public void onChanged() {
				changes[0]++;
			}
		});
		Vector items = manager.getItems();
		manager.swapItems((ChannelItem) items.get(3), (ChannelItem) items.get(4), false);
		assertEquals("analyses:4 chinaNews:4 CNTopGenNews:4 cnTechNews:4 cnIntlBizNews:4", keys(manager));
		assertEquals(3, ((ChannelItem) manager.getItems().get(3)).pageIndex);
		manager.updatePageSize((ChannelItem) manager.getItems().get(0), 9, false);
		assertEquals(9, ((ChannelItem) manager.getItems().get(0)).pageSize);
		manager.removeItem("nothing", true);
		// Two notices so far, from the swap and the page size change; removing a key not in the
		// list adds none.
		assertEquals("removing a missing key changes nothing", 2, changes[0]);
		manager.removeItem("chinaNews", false);
		assertFalse(manager.hasItem("chinaNews"));
		ChannelItem added = manager.addItem("bondsNews", 3);
		// After the removal four items remain, so the new item takes index 4, the end of the list.
		assertEquals(4, added.pageIndex);
		assertTrue(manager.hasItem("bondsNews"));
		assertEquals(4, changes[0]);
	}
}
