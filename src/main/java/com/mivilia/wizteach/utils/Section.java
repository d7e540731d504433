/*
 * A named section whose expanded flag starts true; the name is fixed, the flag public and
 * settable.
 */
package com.mivilia.wizteach.utils;

public class Section {
	public boolean _isExpanded;
	private final String _name;

	public Section(String name) {
		_name = name;
		_isExpanded = true;
	}

	public String get_name() {
		return _name;
	}

	public void set_isExpanded(boolean isExpanded) {
		_isExpanded = isExpanded;
	}

}
