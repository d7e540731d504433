/*
 * Callback that receives the text of a clicked category item.
 */
package com.mivilia.wizteach.interfaces;

public interface ICategoryClickListener {

	public void itemClicked(String txtClicked);
}
