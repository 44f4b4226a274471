/*
 * Tests photo intake and comparison. Camera and gallery results are faked by writing small
 * solid-colour images to the cache directory and handing them back as activity results; the tests
 * then check the files saved in the patient's picture folder, the grid count, and that the compare
 * checkbox collects two tapped positions and opens the comparison screen. There a pinch on one
 * TouchImageView and a drag on the other must leave both with the same matrix.
 */
package com.zalreza.denti_resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	/**
	 * Two distinct solid colours, so the comparison can tell which photo landed in which view.
	 */
	private static final int CAMERA_COLOUR = 0xFF802020;
	private static final int GALLERY_COLOUR = 0xFF208020;

	@Test
	public void cameraAndGalleryPhotosAreStampedIntoThePatientsFolderAndShown() throws IOException {
		MainActivity activity = bobWithTwoPhotos();
		// The folder is named by the patient's name followed by their id.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Denti-Implants/Bob1");
		// Saved names are the picked file's name prefixed with the patient's id, and both files,
		// whatever their extension, must start with the JPEG marker.
		for (String name : new String[] { "1cam.jpg", "1gal.png" }) {
			File saved = new File(folder, name);
			try (FileInputStream in = new FileInputStream(saved)) {
				assertEquals(name + " is a JPEG", 0xFFD8, in.read() << 8 | in.read());
			}
			// the logo, a tenth of the width, goes at (40, 35): its middle is at (60, 55)
			Bitmap stamped = BitmapFactory.decodeFile(saved.getPath());
			// Each channel may be off by 24, since JPEG saving shifts colours slightly.
			assertClose(0xFF00ABBE, stamped.getPixel(60, 55));
		}
		assertEquals(2, grid(activity).getAdapter().getCount());
		App.tapRow(activity, "Bob");
		// Picking the patient again reloads the grid from the folder and must find the same two
		// photos.
		assertEquals(2, grid(activity).getAdapter().getCount());
	}

	@Test
	public void aCameraPhotoWithoutAPatientLeavesTheAppOpen() throws IOException {
		MainActivity activity = App.launch();
		activity.findViewById(R.id.take_picture).performClick();
		hand(activity, photo(activity, "cam.jpg", CAMERA_COLOUR, Bitmap.CompressFormat.JPEG));
		// The result arrives with no patient chosen, and the activity must stay open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aCameraThumbnailAndSeveralGalleryPicksAreSavedWithoutADataUri() throws IOException {
		MainActivity activity = App.launch();
		App.addPatient(activity, "Bob");
		App.tapRow(activity, "Bob");
		activity.findViewById(R.id.take_picture).performClick();
		Bitmap thumbnail = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		thumbnail.eraseColor(CAMERA_COLOUR);
		// A camera may return only a thumbnail bitmap in the "data" extra, with no Uri; it must be
		// saved too.
		Intent shot = new Intent().putExtra("data", thumbnail);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, shot);
		activity.findViewById(R.id.gallery).performClick();
		Intent picks = new Intent();
		// Several gallery picks come as ClipData items, one Uri each, with no data Uri on the
		// intent; both must be saved and shown.
		picks.setClipData(ClipData.newRawUri("", Uri.fromFile(photo(activity, "a.png", GALLERY_COLOUR, Bitmap.CompressFormat.PNG))));
		picks.getClipData().addItem(new ClipData.Item(Uri.fromFile(photo(activity, "b.png", GALLERY_COLOUR, Bitmap.CompressFormat.PNG))));
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picks);
		App.idle();
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Denti-Implants/Bob1");
		assertEquals(3, folder.list().length);
		assertEquals(3, grid(activity).getAdapter().getCount());
		assertTrue(new File(folder, "1a.png").length() > 0);
		assertTrue(new File(folder, "1b.png").length() > 0);
	}

	@Test
	public void aPhotoForAPatientWhoseFolderIsGoneMakesTheFolderAgain() throws IOException {
		MainActivity activity = App.launch();
		App.addPatient(activity, "Bob");
		App.tapRow(activity, "Bob");
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Denti-Implants/Bob1");
		// File.delete removes only an empty directory, so this also checks that picking the
		// patient left an empty folder.
		assertTrue(folder.delete());
		activity.findViewById(R.id.gallery).performClick();
		hand(activity, photo(activity, "gal.png", GALLERY_COLOUR, Bitmap.CompressFormat.PNG));
		assertTrue(new File(folder, "1gal.png").length() > 0);
		assertEquals(1, grid(activity).getAdapter().getCount());
	}

	@Test
	public void compareModeShowsAndHidesTheCompareButton() {
		MainActivity activity = App.launch();
		// before any patient is picked, when there is no photo grid yet
		activity.findViewById(R.id.ComparePhoto).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.CompareImages).getVisibility());
		activity.findViewById(R.id.ComparePhoto).performClick();
		App.addPatient(activity, "Bob");
		App.tapRow(activity, "Bob");
		activity.findViewById(R.id.ComparePhoto).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.CompareImages).getVisibility());
		activity.findViewById(R.id.ComparePhoto).performClick();
		// GONE, unlike the list's INVISIBLE, so the button takes no room while compare is off.
		assertEquals(View.GONE, activity.findViewById(R.id.CompareImages).getVisibility());
	}

	@Test
	public void twoTappedPhotosOpenTheComparisonWhoseViewsZoomAndPanTogether() throws IOException {
		// compared straight after they are taken, before the grid is read back from the folder
		MainActivity activity = bobWithTwoPhotos();
		activity.findViewById(R.id.ComparePhoto).performClick();
		App.idle();
		GridView grid = grid(activity);
		TextView ids = activity.findViewById(R.id.ImgIdTXT);
		// A single position must not start the comparison.
		ids.setText("0,");
		activity.findViewById(R.id.CompareImages).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		ids.setText("");
		// Grid order is by file name, so the test finds which cell holds the gallery photo rather
		// than assuming it.
		int gallery = ((String) grid.getAdapter().getItem(0)).endsWith("gal.png") ? 0 : 1;
		grid.getChildAt(gallery).performClick();
		grid.getChildAt(1 - gallery).performClick();
		// Gallery tapped first, so it should be the top image and the camera photo the bottom one.
		assertEquals(gallery + "," + (1 - gallery) + ",", ids.getText().toString());
		activity.findViewById(R.id.CompareImages).performClick();
		Intent compare = shadowOf(activity).getNextStartedActivity();
		assertEquals(MirroringExampleActivity.class.getName(), compare.getComponent().getClassName());

		Activity mirror = Robolectric.buildActivity(MirroringExampleActivity.class, compare).setup().get();
		App.idle();
		TouchImageView top = mirror.findViewById(R.id.topImage);
		TouchImageView bottom = mirror.findViewById(R.id.bottomImage);
		assertClose(GALLERY_COLOUR, App.middle(top));
		assertClose(CAMERA_COLOUR, App.middle(bottom));

		float before = scale(top);
		float x = top.getWidth() / 2f;
		float y = top.getHeight() / 2f;
		// Fingers start 100 apart around the middle and spread to 1100, eleven times as far, which
		// MAX_ZOOM caps at five times the fitted size.
		top.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, x, y, 100));
		// ACTION_POINTER_DOWN with pointer index 1 shifted into the action reports the second
		// finger arriving.
		top.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, 100));
		for (int spread = 150; spread <= 1100; spread += 50) {
			top.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x, y, spread));
		}
		top.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, 1100));
		top.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, x, y, 1100));
		assertTrue("zoomed in", scale(top) > 2 * before);
		// The bottom view must follow the top one's zoom and position.
		assertSameMatrix(top, bottom);

		float[] moved = values(bottom);
		// A spread of 0 gives a single finger, so these events drag rather than pinch.
		bottom.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			bottom.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x - 10 * step, y - 5 * step, 0));
		}
		bottom.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, x - 100, y - 50, 0));
		// Moving the finger 100 left and 50 up must shift the zoomed picture by the same amount,
		// within a pixel.
		assertEquals(moved[Matrix.MTRANS_X] - 100, values(bottom)[Matrix.MTRANS_X], 1);
		assertEquals(moved[Matrix.MTRANS_Y] - 50, values(bottom)[Matrix.MTRANS_Y], 1);
		// The drag went the other way, from bottom to top.
		assertSameMatrix(bottom, top);
	}

	/** Bob, picked, with a camera photo (JPEG) and a gallery photo (PNG), 400 x 300 each. */
	private static MainActivity bobWithTwoPhotos() throws IOException {
		MainActivity activity = App.launch();
		App.addPatient(activity, "Bob");
		App.tapRow(activity, "Bob");
		activity.findViewById(R.id.take_picture).performClick();
		// The camera is started with the capture action and the gallery through a chooser; each is
		// answered with a file Uri.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, hand(activity,
				photo(activity, "cam.jpg", CAMERA_COLOUR, Bitmap.CompressFormat.JPEG)).getAction());
		activity.findViewById(R.id.gallery).performClick();
		assertEquals(Intent.ACTION_CHOOSER, hand(activity,
				photo(activity, "gal.png", GALLERY_COLOUR, Bitmap.CompressFormat.PNG)).getAction());
		App.idle();
		return activity;
	}

	/** Hands the file back as the result of the app that was started for one, and returns its intent. */
	private static Intent hand(MainActivity activity, File file) {
		// Takes the next intent the activity started, so each call must follow the click that
		// started one.
		Intent started = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return started;
	}

	private static File photo(MainActivity activity, String name, int colour, Bitmap.CompressFormat format)
			throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		File file = new File(activity.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 90 matters for JPEG only; PNG is lossless and ignores it.
			bitmap.compress(format, 90, out);
		}
		return file;
	}

	private static GridView grid(MainActivity activity) {
		return activity.findViewById(R.id.PhotoGridView);
	}

	private static void assertClose(int expected, int actual) {
		for (int shift = 0; shift <= 16; shift += 8) {
			// Compares blue, green and red in turn (shifts 0, 8, 16), each within 24, and ignores
			// alpha; the failure message shows actual in hex.
			assertEquals(Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, 24);
		}
	}

	private static float[] values(TouchImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	private static float scale(TouchImageView view) {
		// The matrix scales both axes alike, so the x scale stands for both.
		return values(view)[Matrix.MSCALE_X];
	}

	private static void assertSameMatrix(TouchImageView expected, TouchImageView actual) {
		float[] want = values(expected);
		float[] got = values(actual);
		// Scale within 1 percent and translation within 4 pixels, allowing for rounding as each
		// view computes its own matrix.
		assertEquals(want[Matrix.MSCALE_X], got[Matrix.MSCALE_X], want[Matrix.MSCALE_X] / 100);
		assertEquals(want[Matrix.MTRANS_X], got[Matrix.MTRANS_X], 4);
		assertEquals(want[Matrix.MTRANS_Y], got[Matrix.MTRANS_Y], 4);
	}

	/** One finger at (x, y), or two spread apart either side of it (pointer 1 only while it is down). */
	private static MotionEvent fingers(int action, float x, float y, float spread) {
		int masked = action & MotionEvent.ACTION_MASK;
		// DOWN and UP always carry one pointer; a spread above 0 gives two on MOVE and on pointer
		// down and up, as a second finger is reported.
		boolean two = spread > 0 && masked != MotionEvent.ACTION_DOWN && masked != MotionEvent.ACTION_UP;
		int count = two ? 2 : 1;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer 0 goes half the spread left of x and pointer 1 half right; e.g. x 200 and
			// spread 100 give 150 and 250.
			coords[i].x = spread > 0 ? x + (i == 0 ? -spread : spread) / 2 : x;
			coords[i].y = y;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		// After the coordinates come meta state, button state, x and y precision 1, device id,
		// edge flags, source and flags, the rest all 0.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
