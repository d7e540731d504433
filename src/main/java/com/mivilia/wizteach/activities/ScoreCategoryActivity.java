/*
 * Shows the stored grade results in a two-column grid under one section header, switching between
 * the pass list and the fail list read from GradesDB. Each button plays a click sound and rebuilds
 * the grid through initRecyclerView. _currentIndex remembers which list is showing, so the delete
 * button can clear the database and then redraw that same list. An ad banner is loaded once, on
 * creation.
 */
package com.mivilia.wizteach.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.adapters.CategoryGridViewLayoutHelper;
import com.mivilia.wizteach.db.GradesDB;
import com.mivilia.wizteach.interfaces.ICategoryClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class ScoreCategoryActivity extends AppCompatActivity implements ICategoryClickListener {

    RecyclerView mRecyclerView;

    /**
     * Which list is showing: 0 for pass questions and 1 for fail questions. It also indexes
     * _aryTextSection, so only these two values are valid.
     */
    int _currentIndex = 0 ;
    /**
     * Header titles, in the same order as _currentIndex and the currentSection argument.
     */
    final String[] _aryTextSection = {"תשובות נכונות","תשובות לא נכונות"};

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        MobileAds.initialize(this, this.getApplication().getString(R.string.app_id));
        mRecyclerView = findViewById(R.id.recycler_view_category);
        AdView mAdView = findViewById(R.id.adView_word_description);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Starts on the pass list, which matches the initial _currentIndex of 0.
        initRecyclerView(0);

        findViewById(R.id.btn_score_correct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(ScoreCategoryActivity.this, R.raw.click_button);
                // Each click creates a new player, and releasing it when playback ends stops
                // players from piling up.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                initRecyclerView(0);
                _currentIndex = 0;
            }
        });

        findViewById(R.id.btn_score_not_correct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initRecyclerView(1);
                MediaPlayer mp = MediaPlayer.create(ScoreCategoryActivity.this, R.raw.click_button);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                _currentIndex = 1;
            }
        });

        findViewById(R.id.img_score_delete_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GradesDB gradesDB = new GradesDB(ScoreCategoryActivity.this);
                // The stored grades are wiped before the redraw, so the reloaded list reflects the
                // empty database.
                gradesDB.clearDB();
                MediaPlayer mp = MediaPlayer.create(ScoreCategoryActivity.this, R.raw.click_button);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Reuses the tracked index so the user stays on whichever list was showing.
                initRecyclerView(_currentIndex);
            }
        });


    }

    /**
     * Each call builds a new helper, which installs a new GridLayoutManager and adapter on
     * mRecyclerView and replaces the previous ones rather than updating them. For example,
     * currentSection 1 loads getFailQuestions and shows one header with the second title, followed
     * by every failed question.
     */
    private void initRecyclerView(int currentSection) {

        CategoryGridViewLayoutHelper sectionedExpandableLayoutHelper = new CategoryGridViewLayoutHelper(this, mRecyclerView, this, 2);
        ArrayList<String> data = new ArrayList<>();
        if (currentSection == 0) {
            data = new GradesDB(this).getPassQuestions();
        }else {
            data = new GradesDB(this).getFailQuestions();
        }

        sectionedExpandableLayoutHelper.addSection(_aryTextSection[currentSection], data);
        // This call is required because addSection only stores data; this is what builds the flat
        // list the adapter reads.
        sectionedExpandableLayoutHelper.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        ScoreCategoryActivity.this.finish();
        super.onBackPressed();
    }

    @Override
    public void itemClicked(String item) {

    }
}
