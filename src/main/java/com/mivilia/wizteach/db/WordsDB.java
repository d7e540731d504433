/*
 * Stores Hebrew and Arabic word pairs in SQLite, keyed on the pair, so one Hebrew word may appear
 * with several Arabic translations but the same pair only once. Callers insert, delete and look up
 * single Word pairs, fetch every pair in random order, and get a shuffled multiple-choice list of
 * Hebrew options for one pair through getOp. Most methods open the writable database per call and
 * close it in a finally block before returning.
 */
package com.mivilia.wizteach.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivilia.wizteach.utils.Word;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Random;

public class WordsDB extends SQLiteOpenHelper {

	final String _arabic = "Arabic";
	final String _hebrew = "Hebrew";
	final String _table = "Words_tb";

	public WordsDB(Context context) {
		super(context, "WordsDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// The composite key rejects a row only when both Hebrew and Arabic match an existing
			// row.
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

	public boolean insertIntoDB(Word word) {

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			// Values follow the column order of the CREATE statement, Hebrew first; a repeated
			// pair throws and returns false.
			db.execSQL("INSERT INTO " + _table + " VALUES(?,?);",
					new Object[] { word.get_hebrew(), word.get_arabic() });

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

	public int numberOfQuestions() {

		int result = 0;

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			Cursor c = db.rawQuery("SELECT * FROM " + _table, null);

			// Counts rows by stepping the cursor; an empty table gives 0, an Exception -1.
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

			result = -1;
		}

		catch (Throwable e) {
			// keep the count read so far
		}

		finally {
			db.close();
		}

		return result;

	}

	public int removeQuestion(Word word) {

		int result = 0;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			// Deletes only the row matching both fields; given the key this removes 0 or 1 rows,
			// and an Exception gives -1.
			result = db.delete(_table, _hebrew + " =? AND " + _arabic + " =?",
					new String[] { word.get_hebrew(), word.get_arabic() });
		}

		catch (Exception e) {

			result = -1;
		}

		catch (Throwable e1) {

			result = 0;
		}

		return result;

	}

	public ArrayList<Word> getAllQuestions() {
		ArrayList<Word> result = new ArrayList<Word>();
		ArrayList<Word> tempArray = new ArrayList<Word>();

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			Cursor c = db.rawQuery("SELECT * FROM " + _table, null);

			// Column 0 is Hebrew and column 1 Arabic, matching the table layout.
			if (c.moveToFirst()) {
				Word w = new Word(c.getString(0), c.getString(1));
				result.add(w);

				while (c.moveToNext())

				{
					w = new Word(c.getString(0), c.getString(1));
					result.add(w);

				}
			}
			c.close();

			// Shuffles by moving a random element from result into tempArray until result is
			// empty; with 3 rows the draws are nextInt(3), nextInt(2), nextInt(1), so any order
			// can come out. A failure while reading returns the rows read so far, in table order.
			int randNum = 0;
			while (result.size() > 0) {
				randNum = new Random().nextInt(result.size());
				tempArray.add(result.remove(randNum));
			}

		}

		catch (Exception e) {
			return result;
		}

		catch (Throwable e) {
			return result;
		}

		finally {
			db.close();
		}

		return tempArray;

	}

	public boolean checkWord(Word word) {
		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			Cursor c = db.rawQuery("SELECT * FROM " + _table + " WHERE "
					+ _hebrew + "=? AND " + _arabic + "=?",
					new String[] { word.get_hebrew(), word.get_arabic() });

			// Any matching row means the pair is stored; errors also give false.
			if (c.getCount() > 0)
			{
				result = true;

			}

			else {
				result = false;
			}
			c.close();
		}

		catch (Exception e) {

			result = false;
		}

		catch (Throwable e) {

			result = false;
		}

		finally {
			db.close();
		}

		return result;

	}

	/**
	 * Builds nine options: the word's own Hebrew plus eight other Hebrew words from rows with a
	 * different Arabic (all of them if fewer), shuffled together.
	 */
	public ArrayList<String> getOp(Word word) {
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<String> tempArray = new ArrayList<String>();
		SQLiteDatabase db = this.getWritableDatabase();

		try {

			Cursor c = db.rawQuery("SELECT * FROM " + _table + " WHERE "
					+ _arabic + "!=?", new String[] { word.get_arabic() });

			if (c.moveToFirst()) {

				result.add(c.getString(0));

				while (c.moveToNext())

				{
					result.add(c.getString(0));
				}
			}
			c.close();
			// A word stored with several translations gives several rows: each Hebrew word once, the
			// asked word not among the candidates.
			result = new ArrayList<String>(new LinkedHashSet<String>(result));
			result.remove(word.get_hebrew());

			int randNum = 0;
			// The correct Hebrew goes in first, then up to eight random candidates are moved
			// across; with 3 candidates the list ends with 4 entries.
			tempArray.add(word.get_hebrew());
			// With fewer than eight candidates, all of them are taken.
			for (int i = 0; i < 8 && result.size() > 0; i++) {
				randNum = new Random().nextInt(result.size());
				tempArray.add(result.remove(randNum));

			}

			// result is reused: cleared, then refilled by random draws from tempArray, so the
			// correct word lands at a random position. On an error the method returns whatever
			// result holds at that moment.
			result.clear();
			while (tempArray.size() > 0) {
				randNum = new Random().nextInt(tempArray.size());
				result.add(tempArray.remove(randNum));
			}
		}

		catch (Exception e) {

		}

		catch (Throwable e) {

		}

		finally {
			db.close();
		}

		return result;

	}

}
