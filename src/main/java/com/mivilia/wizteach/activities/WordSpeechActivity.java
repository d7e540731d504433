/*
 * Lets the user practise saying a word. The word pair arrives as the arabic and hebrew intent
 * extras, the button launches the platform speech recognizer set to the iw_IL locale, and the
 * answer comes back through onActivityResult. The top recognition result is compared with the
 * hebrew extra, and the outcome is shown in a text view with a matching sound. Request code 100
 * links the launch to the result handler, and the recognizer intent is built once and reused for
 * every attempt.
 */
package com.mivilia.wizteach.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivilia.wizteach.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class WordSpeechActivity extends AppCompatActivity {

    TextView _txtViewGetSpeech ;
    String _arabic;
    String _hebrew;
    AdView adView ;
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_speech);

        adView = findViewById(R.id.adView_word_speech);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "iw_IL");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "תנסה לקרא את המלה");

        // If an extra is missing, it is shown as the text null, and a null _hebrew never equals
        // any result.
        _arabic = getIntent().getStringExtra("arabic");
        _hebrew = getIntent().getStringExtra("hebrew");
        ((TextView) findViewById(R.id.textView_word_speech_word)).setText(_arabic + "\n" + _hebrew);

        _txtViewGetSpeech = findViewById(R.id.textView_word_speech_get_speech_text);

        findViewById(R.id.button_word_speech_start_speech).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text view is cleared only after the launch succeeds. If no recognizer is
                // available, ActivityNotFoundException is caught, a toast is shown, and the
                // previous text stays.
                try { startActivityForResult(intent, 100); _txtViewGetSpeech.setText(""); }
                catch (ActivityNotFoundException a)
                {
                    Toast t = Toast.makeText(getApplicationContext(),
                            "תנסה שוב",
                            Toast.LENGTH_SHORT);
                    t.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the one used by the speech button, is handled.
        switch (requestCode) {
            case 100: {
                // If recognition is cancelled or fails, or returns no data, the screen stays
                // unchanged.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first result, which is the recognizer's most likely one, is
                    // checked. The match is an exact, case-sensitive string comparison, so a
                    // recognized phrase with one extra word counts as wrong.
                    if (result.get(0).equals(_hebrew)){
                        MediaPlayer mp = MediaPlayer.create(WordSpeechActivity.this, R.raw.corret_answer);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                        _txtViewGetSpeech.setText(result.get(0) + "\nהצלחת לקרוא את המלה");
                    }else {
                        _txtViewGetSpeech.setText(result.get(0) + "\nלא הצלחת לקרוא את המלה");
                        MediaPlayer mp = MediaPlayer.create(WordSpeechActivity.this, R.raw.wrong);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }
                }
                break;
            }

        }
    }

}
