package com.mivilia.wizteach.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * One row per answer given in the games. The status column is "p" for a passed answer and "f"
 * for a failed one.
 */
public class GradesDB extends SQLiteOpenHelper {

	final String _date = "Grade_Date";
	final String _time = "Grade_Time";
	final String _word = "Word";
	final String _answer = "Answer";
	final String _status = "Status";
	final String _table = "Grades_tb";

	public GradesDB(Context context) {
		super(context, "GradesDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + _table + " (" + _date
					+ " TEXT NOT NULL , " + _time + " TEXT NOT NULL , " + _word
					+ " TEXT NOT NULL , " + _answer + " TEXT NOT NULL , " + _status
					+ " TEXT NOT NULL);");
		} catch (Exception e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + _table);

		onCreate(db);

	}

	/**
	 * Returns false when the insert throws.
	 */
	public boolean insertIntoDB(String date, String time, String word, String answer, String status) {

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			db.execSQL("INSERT INTO " + _table + " VALUES(?,?,?,?,?);",
					new Object[] { date, time, word, answer, status });

		}

		catch (Exception e) {
			return false;
		}

		finally {
			db.close();
		}

		return true;
	}

	public ArrayList<String> getPassQuestions() {
		return getQuestions("p");
	}

	public ArrayList<String> getFailQuestions() {
		return getQuestions("f");
	}

	/**
	 * Returns "word\nanswer" for each row with the status, in insertion order. If the query
	 * throws, it returns the list read so far.
	 */
	private ArrayList<String> getQuestions(String status) {
		ArrayList<String> result = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			Cursor c = db.rawQuery("SELECT " + _word + "," + _answer + " FROM " + _table
					+ " WHERE " + _status + "=?", new String[] { status });

			while (c.moveToNext()) {
				result.add(c.getString(0) + "\n" + c.getString(1));
			}
			c.close();
		}

		catch (Exception e) {
			return result;
		}

		finally {
			db.close();
		}

		return result;

	}

	/**
	 * Deletes every row. Returns the number of rows removed, or 0 if the delete throws.
	 */
	public int clearDB() {

		int result = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			result = db.delete(_table, null, null);
		}

		catch (Throwable e1) {

			result = 0;
		}

		finally {
			db.close();
		}

		return result;

	}

}
