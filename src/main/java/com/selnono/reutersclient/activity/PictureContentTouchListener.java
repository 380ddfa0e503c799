/*
 * Forwards every touch event on its view to a shared GestureDetector and returns the detector's
 * result, so the gesture listener decides whether the touch counts as handled.
 */
package com.selnono.reutersclient.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PictureContentTouchListener implements View.OnTouchListener {
	
	final PictureContentActivity activity;
	
	private final GestureDetector detector;
	
	PictureContentTouchListener(PictureContentActivity activity, GestureDetector detector) {
		this.activity = activity;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return detector.onTouchEvent(event);
	}
	
}
