/*
 * Stores one integer per category string in a SQLite database and reads it back. The category is
 * the primary key, so a second insert for the same category fails and insertDB returns false. Each
 * public method opens the writable database itself and closes it before returning.
 */
package com.mivilia.wizteach.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SizeDB extends SQLiteOpenHelper {

	final String _table = "Size_table";
	final String _category = "Category_Type";
	final String _size = "Max_Size";

	public SizeDB(Context context) {
		super(context, "SizeDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + _table + " ("
					+ _category + " TEXT PRIMARY KEY NOT NULL , " + _size
					+ " INTEGER NOT NULL);");
		} catch (Exception e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + _table);

		onCreate(db);

	}

	public boolean insertDB(String category, int size) {

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			// The size is joined into the SQL text while the category is bound as a parameter; a
			// category already stored makes execSQL throw, so the method returns false.
			db.execSQL("INSERT INTO " + _table + " VALUES(?," + size + ");",
					new Object[] { category });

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

	public int getSize(String category) {
		int result = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor c = db.rawQuery("SELECT * FROM " + _table + " WHERE "
					+ _category + "=?", new String[] { category });

			if (c.moveToFirst()) {

				result = Integer.parseInt(c.getString(1));

			}

			// For an unknown category the cursor has no row, so this read throws and the result
			// becomes -1; a found row gives its stored size.
			result = c.getInt(1);
			c.close();
		}

		catch (Exception e) {

			result = -1;
		}

		catch (Throwable e) {
			// keep the value read so far
		}

		finally {
			db.close();
		}

		return result;

	}
	
	public int numberOfQuestions() {

		int result = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			// Counts every stored row; -1 if the query throws.
			Cursor c = db.rawQuery("SELECT * FROM " + _table, null);

			result = c.getCount();
			c.close();
		}

		catch (Exception e) {

			result = -1;
		}

		catch (Throwable e) {

			result = 0;
		}

		finally {
			db.close();
		}

		return result;

	}
	
}
