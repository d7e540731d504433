package com.mivilia.wizteach.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the day on which the practice key was earned, as the text KeyActivity formats.
 */
public class PracticeTimeDB extends SQLiteOpenHelper {

	final String _date = "Key_Date";
	final String _table = "Practice_Time_tb";

	public PracticeTimeDB(Context context) {
		super(context, "PracticeTimeDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + _table + " (" + _date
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
	public boolean insertIntoDB(String date) {

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			db.execSQL("INSERT INTO " + _table + " VALUES(?);", new Object[] { date });

		}

		catch (Exception e) {
			return false;
		}

		finally {
			db.close();
		}

		return true;
	}

	/**
	 * Returns the first stored date, or an empty string when there is none or the query throws.
	 */
	public String getDate() {

		String result = "";

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor c = db.rawQuery("SELECT " + _date + " FROM " + _table + " ORDER BY rowid", null);

			if (c.moveToFirst()) {
				result = c.getString(0);
			}
			c.close();
		}

		catch (Exception e) {

			result = "";
		}

		finally {
			db.close();
		}

		return result;

	}

	/**
	 * Counts the rows. Returns 0 when the query throws.
	 */
	public int numberOfLines() {

		int result = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			Cursor c = db.rawQuery("SELECT * FROM " + _table, null);

			result = c.getCount();
			c.close();
		}

		catch (Exception e) {

			result = 0;
		}

		finally {
			db.close();
		}

		return result;

	}

	/**
	 * Deletes every row. Returns the number of rows removed, or 0 if the delete throws.
	 */
	public int clearData() {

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
