/*
 * Drives the restoration record popup through Robolectric and checks what the chart shows for each
 * tooth. Each step reopens the popup from the menu with open, which asserts that it is showing.
 * The helpers then read its content view by id. The main test saves a record, changes it and saves
 * again, and dismisses an edit. It then switches patient to show that a record belongs to one
 * patient's tooth only.
 */
package com.zalreza.denti_resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestorationTest {

	/**
	 * The order here fixes the order of the lists that checked returns, so expected lists must
	 * follow it: the radio buttons first, then the check boxes.
	 */
	private static final int[] CHOICES = { R.id.AmalgamRB, R.id.WhiteFillingRB, R.id.InlayOnlyRB,
			R.id.IODCB, R.id.IOMCB, R.id.DistalCB, R.id.MesialCB, R.id.ProximalDCB, R.id.ProximalMCB,
			R.id.AbfractionVDCB, R.id.FacicalBuccalCB, R.id.PalateLingualCB, R.id.PostCB, R.id.RCTCB };

	@Test
	public void withoutAPatientTheRecordAsksForOne() {
		MainActivity activity = App.launch();
		App.menu(activity, R.id.PulpitBtn);
		// With no patient selected, the menu item only raises a toast and opens no popup.
		assertEquals("Please Select Patient First", ShadowToast.getTextOfLatestToast());
		assertNull(App.popup());
	}

	@Test
	public void aSavedRecordRedrawsTheToothAndReloadsAsSaved() {
		MainActivity activity = App.launch();
		// Adding two patients lets the last lines show that Bob's record does not appear on Ann's
		// chart.
		App.addPatient(activity, "Bob");
		App.addPatient(activity, "Ann");
		App.tapRow(activity, "Bob");
		App.tooth(activity, 26).performClick();

		View record = open(activity);
		// A tooth with no record opens with nothing checked and all three text fields empty.
		assertEquals(Arrays.asList(), checked(record));
		assertEquals(Arrays.asList("", "", ""), texts(record));
		text(record, R.id.TeethShadeTXT).setText("A2");
		click(record, R.id.WhiteFillingRB, R.id.IODCB, R.id.DistalCB, R.id.PostCB, R.id.RCTCB);
		text(record, R.id.PostTXT).setText("fiber");
		text(record, R.id.NotesTXT).setText("temp crown");
		((DatePicker) record.findViewById(R.id.RestorationDateDP)).updateDate(2026, 2, 15);
		record.findViewById(R.id.RestorationInsertbtn).performClick();
		// Insert closes the popup. The loop then checks that only tooth 26 changed its middle
		// drawing and label, and that the label joins the Post and RCT choices with a comma.
		assertFalse(App.popup().isShowing());
		for (int tooth : App.TEETH) {
			assertEquals("tooth " + tooth, tooth == 26 ? App.RESTORED : App.UNRESTORED,
					App.middle(App.tooth(activity, tooth)));
			assertEquals(tooth == 26 ? "Post,RCT" : "", App.label(activity, tooth));
		}

		record = open(activity);
		assertEquals(Arrays.asList(R.id.WhiteFillingRB, R.id.IODCB, R.id.DistalCB, R.id.PostCB, R.id.RCTCB),
				checked(record));
		assertEquals(Arrays.asList("A2", "fiber", "temp crown"), texts(record));
		assertDate(record, 2026, 2, 15);
		// Clicks toggle the check boxes: IOD, Distal and Post were checked and now clear, and
		// Mesial turns on. Amalgam replaces White filling, which leaves Amalgam, Mesial and RCT.
		click(record, R.id.AmalgamRB, R.id.IODCB, R.id.DistalCB, R.id.MesialCB, R.id.PostCB);
		record.findViewById(R.id.RestorationInsertbtn).performClick();
		// With Post cleared, its place in the label is empty but the comma stays, which gives
		// ",RCT".
		assertEquals(",RCT", App.label(activity, 26));

		record = open(activity);
		assertEquals(Arrays.asList(R.id.AmalgamRB, R.id.MesialCB, R.id.RCTCB), checked(record));
		assertDate(record, 2026, 2, 15);
		text(record, R.id.TeethShadeTXT).setText("B1");
		// Dismiss drops the edited shade, so reopening still shows the saved A2.
		record.findViewById(R.id.RestorationbtnDismiss).performClick();
		assertFalse(App.popup().isShowing());
		assertEquals("A2", text(open(activity), R.id.TeethShadeTXT).getText().toString());

		App.tapRow(activity, "Ann");
		assertEquals(App.UNRESTORED, App.middle(App.tooth(activity, 26)));
		assertEquals("", App.label(activity, 26));
	}

	private static View open(MainActivity activity) {
		App.menu(activity, R.id.PulpitBtn);
		assertTrue(App.popup().isShowing());
		return App.popup().getContentView();
	}

	private static TextView text(View record, int id) {
		return (TextView) record.findViewById(id);
	}

	private static void click(View record, int... ids) {
		for (int id : ids) {
			record.findViewById(id).performClick();
		}
	}

	private static List<Integer> checked(View record) {
		List<Integer> checked = new ArrayList<Integer>();
		for (int id : CHOICES) {
			View choice = record.findViewById(id);
			// Any id in CHOICES that is not a RadioButton is cast to CheckBox, so any other view
			// type would throw ClassCastException.
			if (choice instanceof RadioButton ? ((RadioButton) choice).isChecked() : ((CheckBox) choice).isChecked()) {
				checked.add(id);
			}
		}
		return checked;
	}

	private static List<String> texts(View record) {
		return Arrays.asList(text(record, R.id.TeethShadeTXT).getText().toString(),
				text(record, R.id.PostTXT).getText().toString(), text(record, R.id.NotesTXT).getText().toString());
	}

	private static void assertDate(View record, int year, int month, int day) {
		DatePicker picker = record.findViewById(R.id.RestorationDateDP);
		assertEquals(Arrays.asList(year, month, day),
				Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
	}
}
