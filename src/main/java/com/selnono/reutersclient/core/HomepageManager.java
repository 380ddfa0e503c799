/*
 * Keeps the ordered list of homepage channels (ChannelItem key, page index and page size) in
 * memory and persists it by Java serialization to a private app file. init must run first with a
 * Context: it seeds five default channels on first run and otherwise loads the saved list. Each
 * mutator either saves, which rewrites the file and then notifies ChangeListeners, or only
 * notifies when the caller defers saving. toggleItem removes a channel at once but adds one only
 * through a dialog whose listeners share a story-count array.
 */
package com.selnono.reutersclient.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.model.ChannelItem;
import com.selnono.reutersclient.util.ChannelTitles;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class HomepageManager {

	/**
	 * Raw Vector of ChannelItem, re-sorted by pageIndex after swaps. loadFromFile and
	 * resetDefaults replace the whole object, so a reference taken earlier from getItems() keeps
	 * pointing at the old list.
	 */
	private Vector items = new Vector();
	/**
	 * Set once by init; save and loadFromFile use it, so they need init to have run first.
	 */
	private Context context;
	/**
	 * ChangeListener objects, kept free of duplicates by addListener.
	 */
	private Vector listeners = new Vector();

	HomepageManager() {
	}

	public static HomepageManager getInstance() {
		return HomepageManagerHolder.instance;
	}

	private void notifyListeners() {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			ChangeListener changeListener = (ChangeListener) iterator.next();
			changeListener.onChanged();
		}
	}

	private void initHomepage() {
		// The flag defaults to true, so a missing preference counts as a first run; it is cleared
		// only after the defaults have been saved.
		if (AppPreferences.getInstance().getBoolean("first_run", true)) {
			resetDefaults();
			AppPreferences.getInstance().putBoolean("first_run", false);
		} else {
			loadFromFile();
		}
	}

	/**
	 * On any failure the exception is only printed and items keeps its previous contents; no
	 * listener is notified here, and each stream is closed separately in the finally block.
	 */
	private void loadFromFile() {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput("homepage_config");
			ois = new ObjectInputStream(fis);
			try {
				items = (Vector) ois.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (ois != null)
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Appends at the end: pageIndex is the size before the add, so a list of 5 items gives the new
	 * item index 5. save also notifies listeners.
	 */
	public ChannelItem addItem(String key, int pageSize) {
		ChannelItem item = new ChannelItem();
		item.key = key;
		item.pageSize = pageSize;
		item.pageIndex = items.size();
		items.add(item);
		save();
		return item;
	}

	public void init(Context context) {
		// Only the first call takes effect; later calls, even with another Context, are ignored.
		if (this.context == null) {
			this.context = context;
			initHomepage();
		}
	}

	/**
	 * Removal is immediate and saved. Adding opens a dialog whose story count starts at 4 and is
	 * held between 1 and 20 by the minus and plus buttons; the item is added only when the
	 * positive button is pressed.
	 */
	public void toggleItem(final Context context, final ImageButton homeImageButton,
			final String key) {
		final boolean hasItem = getInstance().hasItem(key);
		final String itemTitle = ChannelTitles.getArticleChannelTitle(key);
		if (hasItem) {
			getInstance().deleteItem(key);
			Toast.makeText(context, "\u201c" + itemTitle + "\u201d\u5df2\u4ece\u9996\u9875\u79fb\u9664", Toast.LENGTH_SHORT).show();
		} else {
			final View dialogContent = LayoutInflater.from(context).inflate(
					R.layout.dialog_homepage_add_item, null);
			// A one-element array lets the dialog's listeners share and change the same count
			// after this method returns.
			final int storyCount[] = new int[1];
			storyCount[0] = 4;
			final ImageButton minusButton = (ImageButton) dialogContent.findViewById(R.id.minusButton);
			final ImageButton plusButton = (ImageButton) dialogContent.findViewById(R.id.plusButton);
			final TextView storyCountView = (TextView) dialogContent.findViewById(R.id.storiesCountView);
			storyCountView.setText(String.valueOf(storyCount[0]));
			minusButton.setOnClickListener(new DecrementClickListener(this, storyCount,
					storyCountView));
			plusButton.setOnClickListener(new IncrementClickListener(this, storyCount,
					storyCountView));
			String alertTitle = "\u6dfb\u52a0\u201c" + itemTitle + "\u201d\u81f3\u9996\u9875";
			new AlertDialog.Builder(context).setTitle(alertTitle).setView(dialogContent)
					.setPositiveButton("\u786e\u5b9a", new ConfirmAddListener(this, key,
							homeImageButton, context, storyCount, itemTitle))
					.setNegativeButton("\u53d6\u6d88", new CancelAddListener(this)).create().show();
		}
		// The icon shows membership after this tap; an add waits for the dialog's confirmation.
		homeImageButton.setImageDrawable(context.getResources().getDrawable(
				getInstance().hasItem(key) ? R.drawable.icon_home_remove_1 : R.drawable.icon_home_add));
	}

	/**
	 * With save true the change is persisted and listeners are notified; with false listeners are
	 * only notified and the file stays stale until a later save.
	 */
	public void updatePageSize(ChannelItem item, int i, boolean save) {
		item.pageSize = i;
		if (save) {
			save();
		} else {
			notifyListeners();
		}
	}

	/**
	 * Exchanges the two pageIndex values, then sorts the Vector by pageIndex so the list order
	 * follows: indices 1 and 3 become 3 and 1 and the two items trade places.
	 */
	public void swapItems(ChannelItem fromItem, ChannelItem toItem, boolean shouldSave) {
		int fromItemPos = fromItem.pageIndex;
		int toItemPos = toItem.pageIndex;
		fromItem.pageIndex = toItemPos;
		toItem.pageIndex = fromItemPos;
		Collections.sort(items, new PositionComparator(this));
		if (shouldSave) {
			save();
		} else {
			notifyListeners();
		}
	}

	public void addListener(ChangeListener listener) {
		// Null and already registered listeners are ignored.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Removes only the first item with that key; the remaining items keep their pageIndex values
	 * without renumbering.
	 */
	public void removeItem(String key, boolean shouldSave) {
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			ChannelItem item = (ChannelItem) iterator.next();
			if (item.key.equals(key)) {
				items.remove(item);
				if (shouldSave) {
					save();
				} else {
					notifyListeners();
				}
				// Stopping right after the remove keeps the iterator from advancing over the
				// modified Vector, which would throw ConcurrentModificationException.
				break;
			}
		}
	}

	/**
	 * Linear scan comparing keys with equals.
	 */
	public boolean hasItem(String key) {
		for (Object item : items) {
			ChannelItem channelItem = (ChannelItem) item;
			if (channelItem.key.equals(key)) return true;
		}
		return false;
	}

	public void resetDefaults() {
		// A fresh Vector replaces the current one; the five defaults get indices 0 to 4 and a page
		// size of 4 each.
		items = new Vector();
		ChannelItem analysesItem = new ChannelItem();
		analysesItem.key = "analyses";
		analysesItem.pageIndex = 0;
		analysesItem.pageSize = 4;

		items.add(analysesItem);
		ChannelItem chinaNewsItem = new ChannelItem();
		chinaNewsItem.key = "chinaNews";
		chinaNewsItem.pageIndex = 1;
		chinaNewsItem.pageSize = 4;
		items.add(chinaNewsItem);
		ChannelItem topNewsItem = new ChannelItem();
		topNewsItem.key = "CNTopGenNews";
		topNewsItem.pageIndex = 2;
		topNewsItem.pageSize = 4;
		items.add(topNewsItem);
		ChannelItem bizNewsItem = new ChannelItem();
		bizNewsItem.key = "cnIntlBizNews";
		bizNewsItem.pageIndex = 3;
		bizNewsItem.pageSize = 4;
		items.add(bizNewsItem);
		ChannelItem techNewsItem = new ChannelItem();
		techNewsItem.key = "cnTechNews";
		techNewsItem.pageIndex = 4;
		techNewsItem.pageSize = 4;
		items.add(techNewsItem);
		save();
	}

	public void deleteItem(String key) {
		removeItem(key, true);
	}

	public Vector getItems() {
		return items;
	}

	public void reload() {
		// Listeners are notified even when the read failed and items is unchanged.
		loadFromFile();
		notifyListeners();
	}

	public void save() {
		FileOutputStream fos = null;
		try {
			// The file is replaced, not appended to.
			fos = context.openFileOutput("homepage_config", Context.MODE_PRIVATE);
			try {
				// Serializes into memory first, then writes the whole byte array to the file in
				// one call.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(items);
				oos.flush();
				fos.write(baos.toByteArray());
				fos.flush();
				baos.close();
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Listeners are notified even when the write failed.
		notifyListeners();
	}
}
