/*
 * Gates the practice screen behind a once-per-day key earned by watching a rewarded video ad.
 * onCreate compares the date stored in PracticeTimeDB with today's formatted date: a match opens
 * the door at once, otherwise a fresh set of practice words is drawn and the rewarded-ad listener
 * is attached. onRewarded stores today's date and sets isDoorOpen. The button's click handler
 * reads isDoorOpen to either start PracticeActivity or show the video. A banner and an
 * interstitial are also requested, and the interstitial shows itself as soon as it loads.
 */
package com.mivilia.wizteach.activities;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.PracticeDictionaryDB;
import com.mivilia.wizteach.db.PracticeTimeDB;
import com.mivilia.wizteach.db.WordsDB;
import com.mivilia.wizteach.utils.Word;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class KeyActivity extends AppCompatActivity {

    /**
     * currentDate uses the pattern "yyyy-MM-d ": the day is not zero-padded and the string ends in
     * a space, and it is stored and compared in exactly that form.
     */
    String currentDate, videoAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    Button videoButton;
    /**
     * Shared by onCreate, onRewarded and the click listener; true means today's key is held and a
     * click opens PracticeActivity.
     */
    boolean isDoorOpen = false;
    InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key);
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        currentDate = DateFormat.format("yyyy-MM-d ", new Date(System.currentTimeMillis()).getTime()).toString();

        videoButton = (Button) findViewById(R.id.btn_key_video);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(KeyActivity.this);
        AdView mAdView = (AdView) findViewById(R.id.adView_key);
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }
        });


        mRewardedVideoAd.loadAd(videoAdUnitId, new AdRequest.Builder().build());
        // No stored row means no key was ever taken; a row equal to currentDate means today's key
        // is held; any other row is an earlier day's key and counts as closed.
        if (new PracticeTimeDB(this).numberOfLines() == 0) {
            isDoorOpen = false;
            new PracticeTimeDB(this).clearData();
            videoButton.setBackgroundColor(Color.parseColor("#ee6572"));
            loadWords();
            loadVideo();

        } else {
            // This is plain string equality, so the stored value must be built with the same
            // pattern as currentDate, as onRewarded does.
            if (new PracticeTimeDB(KeyActivity.this).getDate().equals(currentDate)) {// key already taken today
                isDoorOpen = true;
                videoButton.setBackgroundColor(Color.parseColor("#477412"));
                openDoor();
            } else {// not opened today
                isDoorOpen = false;
                videoButton.setBackgroundColor(Color.parseColor("#76416b"));
                loadWords();
                loadVideo();
            }
        }

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDoorOpen) {
                    finish();
                    startActivity(new Intent(KeyActivity.this,PracticeActivity.class));
                } else {
                    // If the video is not loaded yet the tap does nothing; the key arrives only
                    // later through onRewarded.
                    if(mRewardedVideoAd.isLoaded())
                        mRewardedVideoAd.show();
                }
            }
        });
    }

    private void openDoor() {
        videoButton.setText("פתח את הדלת");
        ((TextView) findViewById(R.id.btn_key_value)).setText("הדלת פתוח עד \n" + currentDate);
        videoButton.setBackgroundColor(Color.parseColor("#327770"));
    }

    private void loadVideo() {
        videoButton.setText("אתחול המפתח...");
        ((TextView) findViewById(R.id.btn_key_value)).setText("הדלת סגורה , קבל מפתח בחינם");
        videoButton.setBackgroundColor(Color.parseColor("#5d6063"));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(KeyActivity.this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                videoButton.setText("קבל מפתח בחינם");
                videoButton.setBackgroundColor(Color.parseColor("#2a6ebc"));
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Date date = new Date(System.currentTimeMillis());
                // Recomputed because the day may have changed since onCreate, and openDoor shows
                // this value.
                currentDate = DateFormat.format("yyyy-MM-d ", date.getTime()).toString();
                new PracticeTimeDB(KeyActivity.this).clearData();
                openDoor();
                isDoorOpen = true;
                new PracticeTimeDB(KeyActivity.this).clearData();
                // After clearData, the only value written is today's date, which onCreate later
                // reads through getDate.
                new PracticeTimeDB(KeyActivity.this).insertIntoDB(currentDate);
                videoButton.setBackgroundColor(Color.parseColor("#327770"));
                MediaPlayer mp = MediaPlayer.create(KeyActivity.this, R.raw.questionsmark);
                // The player releases itself when the sound ends, since no field keeps it.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }

    /**
     * Tops the practice table up to 20 words after clearData, counting from what getAllQuestions
     * reports. Each word is drawn from WordsDB at random and at most once, since every draw
     * removes it from wordList. Starting from 0 with 12 stored words, all 12 are copied and the
     * loop stops on the empty list; with 50, 20 are copied if every insert succeeds.
     */
    private void loadWords() {
        ArrayList<Word> wordList = new WordsDB(KeyActivity.this).getAllQuestions();
        new PracticeDictionaryDB(KeyActivity.this).clearData();
        int size = new PracticeDictionaryDB(KeyActivity.this).getAllQuestions().size();
        while (size < 20) {
            if (wordList.isEmpty())
                break;
            try {
                // The word is removed before the insert, so a failing insert drops that word
                // without counting it and the loop draws again.
                new PracticeDictionaryDB(KeyActivity.this).insertIntoDB(wordList.remove(new Random().nextInt(wordList.size())));
                size++;
            } catch (Exception e) {

            }
        }
    }

    /**
     * onAdLoaded calls showInterstitial, so the ad appears as soon as the request from
     * loadInterstitial completes, without any tap.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

}
