/*
 * Drives patient handling end to end: adding through the popup, the lettered list that the
 * Patients item toggles, the search field, the side index that scrolls the list to a letter, the
 * rows written per patient and picking a patient to load their chart. Some tests insert through
 * TeethDataSource directly to get enough names for the list to scroll, and the database is read
 * back through a new DatabaseHelper.
 */
package com.zalreza.denti_resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

	/**
	 * Added out of alphabetical order, so only the list's sorting can put the A names first; ids
	 * follow insertion, 1 to 3.
	 */
	private static MainActivity withPatients() {
		MainActivity activity = App.launch();
		App.addPatient(activity, "Bob");
		App.addPatient(activity, "Ann Lee");
		App.addPatient(activity, "Alice");
		return activity;
	}

	@Test
	public void addingAPatientStoresItsProfileAndARowInEachToothTable() {
		MainActivity activity = withPatients();
		// an empty name is not taken, and the list still opens
		App.addPatient(activity, "");
		App.menu(activity, R.id.PNamesBtn);
		// Three names and two letter headers make 5 rows; a sixth would mean the empty name was
		// stored.
		assertEquals(5, App.rows(activity).size());
		App.menu(activity, R.id.AddPatientBtn);
		PopupWindow popup = App.popup();
		((EditText) popup.getContentView().findViewById(R.id.PatientNameTXT)).setText("Zed");
		// Dismiss closes the popup without saving, which the profile check below confirms by
		// finding only three profiles.
		popup.getContentView().findViewById(R.id.PatientNameDismiss).performClick();
		assertFalse(popup.isShowing());

		SQLiteDatabase db = new DatabaseHelper(activity).getReadableDatabase();
		assertEquals(Arrays.asList("1 Bob", "2 Ann Lee", "3 Alice"),
				column(db, "SELECT id || ' ' || Name FROM PatientProfile ORDER BY id"));
		for (int tooth : App.TEETH) {
			assertEquals("tooth " + tooth, Arrays.asList("1", "2", "3"),
					column(db, "SELECT Chartid FROM Teeth" + tooth + "Chart ORDER BY Chartid"));
		}
	}

	@Test
	public void thePatientsItemShowsAndHidesTheAlphabeticalList() {
		MainActivity activity = withPatients();
		View list = activity.findViewById(R.id.PatientList);
		App.menu(activity, R.id.PNamesBtn);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(Arrays.asList("[A]", "Alice", "Ann Lee", "[B]", "Bob"), App.rows(activity));
		App.menu(activity, R.id.PNamesBtn);
		assertEquals(View.INVISIBLE, list.getVisibility());
	}

	@Test
	public void searchNarrowsTheListAndClearingItShowsAll() {
		MainActivity activity = withPatients();
		App.menu(activity, R.id.PNamesBtn);
		EditText search = activity.findViewById(R.id.SearchTXT);
		search.setText("A");
		// Narrowing in steps and then widening back checks that each filter starts from the full
		// list, not from the last result.
		search.setText("Al");
		assertEquals(Arrays.asList("[A]", "Alice"), App.rows(activity));
		search.setText("A");
		search.setText("");
		assertEquals(Arrays.asList("[A]", "Alice", "Ann Lee", "[B]", "Bob"), App.rows(activity));
		search.setText("zz");
		assertEquals(Collections.emptyList(), App.rows(activity));
	}

	@Test
	public void touchingOrDraggingOnTheSideIndexMovesTheListToTheLetter() {
		MainActivity activity = App.launch();
		TeethDataSource data = new TeethDataSource(activity);
		data.open();
		// Forty names, twenty per letter, make the list long enough to scroll, so the first
		// visible position shows where it jumped.
		for (int i = 10; i < 30; i++) {
			data.insertPatientProfileData("Alice " + i);
			data.insertPatientProfileData("Bob " + i);
		}
		App.menu(activity, R.id.PNamesBtn);
		ListView list = activity.findViewById(R.id.left_list);
		View index = activity.findViewById(R.id.sideIndex);
		int b = App.rows(activity).indexOf("[B]");

		// Touches at three quarters and one quarter of the index's height are expected to land on
		// B and on A.
		index.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, index.getHeight() * 3 / 4));
		App.idle();
		assertEquals(b, list.getFirstVisiblePosition());

		index.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, index.getHeight() / 4));
		App.idle();
		assertEquals(0, list.getFirstVisiblePosition());

		int[] at = new int[2];
		index.getLocationInWindow(at);
		// Sent through the activity in window coordinates, starting on A and moving in ten steps
		// of a twentieth of the height to three quarters, so the drag, not the first touch, must
		// bring the list to B.
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + index.getHeight() / 4));
		for (int step = 1; step <= 10; step++) {
			activity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, at[0] + 10,
					at[1] + index.getHeight() / 4 + step * index.getHeight() / 20));
		}
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, at[0] + 10, at[1] + index.getHeight() * 3 / 4));
		App.idle();
		assertEquals(b, list.getFirstVisiblePosition());
	}

	@Test
	public void theSideIndexFindsALowerCaseInitial() {
		MainActivity activity = App.launch();
		TeethDataSource data = new TeethDataSource(activity);
		data.open();
		data.insertPatientProfileData("Bob");
		for (int i = 10; i < 30; i++) {
			// Lower-case names get their own header "[a]", which the index must still reach.
			data.insertPatientProfileData("alice " + i);
		}
		App.menu(activity, R.id.PNamesBtn);
		View index = activity.findViewById(R.id.sideIndex);
		index.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, index.getHeight() * 3 / 4));
		App.idle();
		assertEquals(App.rows(activity).indexOf("[a]"),
				((ListView) activity.findViewById(R.id.left_list)).getFirstVisiblePosition());
	}

	@Test
	public void theDatabaseClosesAfterProfileInsertsAndRecordUpdates() throws Exception {
		TeethDataSource data = new TeethDataSource(RuntimeEnvironment.getApplication());
		data.open();
		// Each returned Cursor is closed at once; the test then checks that close shuts the
		// database taken from the private field by reflection.
		data.insertPatientProfileData("Bob").close();
		data.SetTableNum(11);
		data.insertData(1).close();
		data.updateResto(1, "A1", "Amalgam", "IOD,", false, "", false, "01/02/2026", "").close();
		Field field = TeethDataSource.class.getDeclaredField("database");
		field.setAccessible(true);
		SQLiteDatabase db = (SQLiteDatabase) field.get(data);
		data.close();
		assertFalse(db.isOpen());
	}

	@Test
	public void pickingAPatientShowsTheirChartAndHidesTheList() {
		MainActivity activity = withPatients();
		TeethDataSource data = new TeethDataSource(activity);
		data.open();
		data.SetTableNum(26);
		// Row 2 is the patient added second; its tooth 26 gets a restoration with a post, which is
		// read back below.
		data.updateResto(2, "A1", "Amalgam", "IOD,", true, "metal", false, "01/02/2026", "");

		// A header is not a patient: tapping it leaves the title and the list as they were.
		App.tapRow(activity, "[B]");
		assertEquals("Denti-Resto", activity.getActionBar().getTitle());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.PatientList).getVisibility());

		// The first patient added has no restorations, so every tooth shows unrestored with an
		// empty label.
		App.tapRow(activity, "Bob");
		assertEquals("Bob", activity.getActionBar().getTitle());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.PatientList).getVisibility());
		for (int tooth : App.TEETH) {
			assertEquals("tooth " + tooth, App.UNRESTORED, App.middle(App.tooth(activity, tooth)));
			assertEquals("", App.label(activity, tooth));
		}

		App.tapRow(activity, "Ann Lee");
		assertEquals(App.RESTORED, App.middle(App.tooth(activity, 26)));
		assertEquals("Post", App.label(activity, 26));
		assertEquals(App.UNRESTORED, App.middle(App.tooth(activity, 25)));
	}

	private static MotionEvent touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal and the meta state is 0, so each event stands alone.
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	private static List<String> column(SQLiteDatabase db, String sql) {
		List<String> values = new ArrayList<String>();
		try (Cursor cursor = db.rawQuery(sql, null)) {
			while (cursor.moveToNext()) {
				values.add(cursor.getString(0));
			}
		}
		return values;
	}
}
