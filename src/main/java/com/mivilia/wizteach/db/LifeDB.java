package com.mivilia.wizteach.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the life balance in a single row of table Life_tb.
 */
public class LifeDB extends SQLiteOpenHelper {

	final String _id = "Life_ID";
	final String _life = "Life";
	final String _table = "Life_tb";

	public LifeDB(Context context) {
		super(context, "LifeDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + _table + " (" + _id
					+ " INTEGER PRIMARY KEY NOT NULL , " + _life + " INTEGER NOT NULL);");
		} catch (Exception e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + _table);

		onCreate(db);

	}

	/**
	 * Adds amount to the balance, which may be negative. The row is made at 0 first when it is
	 * missing, so updateLife(0) only makes the row. Returns false when a statement throws.
	 */
	public boolean updateLife(int amount) {

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			db.execSQL("INSERT OR IGNORE INTO " + _table + " VALUES(1,0);");
			db.execSQL("UPDATE " + _table + " SET " + _life + "=" + _life + "+? WHERE " + _id + "=1;",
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
	 * Returns the balance, or 0 when there is no row or the query throws.
	 */
	public int getLife() {

		int result = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor c = db.rawQuery("SELECT " + _life + " FROM " + _table, null);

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

}
