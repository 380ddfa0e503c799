/*
 * Process-wide store of the stock history. It is read from its private file once, on the first
 * init, and the whole file is rewritten after each saveByRic. saveByName only remembers a display
 * name for the next saveByRic that passes the very same quote object, so the name call must come
 * first. Listeners are told after either save, on the caller's thread.
 */
package com.selnono.reutersclient.core;

import android.content.Context;

import com.selnono.reutersclient.model.NewsEntry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

/**
 * The stock browsing history and the last quote of each stock. Entries are NewsEntry objects with
 * guid = ric, link = display name and rawJson = the quote, newest first, kept in the private file
 * "stock_history".
 */
public class QuoteCache {
	private Context context;
	/**
	 * Newest first. getEntries hands out this Vector itself, and load replaces it, so a list taken
	 * before init is not the loaded one.
	 */
	private Vector entries = new Vector();
	private Vector listeners = new Vector();
	/**
	 * Name and quote from the latest saveByName; saveByRic matches the quote by identity.
	 */
	private String lastName;
	private JSONObject lastNamedQuote;

	QuoteCache() {
	}

	public static QuoteCache getInstance() {
		return QuoteCacheHolder.instance;
	}

	/**
	 * Only the first context is kept; it reads back the history written before.
	 */
	public void init(Context context) {
		if (this.context == null) {
			this.context = context;
			load();
		}
	}

	public void addListener(RefreshListener listener) {
		// Null and duplicates are ignored, so each listener hears each save once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(RefreshListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Remembers the display name that saveByRic gives the same quote.
	 */
	public void saveByName(String name, JSONObject quote) {
		lastName = name;
		lastNamedQuote = quote;
		notifyListeners();
	}

	/**
	 * Puts the stock at the head of the history, named by the name saved with the same quote, and
	 * drops the oldest entries past the STOCK_HISTORY_COUNT preference.
	 */
	public void saveByRic(String ric, JSONObject quote) {
		// Identity, not equals. saveByName(X, q) then saveByRic(r, q) names the entry X, while
		// saveByRic(r, q2), with q2 an equal but different object, names it r.
		String name = quote == lastNamedQuote ? lastName : ric;
		NewsEntry entry = new NewsEntry(ric, name, quote.toString());
		// Removes any entry equal to the new one, as NewsEntry.equals decides, before the new one
		// goes to the front.
		entries.remove(entry);
		entries.add(0, entry);
		int max = AppPreferences.getInstance().getInt(AppPreferences.STOCK_HISTORY_COUNT_KEY, AppPreferences.STOCK_HISTORY_COUNT);
		// Trims from the tail. With a max of 3 and four entries, the oldest is dropped; a max of 0
		// empties the history.
		while (entries.size() > max) {
			entries.remove(entries.size() - 1);
		}
		save();
		notifyListeners();
	}

	/**
	 * The last quote kept with this ric's history entry, or null.
	 */
	public JSONObject getQuote(String ric) {
		// Probe entry carrying only the ric; whether it matches depends on NewsEntry.equals.
		int index = entries.indexOf(new NewsEntry(ric, null, null));
		return index < 0 ? null : ((NewsEntry) entries.get(index)).toJsonObject();
	}

	public List getEntries() {
		return entries;
	}

	private void notifyListeners() {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			((RefreshListener) iterator.next()).onRefresh();
		}
	}

	private void load() {
		try {
			// Any failure, such as a missing file or unreadable data, leaves the history as it was
			// before the call.
			ObjectInputStream ois = new ObjectInputStream(context.openFileInput("stock_history"));
			try {
				entries = (Vector) ois.readObject();
			} finally {
				ois.close();
			}
		} catch (Exception e) {
			// no history yet
		}
	}

	private void save() {
		try {
			// MODE_PRIVATE replaces the file with the whole list each time.
			ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput("stock_history", Context.MODE_PRIVATE));
			try {
				oos.writeObject(entries);
			} finally {
				oos.close();
			}
		} catch (IOException e) {
			// A failed write is only printed; the in-memory history keeps the change.
			e.printStackTrace();
		}
	}
}
