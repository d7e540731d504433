/*
 * Tests the practice key screen. Its door stays shut until a rewarded video's reward stores
 * today's date in PracticeTimeDB; after that, the video button opens PracticeActivity. On a later
 * day the stored date is stale, so the screen draws a new set of 20 practice words and keeps the
 * door shut. The static helpers here are shared with PracticeActivityTest, which reaches the
 * practice room the same way.
 */
package com.mivilia.wizteach.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.PracticeDictionaryDB;
import com.mivilia.wizteach.db.PracticeTimeDB;
import com.mivilia.wizteach.db.WordsDB;
import com.mivilia.wizteach.utils.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyActivityTest {

    /**
     * Builds the screen and idles the main looper, then clears the queue of started activities, so
     * a later getNextStartedActivity sees only what the test's own click starts.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Host.idle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Clicks the view and opens the screen it starts, which must be the one named. */
    static <T extends Activity> T click(Activity from, int id, Class<T> screen) {
        // Fails if the click starts nothing or a different screen, then builds the started screen
        // with the same intent.
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    static KeyActivity openKey() throws Exception {
        return click(Host.home(), R.id.button_main_practice, KeyActivity.class);
    }

    /**
     * The listener the screen set on the rewarded video instance; the tests call its callbacks
     * directly to play the ad's events.
     */
    static RewardedVideoAdListener video(Activity key) {
        return MobileAds.getRewardedVideoAdInstance(key).getRewardedVideoAdListener();
    }

    /** The practice room behind the door that the test's own reward opened. */
    static PracticeActivity openPractice() throws Exception {
        KeyActivity key = openKey();
        // Load, then reward: the door opens only after the reward.
        video(key).onRewardedVideoAdLoaded();
        video(key).onRewarded(null);
        return click(key, R.id.btn_key_video, PracticeActivity.class);
    }

    private static String date(long millis) {
        // Year and month, then the day without a leading zero, then a trailing space. It must
        // match PracticeTimeDB's stored form exactly, because getDate is compared with it.
        return DateFormat.format("yyyy-MM-d ", millis).toString();
    }

    private static List<String> practiceWords(Activity key) {
        List<String> words = new ArrayList<>();
        // Every practice word must also exist in WordsDB, and the 20 pairs must be distinct; the
        // list keeps database order, so two draws can be compared.
        for (Word w : new PracticeDictionaryDB(key).getAllQuestions()) {
            assertTrue(new WordsDB(key).checkWord(w));
            words.add(w.get_hebrew() + ":" + w.get_arabic());
        }
        assertEquals(20, new HashSet<>(words).size());
        return words;
    }

    private static void assertShut(KeyActivity key) {
        // Shut means the label starts with the closed-door text and a click on the video button
        // starts no screen.
        assertTrue(((TextView) key.findViewById(R.id.btn_key_value)).getText().toString().startsWith("הדלת סגורה"));
        key.findViewById(R.id.btn_key_video).performClick();
        assertNull(shadowOf(key).getNextStartedActivity());
    }

    @Test
    public void theRewardStoresTodaysKeyAndOpensTheDoorToPractice() throws Exception {
        KeyActivity key = openKey();
        practiceWords(key);
        assertEquals(0, new PracticeTimeDB(key).numberOfLines());
        assertShut(key);
        // A loaded video changes the button's label but does not yet open the door.
        video(key).onRewardedVideoAdLoaded();
        assertEquals("קבל מפתח בחינם", ((TextView) key.findViewById(R.id.btn_key_video)).getText().toString());
        assertShut(key);

        // The reward stores exactly one line holding today's date.
        video(key).onRewarded(null);
        assertEquals(1, new PracticeTimeDB(key).numberOfLines());
        assertEquals(date(System.currentTimeMillis()), new PracticeTimeDB(key).getDate());
        click(key, R.id.btn_key_video, PracticeActivity.class);
        // Opening the practice room finishes the key screen.
        assertTrue(key.isFinishing());
    }

    @Test
    public void theKeyHoldsForTheDayAndAnOldKeyDrawsNewWordsAndShutsTheDoor() throws Exception {
        KeyActivity key = openKey();
        video(key).onRewarded(null);
        List<String> words = practiceWords(key);

        // Reopening on the same day keeps the same words and an open door.
        KeyActivity again = open(KeyActivity.class, key.getIntent());
        assertEquals(words, practiceWords(again));
        click(again, R.id.btn_key_video, PracticeActivity.class);

        new PracticeTimeDB(key).clearData();
        // Replaces the stored key with one dated 24 hours earlier, i.e. a key from a previous day.
        new PracticeTimeDB(key).insertIntoDB(date(System.currentTimeMillis() - 24L * 3600 * 1000));
        KeyActivity later = open(KeyActivity.class, key.getIntent());
        assertNotEquals(words, practiceWords(later));
        assertShut(later);
    }
}
