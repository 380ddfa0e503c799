/*
 * Builds the views a ViewSwitcher swaps between on the picture screen: each is a new black-backed
 * ImageView that scales its image to fit inside without cropping and fills its FrameLayout parent
 * in both directions.
 */
package com.selnono.reutersclient.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class PictureContentViewFactory implements ViewSwitcher.ViewFactory{

	final PictureContentActivity activity;
	
	PictureContentViewFactory(PictureContentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public View makeView() {
		
		ImageView view = new ImageView(activity);
		view.setBackgroundColor(Color.BLACK);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		return view;
	}
	
}
