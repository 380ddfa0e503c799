/*
 * Robolectric tests of ImageLoadManager against a test server reached through Host. The first
 * checks that both caches fill and that a re-bound view keeps only its latest url's image. The
 * second checks the listener's order of calls for a download and for an HTTP 404.
 */
package com.image.loader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.selnono.reutersclient.Host;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image loader's caches, re-bound views and failures. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadManagerTest {
	private static final String A = "http://images.newsfeed.example/40000/0-0.png";
	private static final String B = "http://images.newsfeed.example/40000/0-1.png";

	private static Bitmap bitmap(ImageView view) {
		// Null when nothing has been set; otherwise the bitmap inside the drawable that
		// setImageBitmap installed.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void cachesAndReboundViews() throws Exception {
		Host.startApp();
		ImageLoadManager loader = ImageLoadManager.getInstance();
		// Both caches are on, so B's first load is written to disk and kept in memory.
		DisplayOptions cached = new DisplayOptionsBuilder().cacheInMemory().cacheOnDisk().build();
		final ImageView first = new ImageView(Host.app());
		loader.displayImage(B, first, cached);
		Host.waitFor(() -> first.getDrawable() != null);
		// Exactly one cache file, named by B's MD5, after the first download.
		assertTrue(new File(Host.app().getCacheDir(), "images").list().length == 1);

		// B now comes from memory at once; A, asked for first, arrives later and is not shown
		ImageView cell = new ImageView(Host.app());
		loader.displayImage(A, cell, cached);
		loader.displayImage(B, cell, cached);
		// The same object, not just equal pixels: B came from the memory cache synchronously,
		// before any wait.
		assertSame(bitmap(first), bitmap(cell));
		final ImageView other = new ImageView(Host.app());
		loader.displayImage(A, other, cached);
		// Once other shows A, A has been fetched; the sleep and idle then give any delivery queued
		// for cell its chance to run.
		Host.waitFor(() -> other.getDrawable() != null);
		Thread.sleep(300);
		Host.idleFor(10);
		// cell still shows B because its bound url is B, so deliver rejected A.
		assertSame(bitmap(first), bitmap(cell));
	}

	@Test
	public void listenerHearsCompleteAndFailure() throws Exception {
		Host.startApp();
		final StringBuilder heard = new StringBuilder();
		ImageLoadListener listener = new ImageLoadListener() {
			public void onLoadingStarted(String uri, View view) {
				heard.append("started ");
			}

			public void onLoadingFailed(String uri, View view, FailReason reason) {
				heard.append("failed ").append(reason.getCause().getMessage().startsWith("HTTP 404")).append(' ');
			}

			public void onLoadingComplete(String uri, View view, Bitmap image) {
				heard.append("complete ").append(image != null).append(' ');
			}

			public void onLoadingCancelled(String uri, View view) {
				heard.append("cancelled ");
			}
		};
		// No caches, so each load goes to the network.
		DisplayOptions plain = new DisplayOptionsBuilder().build();
		ImageLoadManager.getInstance().loadImage(A, plain, listener);
		Host.waitFor(() -> heard.toString().contains("complete"));
		// A url the server answers with 404, as the failure message checked below shows.
		ImageLoadManager.getInstance().loadImage("http://images.newsfeed.example/40000/0-9.png", plain, listener);
		Host.waitFor(() -> heard.toString().contains("failed"));
		// Each stage appends a word. The booleans check that the bitmap is present and that the
		// failure message names the 404.
		assertEquals("started complete true started failed true", heard.toString().trim());
	}
}
