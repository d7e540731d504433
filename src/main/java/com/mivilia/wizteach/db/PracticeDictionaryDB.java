package com.mivilia.wizteach.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivilia.wizteach.utils.Word;

import java.util.ArrayList;

/**
 * The words of the practice room, drawn by KeyActivity. Only the pair as a whole is unique.
 */
public class PracticeDictionaryDB extends SQLiteOpenHelper {

	final String _arabic = "Arabic";
	final String _hebrew = "Hebrew";
	final String _table = "Practice_Words_tb";

	public PracticeDictionaryDB(Context context) {
		super(context, "PracticeDictionaryDB", null, 1);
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
	 * Returns every pair in insertion order. If the query throws, it returns the list read so far.
	 */
	public ArrayList<Word> getAllQuestions() {
		ArrayList<Word> result = new ArrayList<Word>();

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			Cursor c = db.rawQuery("SELECT * FROM " + _table + " ORDER BY rowid", null);

			while (c.moveToNext()) {
				result.add(new Word(c.getString(0), c.getString(1)));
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
