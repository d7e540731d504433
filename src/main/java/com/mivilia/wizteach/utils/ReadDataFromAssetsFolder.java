package com.mivilia.wizteach.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads asset text files whose first line is a header and whose other lines are "hebrew:arabic".
 */
public class ReadDataFromAssetsFolder {

	private Context mContext;

	public ReadDataFromAssetsFolder(Context context) {
		this.mContext = context;
	}

	// Function to Read data from assets
	public String[] getWords(String fileName) {
		// Returns each pair as Hebrew, a newline, then Arabic. Returns an empty array if the file
		// cannot be opened.
		InputStream is = null;
		String line = null;
		// list storing the words read from the file
		List<String> results = new ArrayList<String>();

		// get assets to read file
		AssetManager assetsManager = mContext.getResources().getAssets();
		try {
			is = assetsManager.open(fileName); // open file name
			// read data to buffered reader
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			int i = 0;
			// read line by line
			while ((line = in.readLine()) != null) {
				// skip line 0, it is a header line
				if (i != 0) {
					// Every data line needs a colon, otherwise temp[1] throws and only IOException
					// is caught. Text after a second colon is dropped.
					String[] temp = line.split(":");
					results.add(temp[0] + "\n" + temp[1]);
				}
				i++;

			}
			in.close();
		} catch (IOException e) {

			// After a read error, the lines read so far are still returned.
			e.printStackTrace();
		}

		String s[] = new String[results.size()];
		results.toArray(s);
		return s;
	}

	/**
	 * Returns the text before the first colon of each data line, in file order. Index i lines up
	 * with getArabicWords on the same file.
	 */
	public String[] getHebrewWords(String fileName) {
		InputStream is = null;
		String line = null;
		// list storing the words read from the file
		List<String> results = new ArrayList<String>();

		// get assets to read file
		AssetManager assetsManager = mContext.getResources().getAssets();
		try {
			is = assetsManager.open(fileName); // open file name
			// read data to buffered reader
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			int i = 0;
			// read line by line
			while ((line = in.readLine()) != null) {
				// skip line 0, it is a header line
				if (i != 0) {
					String[] temp = line.split(":");
					results.add(temp[0]);
				}
				i++;

			}
			in.close();
		} catch (IOException e) {

			e.printStackTrace();
			Log.d("Error", e.getMessage());
		}

		String s[] = new String[results.size()];
		results.toArray(s);
		return s;

	}

	/**
	 * Returns the text between the first and second colon of each data line. It must stay aligned
	 * with getHebrewWords.
	 */
	public String[] getArabicWords(String fileName) {
		InputStream is = null;
		String line = null;
		// list storing the words read from the file
		List<String> results = new ArrayList<String>();

		// get assets to read file
		AssetManager assetsManager = mContext.getResources().getAssets();
		try {
			is = assetsManager.open(fileName); // open file name
			// read data to buffered reader
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			int i = 0;
			// read line by line
			while ((line = in.readLine()) != null) {
				// skip line 0, it is a header line
				if (i != 0) {
					String[] temp = line.split(":");
					results.add(temp[1]);
				}
				i++;

			}
			in.close();
		} catch (IOException e) {

			e.printStackTrace();
			Log.d("Error", e.getMessage());
		}

		String s[] = new String[results.size()];
		results.toArray(s);
		return s;

	}
}
