/*
 * One quiz question: the word shown, its option strings and the correct answer, which can be
 * replaced later.
 */
package com.mivilia.wizteach.utils;

import java.util.ArrayList;

public class Quiz {

	String _answer;
	String _word;
	ArrayList<String> _listOp = new ArrayList<String>();

	public Quiz(String word, ArrayList<String> arrOp, String answer) {
		_answer = answer;
		// Keeps the caller's list object itself, so later changes to it show here.
		_listOp = arrOp;
		_word = word;
	}

	public ArrayList<String> get_listOp() {
		return _listOp;
	}

	public String get_answer() {
		return _answer;
	}

	public void set_answer(String answer) {
		_answer = answer;
	}

	public void set_listOp(ArrayList<String> listOp) {
		_listOp = listOp;
	}

	public String get_word() {
		return _word;
	}

}
