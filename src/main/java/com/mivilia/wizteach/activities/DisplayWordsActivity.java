/*
 * Shows one letter's dictionary words, received as three string arrays in the intent, both in a
 * grid section and in a search box with suggestions. The hebrew and arabic arrays are paired by
 * index. onCreate builds a map from each Hebrew word to its Arabic translation, and choosing a
 * suggestion shows both in a dialog. Tapping a grid entry splits its text on newlines and opens
 * WordSpeechActivity with the Hebrew and Arabic parts.
 */
package com.mivilia.wizteach.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.adapters.CategoryGridViewLayoutHelper;
import com.mivilia.wizteach.interfaces.ICategoryClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class DisplayWordsActivity extends AppCompatActivity implements ICategoryClickListener {

    RecyclerView mRecyclerView;
    ArrayList<String> arrayList = new ArrayList<>();
    CategoryGridViewLayoutHelper sectionedExpandableLayoutHelper;
    String[] _ary, _aryWords;
    String[] _heb;
    String[] _arabic;
    ArrayAdapter<String> adapter;
    AutoCompleteTextView _search;
    /**
     * Filled in onCreate; if a Hebrew word appears twice, it keeps the Arabic from its last
     * occurrence.
     */
    HashMap<String, String> _hash = new HashMap<>();

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.words_description);

        //add banner
        AdView mAdView = findViewById(R.id.adView_word_description);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mRecyclerView = findViewById(R.id.recycler_view_category);
        // These keys match the extras put by DictionaryActivity; all three arrays must be present,
        // since the code below indexes them without null checks.
        _ary = getIntent().getStringArrayExtra("words");
        _heb = getIntent().getStringArrayExtra("hebrew");
        _arabic = getIntent().getStringArrayExtra("arabic");

        // map each hebrew word to its arabic translation
        for (int k = 0; k < _heb.length; k++) {
            // _arabic must be at least as long as _heb, or this indexing throws.
            _hash.put(_heb[k], _arabic[k]);
        }

        _search = findViewById(R.id.searchView);

        // Runs only after the three arrays have been read, because it indexes all of them.
        initRecyclerView();
        // Suggestions come from the Hebrew words only, so a chosen suggestion is always a key in
        // _hash.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_expandable_list_item_1, _heb);
        _search.setAdapter(adapter);
        _search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView txt = (TextView) view;
                String word = txt.getText().toString();
                // Example: choosing the suggestion X shows X, a newline, then the Arabic that
                // _hash holds for X.
                displayWord(word + "\n" + _hash.get(word));
            }
        });
    }

    private void initRecyclerView() {
        // This screen passes 2 as the helper's last argument, where DictionaryActivity passes 4.
        sectionedExpandableLayoutHelper = new CategoryGridViewLayoutHelper(this, mRecyclerView, this, 2);

        arrayList = new ArrayList<>();
        // Sized by the Arabic array but filled by index over _ary, so _ary must not be longer than
        // either _heb or _arabic.
        _aryWords = new String[_arabic.length];

        for (int k = 0; k < _ary.length; k++) {
            arrayList.add(_ary[k]);
            _aryWords[k] = _heb[k] + " : " + _arabic[k];
        }

        // A single section, titled in Hebrew, holds every word entry in file order.
        sectionedExpandableLayoutHelper.addSection("מילים", arrayList);
        sectionedExpandableLayoutHelper.notifyDataSetChanged();
    }

    @Override
    public void itemClicked(String s) {
        Intent intent = new Intent(DisplayWordsActivity.this, WordSpeechActivity.class);
        try {
            // Example: the item text A\nB gives A as the hebrew extra and B as the arabic one;
            // text with no newline makes p[1] throw, which is caught, so nothing opens.
            String[] p = s.split("\n");
            intent.putExtra("hebrew", p[0]);
            intent.putExtra("arabic", p[1]);
            startActivity(intent);
        } catch (Exception err) {
            // ignored
        }
    }


    private void displayWord(String word) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        builder.setMessage(word);
        builder.setTitle("המלה");
        // Not cancelable, so back or outside taps leave the dialog open. The close button is the
        // only way out, and AlertDialog dismisses on its own when that button is pressed, which is
        // why the listener can be empty.
        builder.setCancelable(false);
        //add a negative button
        builder.setNegativeButton("סגור", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Takes a View so it matches a click handler signature; all it does is enable the search
     * field.
     */
    public void onClickSearch(View view) {
        activateEditText();
    }

    private void activateEditText() {
        // Sets plain text input on the field, then asks the input method manager to toggle the
        // soft keyboard.
        _search.setInputType(InputType.TYPE_CLASS_TEXT);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
