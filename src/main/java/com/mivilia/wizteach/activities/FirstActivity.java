/*
 * Runs a one-time word load behind a blocking progress dialog while background music loops.
 * onCreate starts the music and an AsyncTask whose worker thread runs initDB, then shows the
 * dialog and posts dismissRunnable on handler as a 190000 ms fallback close. initDB fills WordsDB
 * from 22 asset files and copies every word into GameDB in random order. On success it cancels the
 * fallback, closes the dialog, stops the music, writes a UserDB row and hands over to
 * MainActivity. progressDialog, handler and mediaPlayer are shared between the UI thread and that
 * worker.
 */
package com.mivilia.wizteach.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.GameDB;
import com.mivilia.wizteach.db.LifeDB;
import com.mivilia.wizteach.db.UserDB;
import com.mivilia.wizteach.db.WordsDB;
import com.mivilia.wizteach.utils.ReadDataFromAssetsFolder;
import com.mivilia.wizteach.utils.Word;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class FirstActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    Runnable dismissRunnable;
    File folder;
    MediaPlayer mediaPlayer;
    ArrayList<Word> wordList = new ArrayList<Word>();
    Handler handler = new Handler();
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        loadAllWords();
        // Runs only if stopProgressBar has not removed it first; it closes the dialog but writes
        // no UserDB row, and it leaves this screen open while the task keeps loading.
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {

                }
            }
        };
        handler = new Handler();
        showPops();
    }

    @Override
    public void onDestroy() {
        try {
            // After a successful load stopMusic has already released the player, so stop throws
            // IllegalStateException here and the empty catch absorbs it.
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception ex) {

        }
        super.onDestroy();
    }


    private void loadAllWords() {
        mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.background);
        // Looping keeps the track playing until stopMusic or onDestroy stops it.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        new AsyncInitWords().execute();
        new LifeDB(this).updateLife(0);
    }

    private void initDB() {
        WordsDB db = new WordsDB(FirstActivity.this);
        GameDB gameDB = new GameDB(FirstActivity.this);
        // The files are read in array order, and each one is opened twice: once for the Hebrew
        // column and once for the Arabic one.
        String[] wordsFiles = {"dic_words_a.txt", "dic_words_b.txt", "dic_words_c.txt", "dic_words_d.txt",
                "dic_words_e.txt", "dic_words_f.txt", "dic_words_g.txt", "dic_words_h.txt", "dic_words_i.txt",
                "dic_words_j.txt", "dic_words_k.txt", "dic_words_l.txt", "dic_words_m.txt", "dic_words_n.txt",
                "dic_words_o.txt", "dic_words_p.txt", "dic_words_q.txt", "dic_words_r.txt", "dic_words_s.txt",
                "dic_words_t.txt", "dic_words_u.txt", "dic_words_v.txt"};
        try {
            for (int x = 0; x < wordsFiles.length; x++) {
                String[] hWords = new ReadDataFromAssetsFolder(FirstActivity.this).getHebrewWords(wordsFiles[x]);
                String[] aWords = new ReadDataFromAssetsFolder(FirstActivity.this).getArabicWords(wordsFiles[x]);
                // The header is already dropped by ReadDataFromAssetsFolder, so every row is a word.
                // hWords[i] pairs with aWords[i], so both arrays must line up per file. An Arabic
                // entry with commas becomes one row per part, each with the same Hebrew word: "a,b"
                // gives two rows.
                for (int i = 0; i < aWords.length; i++) {
                    if (aWords[i].contains(",")) {
                        // String.split drops trailing empty parts, so "a," gives one row, but a
                        // leading comma as in ",a" keeps an empty first part, which is inserted as
                        // a word.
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
                // Each pass draws an index in [0, size) and removes that word, so every word goes
                // in once and wordList ends empty: with 3 words the draws are nextInt(3),
                // nextInt(2), then nextInt(1), which is always 0.
                int x = new Random().nextInt(wordList.size());
                gameDB.insertIntoDB(wordList.remove(x));
            }
            // Cancels the pending timeout and closes the dialog before the screen finishes.
            stopProgressBar();
            progressDialog.dismiss();
            stopMusic();
            // The row is written only on this success path; MainActivity starts its own load
            // whenever UserDB has no rows.
            new UserDB(FirstActivity.this).insertIntoDB("1");
            // finish comes first, so this loading screen is not left in the back stack behind
            // MainActivity.
            finish();
            startActivity(new Intent(FirstActivity.this, MainActivity.class));
        } catch (Throwable t) {
            // A failed load is shown and closes this screen instead of leaving the user on the
            // loading dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FirstActivity.this, "טעינת השאלות נכשלה", Toast.LENGTH_LONG).show();
                    stopProgressBar();
                    progressDialog.dismiss();
                    finish();
                }
            });
        }
    }

    private void showPops() {
        try {
            progressDialog = new ProgressDialog(FirstActivity.this, R.style.AlertDialogCustom);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("אתחול בסיס הניתונים וטעינת הנתונים לוקח כמה דקות\nנא לחכות בסבלנות");
            progressDialog.setTitle("טעינת השאלות");
            progressDialog.show();
            // The dialog is not cancelable, so Back cannot close it; only dismissRunnable or
            // initDB dismisses it.
            progressDialog.setCancelable(false);
            // stopProgressBar cancels the timeout by passing this same dismissRunnable instance to
            // removeCallbacks.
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
    private void stopMusic() {
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception ex) {
        }
    }

    /**
     * initDB runs on the task's worker thread. A Throwable inside it is shown in a toast and closes
     * this screen without the UserDB row.
     */
    private class AsyncInitWords extends AsyncTask<String, Void, String> {
        public AsyncInitWords() {
        }

        @Override
        protected String doInBackground(String... sentence) {
            initDB();
            return " ";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
