/*
 * Image load callback for the picture screen that only acts on success, wrapping the loaded bitmap
 * in a BitmapDrawable and handing it to the activity's switcher. Cancelled, started and failed
 * loads are ignored, so the switcher keeps whatever it showed before.
 */
package com.selnono.reutersclient.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.image.loader.core.FailReason;
import com.image.loader.core.ImageLoadListener;

class PictureContentImageLoadListener implements ImageLoadListener {

	final PictureContentActivity activity;
	
	PictureContentImageLoadListener(PictureContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		activity.switcher.setImageDrawable(new BitmapDrawable(loadedImage));
	}

}
