/*
 * Single Robolectric run that follows the app through its screens until it settles, then renders
 * the last screen with native graphics and writes it to target as a PNG named after the activity
 * class.
 */
package com.selnono.reutersclient;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as the host (README: mvn test -Dtest=AppLauncher). It starts
 * the launcher activity, runs the main looper through the splash's delays, starts each activity
 * the app starts, and where the app waits for the user prints the screen and saves its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		Host.awaitServer();
		Activity screen = Host.launch();
		// The app waits for the user once 5 s of its clock pass with nothing new started.
		for (int quiet = 0; quiet < 50; quiet++) {
			Host.idleFor(100);
			Activity next = Host.follow();
			if (next != null) {
				screen = next;
				quiet = 0;
			}
		}

		View window = screen.getWindow().getDecorView();
		// Sized to the decor view's laid-out width and height, at four bytes per pixel.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File png = new File("target", screen.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so 100 only fills the quality argument.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: " + screen.getClass().getName() + " (" + png.getAbsolutePath() + ")");
	}
}
