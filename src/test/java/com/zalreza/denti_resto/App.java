/*
 * Helpers shared by the UI tests: they start the app from its launch intent, pick menu items, add
 * patients through the popup, tap list rows and read the tooth pictures and number panels back.
 * Most actions end with idle, which runs the main looper's queued work so that the screen has
 * settled before a test checks it.
 */
package com.zalreza.denti_resto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user would, for the tests. */
final class App {

	/**
	 * All 32 tooth numbers, the same set the tooth tables are named by.
	 */
	static final int[] TEETH = { 18, 17, 16, 15, 14, 13, 12, 11, 21, 22, 23, 24, 25, 26, 27, 28,
			48, 47, 46, 45, 44, 43, 42, 41, 31, 32, 33, 34, 35, 36, 37, 38 };
	static final int UNRESTORED = 0xFFD8C38A;
	static final int RESTORED = 0xFF2F6FD0;

	/** Starts what the launcher starts. */
	static MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		// Passes the launcher's own intent, so the activity starts as it would from the home
		// screen.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void menu(MainActivity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void addPatient(MainActivity activity, String name) {
		menu(activity, R.id.AddPatientBtn);
		// The latest popup is the one the Add Patient item has just opened.
		View popup = popup().getContentView();
		((EditText) popup.findViewById(R.id.PatientNameTXT)).setText(name);
		popup.findViewById(R.id.PatientNameInsertbtn).performClick();
		idle();
	}

	/** The list's rows as shown: headers in brackets, then the names. */
	static List<String> rows(MainActivity activity) {
		ListView list = activity.findViewById(R.id.left_list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			rows.add(row instanceof AlphabetListAdapterNoImage.Section
					? "[" + ((AlphabetListAdapterNoImage.Section) row).text + "]"
					: ((AlphabetListAdapterNoImage.Item) row).text);
		}
		return rows;
	}

	/** Taps the list row that reads text, opening the list first when it is hidden. */
	static void tapRow(MainActivity activity, String text) {
		if (activity.findViewById(R.id.PatientList).getVisibility() != View.VISIBLE) {
			menu(activity, R.id.PNamesBtn);
		}
		ListView list = activity.findViewById(R.id.left_list);
		int position = rows(activity).indexOf(text);
		// performItemClick needs the row's child view, whose index counts from the first visible
		// row; e.g. position 7 with row 5 first on screen is child 2.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				position);
		idle();
	}

	static ImageView tooth(MainActivity activity, int tooth) {
		return activity.findViewById(id(activity, "teeth" + tooth + "toppic"));
	}

	static String label(MainActivity activity, int tooth) {
		return ((TextView) activity.findViewById(id(activity, "teeth" + tooth + "Plups"))).getText().toString();
	}

	static ImageView panel(MainActivity activity, int panel) {
		return activity.findViewById(id(activity, "mbg" + panel + "pic"));
	}

	/** The colour at the middle of the picture that a view shows. */
	static int middle(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Reads the drawable's bitmap at its own middle pixel, so the view's size and scaling play
		// no part.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Whether the upper or lower half of a number panel shows yellow text. */
	static boolean yellow(ImageView panel, boolean upper) {
		Bitmap bitmap = ((BitmapDrawable) panel.getDrawable()).getBitmap();
		// the upper number ends above 40% of the height and the lower one starts below 45%
		int from = upper ? 0 : bitmap.getHeight() * 45 / 100;
		// For a 100-pixel-high panel the upper check scans rows 0 to 39 and the lower one rows 45
		// to 99.
		int to = upper ? bitmap.getHeight() * 40 / 100 : bitmap.getHeight();
		for (int y = from; y < to; y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				// Red and green above 200 with blue below 80, so white or grey text, whose blue is
				// high, does not count.
				if ((pixel >> 16 & 0xFF) > 200 && (pixel >> 8 & 0xFF) > 200 && (pixel & 0xFF) < 80) {
					return true;
				}
			}
		}
		return false;
	}

	private static int id(MainActivity activity, String name) {
		// Looks ids up by name at run time, so tooth numbers can be built into names such as
		// teeth36toppic; an unknown name gives 0, which matches no view.
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}
}
