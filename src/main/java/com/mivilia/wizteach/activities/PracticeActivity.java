/*
 * Loads the practice word list, flattens it into three parallel string arrays and wires three
 * buttons. One button passes the arrays to the word-display screen as intent extras, and the other
 * two open the practice quiz and write-word screens with no data. A banner ad is requested once
 * the layout is set.
 */
package com.mivilia.wizteach.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.PracticeDictionaryDB;
import com.mivilia.wizteach.utils.Word;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class PracticeActivity  extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);

        ArrayList<Word> _wordList = new PracticeDictionaryDB(this).getAllQuestions();

        // The three arrays share one index per word and hold 20 slots; when fewer words come back,
        // the trailing slots stay null and are still sent in the extras.
        final String[] _words = new String[20];
        final String[] _arabic = new String[20];
        final String[] _hebrew = new String[20];

        for (int i = 0; i < _wordList.size(); i++){
            // Each display entry puts the get_hebrew text on the first line and the get_arabic
            // text on the second, joined by a newline.
            _words[i] = _wordList.get(i).get_hebrew() + "\n" + _wordList.get(i).get_arabic();
            _arabic[i] = _wordList.get(i).get_arabic();
            _hebrew[i] = _wordList.get(i).get_hebrew();
        }


        findViewById(R.id.btn_practice_mini_dictionary_).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent _intent = new Intent(PracticeActivity.this, DisplayWordsActivity.class);
                // The extras keys are "words", "arabic" and "hebrew". The arrays are filled once
                // in onCreate, so the click sends the words as they were when the screen opened.
                _intent.putExtra("words", _words);
                _intent.putExtra("arabic", _arabic);
                _intent.putExtra("hebrew", _hebrew);
                startActivity(_intent);
            }
        });

        findViewById(R.id.btn_practice_read_).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent _intent = new Intent(PracticeActivity.this, PracticeQuizActivity.class);
                startActivity(_intent);
            }
        });

        findViewById(R.id.btn_practice_write_).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(PracticeActivity.this, PracticeWriteWordActivity.class));
            }
        });

        AdView adView = findViewById(R.id.adView_practice);

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

    }

}
