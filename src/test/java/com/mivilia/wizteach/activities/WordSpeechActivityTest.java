/*
 * Tests the speech-practice screen opened from the first word of a dictionary letter: the intent
 * carries the Hebrew and Arabic word, and the screen shows them. Its button asks for a recognizer
 * result in iw_IL with request code 100. Results are fed back through receiveResult, and only the
 * first recognized string is compared with the Hebrew word. A match shows the success text and
 * plays the correct sound, a mismatch shows the failure text and the wrong sound, and a cancel
 * changes nothing. When nothing can handle the recognizer intent, a retry toast appears.
 */
package com.mivilia.wizteach.activities;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.mivilia.wizteach.Host.text;
import static com.mivilia.wizteach.Host.played;
import static com.mivilia.wizteach.Host.sound;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordSpeechActivityTest {

    @Test
    public void tappingAWordAsksTheRecognizerAndJudgesItsFirstResult() {
        // Called before any screen is built; later checks read the last entry of Host.played.
        Host.sounds();
        DisplayWordsActivity words = DictionaryActivityTest.openLetter('ב');
        String hebrew = words.getIntent().getStringArrayExtra("hebrew")[0];
        String arabic = words.getIntent().getStringArrayExtra("arabic")[0];
        // Tapping position 1 must open the speech screen with the first entries of both arrays.
        Intent open = DictionaryActivityTest.tap(words, 1);
        assertEquals(WordSpeechActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(hebrew, open.getStringExtra("hebrew"));
        assertEquals(arabic, open.getStringExtra("arabic"));
        WordSpeechActivity speech = Robolectric.buildActivity(WordSpeechActivity.class, open).setup().get();
        Host.idle();
        assertEquals(arabic + "\n" + hebrew, text(speech, R.id.textView_word_speech_word));

        Intent asked = start(speech);
        // The first result matches, so the answer succeeds; the second string is ignored.
        answer(speech, asked, Activity.RESULT_OK, hebrew, "other");
        assertEquals(hebrew + "\nהצלחת לקרוא את המלה", text(speech, R.id.textView_word_speech_get_speech_text));
        assertEquals(sound(R.raw.corret_answer), played.get(played.size() - 1));

        asked = start(speech);
        // A new request clears the previous result text.
        assertEquals("", text(speech, R.id.textView_word_speech_get_speech_text));
        // The matching word is second here, so this is a failure: only index 0 counts.
        answer(speech, asked, Activity.RESULT_OK, "בננה", hebrew);
        assertEquals("בננה\nלא הצלחת לקרוא את המלה", text(speech, R.id.textView_word_speech_get_speech_text));
        assertEquals(sound(R.raw.wrong), played.get(played.size() - 1));

        int sounds = played.size();
        // A cancelled result carries no data, so the text and the count of played sounds stay as
        // they were.
        answer(speech, asked, Activity.RESULT_CANCELED);
        assertEquals("בננה\nלא הצלחת לקרוא את המלה", text(speech, R.id.textView_word_speech_get_speech_text));
        assertEquals(sounds, played.size());

        // A device without a recognizer cannot resolve the intent.
        shadowOf(speech.getApplication()).checkActivities(true);
        speech.findViewById(R.id.button_word_speech_start_speech).performClick();
        Host.idle();
        assertEquals("תנסה שוב", ShadowToast.getTextOfLatestToast());
    }

    private static Intent start(Activity speech) {
        speech.findViewById(R.id.button_word_speech_start_speech).performClick();
        Host.idle();
        // Consumes the next started-for-result intent, so each press is checked on its own.
        ShadowActivity.IntentForResult asked = shadowOf(speech).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals("iw_IL", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        return asked.intent;
    }

    private static void answer(Activity speech, Intent asked, int resultCode, String... heard) {
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(heard)));
        // Data is attached only for RESULT_OK; any other code delivers a null intent.
        shadowOf(speech).receiveResult(asked, resultCode, resultCode == Activity.RESULT_OK ? data : null);
        Host.idle();
    }
}
