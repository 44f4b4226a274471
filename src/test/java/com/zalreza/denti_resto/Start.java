/*
 * Finds the launcher activity from the package manager's launch intent and runs it through its
 * lifecycle. It then draws the window's decor view into a bitmap and writes that bitmap as a PNG.
 */
package com.zalreza.denti_resto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The app's start, not a test (mvn test skips it): `mvn -q test -Dtest=Start` launches the
 * manifest's launcher activity through its lifecycle on the tablet-sized landscape screen that
 * robolectric.properties sets, and saves its window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
		// the next line would then throw NullPointerException.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		View window = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
		// The size comes from the laid-out decor view. A zero width or height would make
		// createBitmap throw IllegalArgumentException.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory, and the target folder must already exist
		// or FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The chart screen is drawn in target/start.png");
	}
}
