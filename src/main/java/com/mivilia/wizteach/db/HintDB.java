package com.mivilia.wizteach.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Counts the hints taken on the current Find Word question in a single row of table Hint_tb.
 */
public class HintDB extends SQLiteOpenHelper {

	final String _id = "Hint_ID";
	final String _hint = "Hint";
	final String _table = "Hint_tb";

	public HintDB(Context context) {
		super(context, "HintDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + _table + " (" + _id
					+ " INTEGER PRIMARY KEY NOT NULL , " + _hint + " INTEGER NOT NULL);");
		} catch (Exception e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + _table);

		onCreate(db);

	}

	/**
	 * Adds amount to the count, making the row at 0 first when it is missing. Returns false when
	 * a statement throws.
	 */
	public boolean updateHint(int amount) {

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			db.execSQL("INSERT OR IGNORE INTO " + _table + " VALUES(1,0);");
			db.execSQL("UPDATE " + _table + " SET " + _hint + "=" + _hint + "+? WHERE " + _id + "=1;",
					new Object[] { amount });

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
	 * Returns the number of hints taken, or 0 when there is no row or the query throws.
	 */
	public int getResult() {

		int result = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor c = db.rawQuery("SELECT " + _hint + " FROM " + _table, null);

			if (c.moveToFirst()) {
				result = c.getInt(0);
			}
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
	 * Deletes the count. Returns the number of rows removed, or 0 if the delete throws.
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
