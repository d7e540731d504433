package com.mivilia.wizteach.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivilia.wizteach.utils.Word;

/**
 * The words left in the Find Word game, kept in the order they were inserted. A solved word is
 * removed, so the first row is always the current question.
 */
public class GameDB extends SQLiteOpenHelper {

	final String _arabic = "Arabic";
	final String _hebrew = "Hebrew";
	final String _table = "Game_tb";

	public GameDB(Context context) {
		super(context, "GameDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + _table + " (" + _hebrew
					+ " TEXT NOT NULL , " + _arabic + " TEXT NOT NULL , PRIMARY KEY("+_hebrew+","+_arabic+"));");
		} catch (Exception e) {

		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + _table);

		onCreate(db);
	}

	/**
	 * Returns false when the insert throws, which includes a pair that is already stored.
	 */
	public boolean insertIntoDB(Word word) {

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			db.execSQL("INSERT INTO " + _table + " VALUES(?,?);",
					new Object[] { word.get_hebrew(), word.get_arabic() });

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
	 * Counts the words left. Returns -1 if the query throws.
	 */
	public int numberOfQuestions() {

		int result = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			Cursor c = db.rawQuery("SELECT * FROM " + _table, null);

			result = c.getCount();
			c.close();
		}

		catch (Exception e) {

			result = -1;
		}

		finally {
			db.close();
		}

		return result;

	}

	/**
	 * Deletes the row matching both words. Returns 0 or 1, or -1 if the delete throws.
	 */
	public int removeQuestion(Word word) {

		int result = 0;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			result = db.delete(_table, _hebrew + " =? AND " + _arabic + " =?",
					new String[] { word.get_hebrew(), word.get_arabic() });
		}

		catch (Exception e) {

			result = -1;
		}

		finally {
			db.close();
		}

		return result;

	}

	/**
	 * Returns the first word left in insertion order, or null when none is left.
	 */
	public Word getFirstWord() {
		Word result = null;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor c = db.rawQuery("SELECT * FROM " + _table + " ORDER BY rowid LIMIT 1", null);

			if (c.moveToFirst()) {
				result = new Word(c.getString(0), c.getString(1));
			}
			c.close();
		}

		catch (Exception e) {

			result = null;
		}

		finally {
			db.close();
		}

		return result;

	}

}
