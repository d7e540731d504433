/*
 * Immutable Hebrew and Arabic pair; WordsDB stores and matches both fields together as one key.
 */
package com.mivilia.wizteach.utils;

public class Word {

	final String _hebrew;
	final String _arabic;

	public Word(String hebrew, String arabic) {
		_arabic = arabic;
		_hebrew = hebrew;
	}

	public String get_arabic() {
		return _arabic;
	}

	public String get_hebrew() {
		return _hebrew;
	}

}
