/*
 * Turns gestures on the picture screen into gallery navigation and a headline toggle. A fling
 * steps the gallery selection one item within bounds, and a single tap flips the activity's
 * showHeadline flag, calls showItem for the selected position and hides the gallery while
 * headlines are shown.
 */
package com.selnono.reutersclient.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PictureContentGestureListener extends GestureDetector.SimpleOnGestureListener{
	
	final PictureContentActivity activity;
	
	PictureContentGestureListener(PictureContentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onDown(MotionEvent event) {

		// Returning true here lets GestureDetector go on to report flings and taps for this
		// gesture.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		int position = activity.gallery.getSelectedItemPosition();
		// A negative horizontal velocity means a leftward swipe and moves forward; zero does
		// nothing.
		if (velocityX < 0) {
			// Keeps the selection within 0 to count-1; with 5 items, a leftward fling at position
			// 4 does nothing.
			if (position < activity.gallery.getCount() - 1) {
				activity.gallery.setSelection(position + 1);
			}
		} else if (velocityX > 0) {
			if (position > 0) {
				activity.gallery.setSelection(position - 1);
			}
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		
		// The flag is flipped before showItem is called, so showItem sees the new value.
		activity.showHeadline = !activity.showHeadline;
		
		int position = activity.gallery.getSelectedItemPosition();
		
		activity.showItem(position);
		
		activity.gallery.setVisibility(activity.showHeadline ? View.GONE : View.VISIBLE);
		// Returns false, so the tap is not reported as consumed.
		return false;
	}
	
}
