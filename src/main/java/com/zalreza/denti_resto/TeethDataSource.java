/*
 * Runs the teeth-chart and patient-profile queries against the SQLite database that DatabaseHelper
 * provides. open() must be called first, since it sets the database field that every query uses,
 * and close() closes the helper. SetTableNum changes static table names, so it affects every
 * instance and every later chart query. Each read or write returns a cursor already moved to its
 * first row, or an empty cursor when nothing matched.
 */
package com.zalreza.denti_resto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class TeethDataSource {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	Context context;

	public TeethDataSource(Context context) {
		dbHelper = new DatabaseHelper(context);
		this.context = context;
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void SetTableNum(int TableNum) {
		// Static fields: table number 3 selects "Teeth3Chart" and "PlanTeeth3Chart" until the next
		// call.
		DatabaseHelper.TABLE_NAME = "Teeth" + TableNum + "Chart";
		DatabaseHelper.PLANTABLE_NAME = "PlanTeeth" + TableNum + "Chart";
	}

	public Cursor GetTeethData(int TeethID) {
		String selectQuery = "SELECT *"
				+ "   FROM " + DatabaseHelper.TABLE_NAME + " WHERE Chartid = ?";
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(TeethID) });
		// When nothing matches, moveToFirst returns false and the cursor has no current row to
		// read.
		cursor.moveToFirst();
		return cursor;
	}
	
	
	public Cursor GetPatientProfileData(String id) {
		String selectQuery = "SELECT *"
				+ "   FROM PatientProfile WHERE id = ?";
		Cursor cursor = database.rawQuery(selectQuery, new String[] { id });
		cursor.moveToFirst();
		return cursor;
	}
	
	public Cursor GetAllPatientProfileData() {
		String selectQuery = "SELECT *"
				+ "   FROM PatientProfile ";
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		return cursor;
	}
	
	public Cursor insertData(int Chartid){
		ContentValues cv = new ContentValues();
		cv.put("Chartid", Chartid);
		// A fresh chart row starts with Resto, Post and RCT false and every text field blank.
		cv.put("Resto", false);
		cv.put("TeethShade", "");
		cv.put("RestorationType", "");
		cv.put("Restoration", "");
		cv.put("Post", false);
		cv.put("PostType", "");
		cv.put("RCT", false);
		cv.put("RestorationDate", "");
		cv.put("Notes", "");
		// insert returns the new row ID, or -1 on failure, and the row is read back by that value
		// in the id column, so -1 yields an empty cursor.
		long insertId = database.insert(DatabaseHelper.TABLE_NAME, null, cv);
		String selectQuery = "SELECT *"+"   FROM " + DatabaseHelper.TABLE_NAME + " WHERE id = ?";
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(insertId) });
		cursor.moveToFirst();
		return cursor;
	}
	
	public Cursor insertPatientProfileData(String Name){
		ContentValues cv = new ContentValues();
		cv.put("Name", Name);
		
		// The extra reference keeps the database object from being closed while the insert runs.
		database.acquireReference();
		long insertId = database.insert("PatientProfile", null, cv);
		database.releaseReference();
		String selectQuery = "SELECT *"+"   FROM PatientProfile WHERE id = ?";
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(insertId) });
		cursor.moveToFirst();
		return cursor;
		
	}
	
	public Cursor updateResto(int Chartid, String TeethShade,
			String RestorationType, String Restoration, boolean Post,
			String PostType, boolean RCT, String RestorationDate,
			String Notes) {
		
		ContentValues cv = new ContentValues();
		cv.put("Chartid", Chartid);
		cv.put("TeethShade", TeethShade);
		cv.put("RestorationType", RestorationType);
		cv.put("Restoration", Restoration);
		cv.put("Post", Post);
		cv.put("PostType", PostType);
		cv.put("RCT", RCT);
		cv.put("RestorationDate", RestorationDate);
		// Saving always marks the tooth as restored, whatever the other values are.
		cv.put("Resto",true);
		cv.put("Notes", Notes);
		database.acquireReference();
		// Every row with this Chartid is overwritten, then re-read so the cursor shows the stored
		// values.
		database.update(DatabaseHelper.TABLE_NAME,cv, 
				"Chartid = ?",new String[] { String.valueOf(Chartid) });
		database.releaseReference();
		String selectQuery = "SELECT *"+"   FROM " + DatabaseHelper.TABLE_NAME + " WHERE Chartid = ?";
		Cursor cursor = database.rawQuery(selectQuery,
				new String[] { String.valueOf(Chartid) });
		cursor.moveToFirst();
		return cursor;
	}

}
