/*
 * Builds multiple-choice questions from word files in the assets folder, each read as parallel
 * Hebrew and Arabic arrays where one Arabic entry may hold several comma-separated forms.
 * buildQuestions appends questions from every file to _listQuestions, while init replaces the list
 * with shuffled questions from one file. Each question shows one Arabic form and offers its Hebrew
 * word among Hebrew words drawn at random from other rows of the same file. Any error stops
 * building without notice and keeps the questions made so far.
 */
package com.mivilia.wizteach.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

public class QuizGame {

	Context _context;
	/**
	 * Asset file names; init's fileNumber indexes this array and buildQuestions walks it in order.
	 */
	static String[] _aryFilePath = { "dic_words_a.txt", "dic_words_b.txt",
			"dic_words_c.txt", "dic_words_d.txt", "dic_words_e.txt",
			"dic_words_f.txt", "dic_words_g.txt", "dic_words_h.txt",
			"dic_words_i.txt", "dic_words_j.txt", "dic_words_k.txt",
			"dic_words_l.txt", "dic_words_m.txt", "dic_words_n.txt",
			"dic_words_o.txt", "dic_words_p.txt", "dic_words_q.txt",
			"dic_words_r.txt", "dic_words_s.txt", "dic_words_t.txt",
			"dic_words_u.txt", "dic_words_v.txt" };

	/**
	 * Questions built so far: buildQuestions appends, init replaces.
	 */
	ArrayList<Quiz> _listQuestions;
	HashMap<String, Quiz> _hashMapAllQuestions;

	public QuizGame(Context context) {
		_context = context;
		_listQuestions = new ArrayList<Quiz>();
		_hashMapAllQuestions = new HashMap<String, Quiz>();
	}

	// build questions from all 22 word files
	public void buildQuestions() {

		try {
			for (int i = 0; i < _aryFilePath.length; i++) {

				HashMap<String, ArrayList<String>> hashMap = new HashMap<String, ArrayList<String>>();
				String[] aryHebrew = new ReadDataFromAssetsFolder(_context)
						.getHebrewWords(_aryFilePath[i]);

				String[] aryArabic = new ReadDataFromAssetsFolder(_context)
						.getArabicWords(_aryFilePath[i]);

				for (int j = 0; j < aryArabic.length; j++) {
					ArrayList<String> arrayList = new ArrayList<String>();
					if (aryArabic[j].contains(",")) {
						String[] temp = aryArabic[j].split(",");
						for (String s : temp) {
							if (hashMap.containsKey(s)) {
								arrayList = hashMap.remove(s);
								arrayList.add(aryHebrew[j]);
								hashMap.put(s, arrayList);
							}
						}
					}

					else {
						arrayList.add(aryHebrew[j]);
						hashMap.put(aryArabic[j], arrayList);
					}

				}

				for (int j = 0; j < aryHebrew.length; j++) {

					// Fresh copies for each question, so removing the current pair and the drawn
					// distractors never affects the arrays or other questions.
					ArrayList<String> arrayListArabic = new ArrayList<String>(Arrays.asList(aryArabic));
					ArrayList<String> arrayListHebrew = new ArrayList<String>(Arrays.asList(aryHebrew));

					// Removing index j keeps the correct pair out of the draw; the two lists stay
					// index-aligned because every removal is made on both at the same index.
					String arabicCheck = arrayListArabic.remove(j);
					String hebrewSplited = arrayListHebrew.remove(j);
					String arabicString = arabicCheck;

					// An entry with several Arabic forms is shown as one chosen at random; "a,b"
					// shows either a or b.
					if (arabicCheck.contains(",")) {
						String[] temp = arabicCheck.split(",");
						Random random = new Random();
						arabicString = temp[random.nextInt(temp.length)];
					}

					ArrayList<String> opList = new ArrayList<String>();

					opList.add(hebrewSplited);

					Random rand = new Random();

					// Five distractors plus the answer make six options, with the answer always
					// first since this method does not reorder them.
					int opLength = 5;

					for (int k = 0; k < opLength; k++) {
						int randomIndex = rand.nextInt(arrayListArabic.size());

						// Rows whose Arabic text contains the correct Hebrew string are dropped
						// and redrawn, and each accepted row is then removed so no row is picked
						// twice. A file needs enough other rows: once the lists are empty
						// nextInt(0) throws and the outer catch ends the whole build.
						while (arrayListArabic.get(randomIndex).contains(
								hebrewSplited)) {
							arrayListArabic.remove(randomIndex);
							arrayListHebrew.remove(randomIndex);
							randomIndex = rand.nextInt(arrayListArabic.size());
						}

						opList.add(arrayListHebrew.get(randomIndex));
						arrayListArabic.remove(randomIndex);
						arrayListHebrew.remove(randomIndex);

					}

					Quiz q = new Quiz(arabicString, opList, hebrewSplited);
					_listQuestions.add(q);

				}

			}
		} catch (Throwable t) {
		}

	}

	public HashMap<String, Quiz> get_hashMapAllQuestions() {
		return _hashMapAllQuestions;
	}

	public ArrayList<Quiz> get_listQuestions() {
		return _listQuestions;
	}

	// init shuffled questions for the quiz game from one word file
	public void init(int fileNumber) {

		try {

			HashMap<String, ArrayList<String>> hashMap = new HashMap<String, ArrayList<String>>();

			_listQuestions = new ArrayList<Quiz>();
			// fileNumber must be 0 to 21; any other value throws inside the try and leaves the
			// freshly cleared list empty.
			String[] aryHebrew = new ReadDataFromAssetsFolder(_context)
					.getHebrewWords(_aryFilePath[fileNumber]);

			String[] aryArabic = new ReadDataFromAssetsFolder(_context)
					.getArabicWords(_aryFilePath[fileNumber]);

			for (int j = 0; j < aryArabic.length; j++) {
				ArrayList<String> arrayList = new ArrayList<String>();
				if (aryArabic[j].contains(",")) {
					String[] temp = aryArabic[j].split(",");
					for (String s : temp) {
						if (hashMap.containsKey(s)) {
							arrayList = hashMap.remove(s);
							arrayList.add(aryHebrew[j]);
							hashMap.put(s, arrayList);
						}
					}
				}

				else {
					arrayList.add(aryHebrew[j]);
					hashMap.put(aryArabic[j], arrayList);
				}

			}

			for (int j = 0; j < aryHebrew.length; j++) {

				ArrayList<String> arrayListArabic = new ArrayList<String>(
						Arrays.asList(aryArabic));
				ArrayList<String> arrayListHebrew = new ArrayList<String>(
						Arrays.asList(aryHebrew));

				String arabicCheck = arrayListArabic.remove(j);
				String hebrewSplited = arrayListHebrew.remove(j);
				String arabicString = arabicCheck;

				if (arabicCheck.contains(",")) {
					String[] temp = arabicCheck.split(",");
					Random random = new Random();
					arabicString = temp[random.nextInt(temp.length)];
				}

				ArrayList<String> opListTemp = new ArrayList<String>();
				ArrayList<String> opList = new ArrayList<String>();

				opListTemp.add(hebrewSplited);

				Random rand = new Random();

				// Eight distractors plus the answer make nine options.
				int opLength = 8;

				for (int k = 0; k < opLength; k++) {
					int randomIndex = rand.nextInt(arrayListArabic.size());

					while (arrayListArabic.get(randomIndex).contains(
							hebrewSplited)) {
						arrayListArabic.remove(randomIndex);
						arrayListHebrew.remove(randomIndex);
						randomIndex = rand.nextInt(arrayListArabic.size());
					}

					opListTemp.add(arrayListHebrew.get(randomIndex));
					arrayListArabic.remove(randomIndex);
					arrayListHebrew.remove(randomIndex);

				}

				// Draws all nine entries from opListTemp at random, so the answer's position
				// varies from question to question.
				for (int i = 0; i < opLength + 1; i++) {
					int index = rand.nextInt(opListTemp.size());
					opList.add(opListTemp.remove(index));

				}

				Quiz q = new Quiz(arabicString, opList, hebrewSplited);
				_listQuestions.add(q);

			}

			// Shuffles the finished questions by random removal into a new list; a failure before
			// this point leaves _listQuestions partly filled and in file order.
			ArrayList<Quiz> tempArray = new ArrayList<Quiz>();

			int randNum = 0;
			while (_listQuestions.size() > 0) {
				randNum = new Random().nextInt(_listQuestions.size());
				tempArray.add(_listQuestions.remove(randNum));
			}

			_listQuestions = tempArray;

		} catch (Throwable t) {

		}

	}
}
