package com.selnono.reutersclient.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Only the callback that receives a Bitmap acts; the other three ignore their events.
 */
class PictureContentImageLoadListener implements com.a.a.b.a.c {

	final PictureContentActivity activity;
	
	PictureContentImageLoadListener(PictureContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, com.a.a.b.a.a_2 failReason) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		
		// Replaces the switcher's current image with the received bitmap.
		activity.switcher.setImageDrawable(new BitmapDrawable(loadedImage));
	}

}
