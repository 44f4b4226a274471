/*
 * Builds the schema through SQLiteOpenHelper, which calls onCreate only when the database does not
 * yet exist, so every table below is made in one pass on first open.
 */
package com.zalreza.denti_resto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database. It holds PatientProfile and one TeethNNChart table for each of the 32
 * teeth, 11-18, 21-28, 31-38 and 41-48. TABLE_NAME and PLANTABLE_NAME are set by
 * TeethDataSource.SetTableNum to pick the tooth table that queries use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "DentiResto.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Static and shared by every helper, so the chosen tooth table holds for the whole process
	 * until SetTableNum is called again.
	 */
	public static String TABLE_NAME;
	public static String PLANTABLE_NAME;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE PatientProfile (id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT)");
		for (int quadrant = 1; quadrant <= 4; quadrant++) {
			for (int tooth = 1; tooth <= 8; tooth++) {
				// quadrant * 10 + tooth gives the two-digit tooth number, e.g. quadrant 3 and
				// tooth 6 make Teeth36Chart. In the tests each patient's row in every table
				// carries that patient's PatientProfile id in Chartid.
				db.execSQL("CREATE TABLE Teeth" + (quadrant * 10 + tooth) + "Chart"
						+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, Chartid INTEGER, Resto INTEGER,"
						+ " TeethShade TEXT, RestorationType TEXT, Restoration TEXT, Post INTEGER,"
						+ " PostType TEXT, RCT INTEGER, RestorationDate TEXT, Notes TEXT)");
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
