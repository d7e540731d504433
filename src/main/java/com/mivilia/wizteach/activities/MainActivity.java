/*
 * Main menu that, on a first run, also loads the word tables and then walks the user through a
 * chain of permission requests. onCreate treats an empty UserDB as not yet loaded: it starts an
 * AsyncTask running initDB, shows a non-cancelable dialog and posts dismissRunnable as a 190000 ms
 * fallback. That fallback closes the dialog and writes a UserDB row, as a successful initDB also
 * does, so later starts skip the load. The permission chain asks for storage writes, storage
 * reads, contact reads and contact writes in turn, each step waiting for the previous grant or for
 * onRequestPermissionsResult. Five buttons each play a click sound and open another screen.
 */
package com.mivilia.wizteach.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.GameDB;
import com.mivilia.wizteach.db.LifeDB;
import com.mivilia.wizteach.db.UserDB;
import com.mivilia.wizteach.db.WordsDB;
import com.mivilia.wizteach.utils.ReadDataFromAssetsFolder;
import com.mivilia.wizteach.utils.Word;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    Runnable dismissRunnable;
    /**
     * Set by createFolder to the WizTech directory on external storage.
     */
    File folder;
    ArrayList<Word> wordList = new ArrayList<Word>();
    Handler handler = new Handler();
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Zero UserDB rows means no load has finished or timed out yet, so a start after a failed
        // load runs initDB again; any existing row skips the dialog and the task entirely.
        if (new UserDB(MainActivity.this).numberOfLines() == 0) {
            loadAllWords();
            // This fallback also writes the UserDB row, so after 190000 ms the data counts as
            // loaded even if initDB is still inserting words.
            dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        progressDialog.dismiss();
                        new UserDB(MainActivity.this).insertIntoDB("1");
                    } catch (Exception ex) {

                    }
                }
            };
            handler = new Handler();
            showPops();
        }
        // Runs on every start, not only the first, so each start checks the permissions again and
        // requests any that are not granted.
        getCreatePermission();
        MobileAds.initialize(this, getApplication().getString(R.string.app_id));
        AdView mAdView = findViewById(R.id.adView_main);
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


        findViewById(R.id.button_main_challenge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates its own player and releases it when the sound ends;
                // MainActivity is not finished, so Back from the started screen returns to this
                // menu.
                MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.click_button);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                startActivity(new Intent(MainActivity.this, ChallengeCategoryActivity.class));
            }
        });
        findViewById(R.id.button_main_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.click_button);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                startActivity(new Intent(MainActivity.this, ScoreCategoryActivity.class));
            }
        });
        findViewById(R.id.button_main_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.click_button);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                startActivity(new Intent(MainActivity.this, DictionaryActivity.class));
            }
        });
        findViewById(R.id.button_main_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.click_button);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                startActivity(new Intent(MainActivity.this, BalanceActivity.class));
            }
        });
        findViewById(R.id.button_main_practice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayer mp = MediaPlayer.create(MainActivity.this, R.raw.click_button);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                startActivity(new Intent(MainActivity.this, KeyActivity.class));
            }
        });


    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private void createFolder() {
        // The directory sits at the root of external storage and is created only if absent.
        // createFolder is reached from getReadPermission once read access is held, or from the
        // result of request code 4.
        folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WizTech");
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * First link of the permission chain: without storage write access it asks with request code 3
     * and waits for onRequestPermissionsResult; with it, the chain goes straight on to
     * getReadPermission.
     */
    @SuppressLint("NewApi")
    private void getCreatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                try {
                    getReadPermission();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Second link: request code 4 when storage read access is missing; otherwise the folder is
     * created and the chain moves on to the contact permissions.
     */
    @SuppressLint("NewApi")
    private void getReadPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
            } else {
                try {
                    createFolder();
                    getReadContack();
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only single-permission results are handled, which covers every request made here. Codes
        // 3, 4 and 5 continue the chain at the next step without reading grantResults, so a denied
        // request still leads to the next one; code 6, from getWriteContack, ends it.
        if (permissions.length == 1) {
            if (requestCode == 3) {
                getReadPermission();
            } else if (requestCode == 4) {
                createFolder();
                getReadContack();
            } else if (requestCode == 5) {
                getWriteContack();
            }
        }
    }

    /**
     * Third link: request code 5 for reading contacts; otherwise the chain goes straight to
     * getWriteContack.
     */
    @SuppressLint("NewApi")
    private void getReadContack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, 5);
            } else {
                getWriteContack();
            }
        }
    }

    /**
     * Last link: request code 6, whose result onRequestPermissionsResult does not act on.
     */
    @SuppressLint("NewApi")
    private void getWriteContack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_CONTACTS}, 6);
            }
        }
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getApplication().getString(R.string.full_ads));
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
        // Installs an AdListener with no overrides, replacing the one set in newInterstitialAd.
        mInterstitialAd.setAdListener(new AdListener() {
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    /**
     * Only called on a first run; the life value is reset to 0 alongside the word load.
     */
    private void loadAllWords() {
        new AsyncInitWords().execute();
        new LifeDB(this).updateLife(0);
    }

    private void initDB() {
        WordsDB db = new WordsDB(MainActivity.this);
        GameDB gameDB = new GameDB(MainActivity.this);
        String[] wordsFiles = {"dic_words_a.txt", "dic_words_b.txt", "dic_words_c.txt", "dic_words_d.txt",
                "dic_words_e.txt", "dic_words_f.txt", "dic_words_g.txt", "dic_words_h.txt", "dic_words_i.txt",
                "dic_words_j.txt", "dic_words_k.txt", "dic_words_l.txt", "dic_words_m.txt", "dic_words_n.txt",
                "dic_words_o.txt", "dic_words_p.txt", "dic_words_q.txt", "dic_words_r.txt", "dic_words_s.txt",
                "dic_words_t.txt", "dic_words_u.txt", "dic_words_v.txt"};
        try {
            for (int x = 0; x < wordsFiles.length; x++) {
                String[] hWords = new ReadDataFromAssetsFolder(MainActivity.this).getHebrewWords(wordsFiles[x]);
                String[] aWords = new ReadDataFromAssetsFolder(MainActivity.this).getArabicWords(wordsFiles[x]);
                // The header is already dropped by ReadDataFromAssetsFolder, so every row is a word.
                // hWords[i] pairs with aWords[i], so the two arrays must line up. Commas split one
                // Arabic entry into several rows sharing the Hebrew word.
                for (int i = 0; i < aWords.length; i++) {
                    if (aWords[i].contains(",")) {
                        String multiWords[] = aWords[i].split(",");
                        for (String w : multiWords) {
                            db.insertIntoDB(new Word(hWords[i], w));
                        }
                    } else
                        db.insertIntoDB(new Word(hWords[i], aWords[i]));
                }
            }

            wordList = db.getAllQuestions();
            // copy the words into the game table in random order
            while (wordList.size() > 0) {
                int x = new Random().nextInt(wordList.size());
                gameDB.insertIntoDB(wordList.remove(x));
            }
            // isShowing is checked because the 190000 ms fallback may already have closed the
            // dialog.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // If the fallback already ran, this adds a second UserDB row; onCreate only tests for
            // zero rows.
            new UserDB(MainActivity.this).insertIntoDB("1");
            // Both run after the row is written: stopHandler drops pending messages with what code
            // 0, and stopProgressBar removes the queued dismissRunnable, so the fallback cannot
            // fire later.
            stopHandler();
            stopProgressBar();
        } catch (Throwable t) {
            // A failed load is shown and closes the dialog; the timeout is cancelled so that no
            // UserDB row marks it as loaded and the next start loads again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "טעינת השאלות נכשלה", Toast.LENGTH_LONG).show();
                    stopProgressBar();
                    progressDialog.dismiss();
                }
            });
        }
    }

    private void showPops() {
        try {
            progressDialog = new ProgressDialog(MainActivity.this, R.style.AlertDialogCustom);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("אתחול בסיס הניתונים וטעינת הנתונים לוקח כמה דקות\nנא לחכות בסבלנות");
            progressDialog.setTitle("טעינת השאלות");
            progressDialog.show();
            // The dialog is not cancelable, so Back cannot close it; only the fallback or initDB
            // dismisses it.
            progressDialog.setCancelable(false);
            // The delay is in milliseconds, so the fallback fires 190 seconds after the dialog is
            // shown unless stopProgressBar removes it first.
            handler.postDelayed(dismissRunnable, 190000);
        } catch (Exception ex) {

        }
    }

    private void stopProgressBar() {
        try {
            handler.removeCallbacks(dismissRunnable);
        } catch (Exception ex) {
        }
    }

    private void stopHandler() {
        try {
            handler.removeMessages(0);
        } catch (Exception ex) {
        }
    }

    /**
     * Runs initDB off the UI thread; onPostExecute does nothing, so all follow-up work, including
     * closing the dialog, happens inside initDB.
     */
    private class AsyncInitWords extends AsyncTask<String, Void, String> {
        public AsyncInitWords() {

        }

        @Override
        protected String doInBackground(String... sentence) {
            // Runs on the task's worker thread. initDB shows a failed load in a toast and leaves
            // no UserDB row, unless the timeout already wrote one.
            initDB();
            return " ";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
