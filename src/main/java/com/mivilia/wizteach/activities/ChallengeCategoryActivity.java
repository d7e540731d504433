/*
 * Shows the challenge menu with a banner ad and three buttons, each of which plays a click sound
 * before acting. The fast-word and quiz buttons open their games only while the life count from
 * LifeDB is above zero; otherwise a Hebrew toast appears. The find-word button starts a chain of
 * four runtime permission steps: storage write, storage read, contacts read, then contacts write.
 * Each step asks only when its permission is missing and otherwise moves straight on. Request
 * codes 3 to 6 let onRequestPermissionsResult resume the chain at the right step, and the last
 * step opens FindWordActivity.
 */
package com.mivilia.wizteach.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.LifeDB;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ChallengeCategoryActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_category);
        // The ad SDK is initialised with the app id string resource before the banner below
        // requests its ad.
        MobileAds.initialize(ChallengeCategoryActivity.this, getApplication().getString(R.string.app_id));

        //add banner
        AdView mAdView = findViewById(R.id.adView_challenge_category);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        findViewById(R.id.btn_fast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go to fast word game
                MediaPlayer mp = MediaPlayer.create(ChallengeCategoryActivity.this, R.raw.click_button);
                // A new player is created on every press, so it releases itself once the click
                // sound has finished.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // A fresh LifeDB is built on each press, and only a count above zero opens the
                // game; zero or below shows the toast instead.
                if (new LifeDB(ChallengeCategoryActivity.this).getLife() > 0)
                    startActivity(new Intent(ChallengeCategoryActivity.this, CatchWordActivity.class));
                else
                    Toast.makeText(ChallengeCategoryActivity.this, "היתרה שלך היא אפס, קבל 5 לבים בחינם בתא של היתרה בדף הראשי", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.btn_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go to find word game
                MediaPlayer mp = MediaPlayer.create(ChallengeCategoryActivity.this, R.raw.click_button);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Storage and contacts permissions are checked before FindWordActivity can open;
                // the chain starts here rather than with startActivity.
                getCreatePermission();
            }
        });

        findViewById(R.id.btn_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go to quiz
                MediaPlayer mp = MediaPlayer.create(ChallengeCategoryActivity.this, R.raw.click_button);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                // Uses the same life check as the fast-word button, but leads to QuizActivity.
                if (new LifeDB(ChallengeCategoryActivity.this).getLife() > 0)
                    startActivity(new Intent(ChallengeCategoryActivity.this, QuizActivity.class));
                else
                    Toast.makeText(ChallengeCategoryActivity.this, "היתרה שלך היא אפס, קבל 5 לבים בחינם בתא של היתרה בדף הראשי", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Step one, request code 3. Below Gingerbread nothing happens at all. Otherwise a missing
     * write permission is requested and the reply continues in onRequestPermissionsResult, while a
     * granted one moves straight to step two.
     */
    @SuppressLint("NewApi")
    private void getCreatePermission() {
        // first step of the permission chain leading to the find word game
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                // Permission has already been granted
                try {
                    // Any exception thrown further along the chain is swallowed here, so the press
                    // just ends without changing screens.
                    getReadPermission();
                } catch (Exception err) {
                    // ignored
                }


            }
        }
    }

    /**
     * Step two, request code 4, for reading external storage; when already granted it moves on to
     * the contacts read step, again swallowing exceptions.
     */
    @SuppressLint("NewApi")
    private void getReadPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
            } else {
                // Permission has already been granted
                try {
                    getReadContack();
                } catch (Exception err) {
                    // ignored
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // continue the permission chain with the next request
        if (permissions.length == 1) {
            // Only the request code picks the next step and grantResults is never read, so the
            // chain moves on after each dialog whatever the answer; replies carrying more or fewer
            // than one permission do nothing. Example: the code 4 reply calls getReadContack,
            // which may ask again with code 5.
            if (requestCode == 3)
                getReadPermission();
            else if (requestCode == 4)
                getReadContack();
            else if (requestCode == 5)
                getWriteContack();
            else if (requestCode == 6) {
                // Code 6 is the last link, so its reply opens the find word game.
                startActivity(new Intent(this, FindWordActivity.class));
            }
            return;
        }
    }

    private void goToFindWord() {
    }


    /**
     * Step three, request code 5, for reading contacts; when already granted it calls the last
     * step directly, with no exception guard of its own.
     */
    @SuppressLint("NewApi")
    private void getReadContack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 5);
            } else {
                // Permission has already been granted
                getWriteContack();
            }
        }
    }

    /**
     * Last step, request code 6: with WRITE_CONTACTS granted the find word game opens at once;
     * otherwise the answer arrives through onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    private void getWriteContack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 6);
            } else {
                // Permission has already been granted
                startActivity(new Intent(this, FindWordActivity.class));
            }
        }
    }

}
