/*
 * Keeps user names in a SQLite table and offers counting, inserting and clearing. The first column
 * is the primary key, so inserting a name already stored fails and returns false.
 */
package com.mivilia.wizteach.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDB extends SQLiteOpenHelper {

	final String _pass = "FacebookID";
	final String _user = "FacebookName";
	final String _table = "User_tb";

	public UserDB(Context context) {
		super(context, "UserDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + _table + " (" + _user
					+ " TEXT PRIMARY KEY NOT NULL , " + _pass
					+ " TEXT NOT NULL);");
		} catch (Exception e) {
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + _table);

		onCreate(db);

	}

	public int numberOfLines() {

		int result = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			Cursor c = db.rawQuery("SELECT * FROM " + _table, null);

			// Counts by stepping the cursor: a non-empty result starts at 1 and each further
			// moveToNext adds one, so an empty table and any exception both give 0.
			if (c.moveToFirst()) {
				result = 1;
				while (c.moveToNext())

				{
					result++;
				}
			}
			c.close();
		}

		catch (Exception e) {

			result = 0;
		}

		catch (Throwable e) {
			// keep the count read so far
		}

		finally {
			db.close();
		}

		return result;

	}

	public boolean insertIntoDB(String username) {

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			// The same username is bound to both placeholders, filling both columns with it.
			db.execSQL("INSERT INTO " + _table + " VALUES(?,?);",
					new Object[] { username, username });

		}

		catch (Exception e) {
			return false;
		}

		catch (Throwable e) {
			return false;
		}

		finally {
			db.close();
		}

		return true;
	}

	public int removeUser() {

		int result = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			// A null where clause deletes every row; the return is how many were deleted, or 0 on
			// failure.
			result = db.delete(_table, null, null);

		}

		catch (Throwable e1) {

			result = 0;
		}

		return result;

	}

}
