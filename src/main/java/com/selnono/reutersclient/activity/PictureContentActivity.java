/*
 * Full-screen picture viewer for one item passed as a JSON string in the "item" extra. onCreate
 * parses the item's "sources" array, falling back to an empty array on error, then builds an
 * ImageSwitcher with fade animations and a touch listener driven by a gesture listener, and a
 * Gallery backed by PictureContentAdapter. showItem renders one entry: either its headline or its
 * caption, chosen by showHeadline, with a matching arrow icon. It then asks ImageLoadManager to
 * load the entry's url, with the result going to PictureContentImageLoadListener. The listeners
 * receive this activity and use its package-visible fields.
 */
package com.selnono.reutersclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.DisplayOptions;
import com.image.loader.core.DisplayOptionsBuilder;
import com.image.loader.core.ImageLoadManager;
import com.selnono.reutersclient.R;
import com.selnono.reutersclient.util.ActivityStack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureContentActivity extends Activity {

	ImageSwitcher switcher;
	Gallery gallery;
	/**
	 * Built once in onCreate to cache loaded images both in memory and on disk, and reused by
	 * every showItem call.
	 */
	DisplayOptions displayOptions;
	/**
	 * True shows the headline with an up arrow; false, the default, shows the caption with a down
	 * arrow.
	 */
	boolean showHeadline;
	/**
	 * Never null once onCreate has run: a parse failure leaves an empty array, which makes
	 * onCreate skip the initial selection.
	 */
	JSONArray sources;

	private void setupGallery() {
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new PictureContentAdapter(this));
		gallery.setOnItemSelectedListener(new PictureContentItemSelectedListener(
				this));
	}

	/**
	 * Both fields are run through Html.fromHtml and trimmed, so markup and surrounding whitespace
	 * never reach the text view.
	 */
	final void showItem(int index) {
		JSONObject source = getItem(index);
		try {
			String headline = Html.fromHtml(source.getString("headline"))
					.toString().trim();
			String caption = Html.fromHtml(source.getString("caption"))
					.toString().trim();
			String text = showHeadline ? headline : caption;
			TextView contentView = (TextView) findViewById(R.id.contentView);
			contentView.setText(text);
			ImageView arrowView = (ImageView) findViewById(R.id.arrowView);
			arrowView.setImageResource(showHeadline ? R.drawable.arrow_up
					: R.drawable.arrow_down);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A separate try block, so a missing headline or caption does not stop the image from
		// loading, and a missing url does not undo the text already set.
		try {
			String url = source.getString("url");
			ImageLoadManager imageLoader = ImageLoadManager.getInstance();
			imageLoader.loadImage(url, displayOptions,
					new PictureContentImageLoadListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when index is outside sources or the entry is not a JSON object, because the
	 * JSONException is caught and printed here.
	 */
	final JSONObject getItem(int index) {
		JSONObject item = null;
		try {
			item = sources.getJSONObject(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	private void setupSwitcher() {
		switcher = (ImageSwitcher) findViewById(R.id.switcher);
		switcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		switcher.setFactory(new PictureContentViewFactory(this));
		GestureDetector gestureDetector = new GestureDetector(
				new PictureContentGestureListener(this));
		PictureContentTouchListener touchListener = new PictureContentTouchListener(
				this, gestureDetector);
		switcher.setOnTouchListener(touchListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		// Window features must be requested before setContentView, so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picture_content);
		// Made before any view setup, so it exists before a selection can lead to showItem.
		displayOptions = new DisplayOptionsBuilder().cacheInMemory().cacheOnDisk().build();
		Intent intent = getIntent();
		String itemString = intent.getStringExtra("item");
		JSONObject item;
		try {
			item = new JSONObject(itemString);
			sources = item.getJSONArray("sources");
		} catch (JSONException e) {
			e.printStackTrace();
			// On an unreadable extra the screen still opens, with an empty array instead of
			// failing in setup.
			sources = new JSONArray();
		}
		// The switcher is set up before the gallery, so it already exists when the gallery gets
		// its adapter and selection listener.
		setupSwitcher();
		setupGallery();
		// With no sources, nothing is selected and no item is shown.
		if (sources.length() > 0) {
			gallery.setSelection(0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.picture_content, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only order 0 acts, finishing all activities; any other item does nothing but is still
		// reported as handled.
		if (item.getOrder() == 0) {
			ActivityStack.finishAll();
		}
		return true;
	}
}
