/*
 * Checks the chart right after launch: every tooth picture is visible and unrestored, the sixteen
 * number panels sit left to right inside the window with only the first showing a yellow upper
 * number, and the action bar shows its items. It also checks that a tapped tooth moves the
 * highlight and that the about item starts AboutUs.
 */
package com.zalreza.denti_resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

	@Test
	public void startShowsTheTeethThePanelsWithEighteenChosenAndTheMenu() {
		MainActivity activity = App.launch();
		for (int tooth : App.TEETH) {
			assertTrue("tooth " + tooth, App.tooth(activity, tooth).isShown());
			assertEquals(App.UNRESTORED, App.middle(App.tooth(activity, tooth)));
		}
		int right = 0;
		for (int panel = 1; panel <= 16; panel++) {
			ImageView view = App.panel(activity, panel);
			assertTrue(view.isShown());
			// Each panel must begin at or after the previous one's right, so they neither overlap
			// nor wrap to a new row.
			assertTrue("panel " + panel + " left of the one before", view.getLeft() >= right);
			right = view.getRight();
			// At start only panel 1's upper number is yellow, the highlight of the tooth chosen
			// first.
			assertEquals("panel " + panel, panel == 1, App.yellow(view, true));
			assertFalse(App.yellow(view, false));
		}
		assertTrue("the panels fit the row", right <= activity.getWindow().getDecorView().getWidth());
		assertTrue(activity.getActionBar().isShowing());
		List<String> bar = new ArrayList<String>();
		texts(activity.getWindow().getDecorView(), bar);
		assertTrue(bar.toString(), bar.containsAll(Arrays.asList("Restoration", "Patients", "Add Patient", "About Us")));
	}

	private static void texts(View view, List<String> texts) {
		// Collects only views that are shown, so hidden menu items do not count toward the action
		// bar check.
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	@Test
	public void tappingAToothHighlightsItsNumber() {
		MainActivity activity = App.launch();
		App.tooth(activity, 36).performClick();
		// Tooth 36 moves the yellow to the lower number of panel 14 and takes it off panel 1.
		assertTrue(App.yellow(App.panel(activity, 14), false));
		assertFalse(App.yellow(App.panel(activity, 14), true));
		assertFalse(App.yellow(App.panel(activity, 1), true));
	}

	@Test
	public void aboutUsOpensAScreenThatNamesTheApp() {
		MainActivity activity = App.launch();
		App.menu(activity, R.id.AboutUsBtn);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutUs.class.getName(), started.getComponent().getClassName());
		AboutUs about = Robolectric.buildActivity(AboutUs.class, started).setup().get();
		ViewGroup content = about.findViewById(android.R.id.content);
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("Denti-Resto"));
	}
}
