/*
 * Plays the catch word game, opened from the challenge menu with a set number of lives. After a
 * five-second start dialog, each round shows a word and the play button steps through candidate
 * answers every two seconds. Tapping the right one writes a pass row with today's date to
 * GradesDB. Tapping a wrong one writes a fail row and costs a life. Letting a round run out costs
 * nothing, while leaving a started game costs a life.
 */
package com.mivilia.wizteach.activities;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;

import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.GradesDB;
import com.mivilia.wizteach.db.LifeDB;
import com.mivilia.wizteach.utils.ReadDataFromAssetsFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;

import static com.mivilia.wizteach.Host.elapse;
import static com.mivilia.wizteach.Host.text;
import static android.content.DialogInterface.*;
import static com.mivilia.wizteach.activities.QuizActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatchWordActivityTest {

    /**
     * Set by open(), so a test can go back to the menu once the game has finished.
     */
    ChallengeCategoryActivity menu;

    @Test
    public void roundsShowTheOptionsAndRecordRightAndWrongTapsUntilGameOver() {
        CatchWordActivity game = open(2);
        // Picks the list item at position 3 in the first dialog before confirming it.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        click(BUTTON_POSITIVE);
        Button play = game.findViewById(R.id.play_button);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The start dialog closes by itself after five seconds, and question 1 of 10 is shown.
        elapse(5);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("1/10", text(game, R.id.textView_quiz_question_number));

        // Maps each Arabic meaning to its Hebrew word by splitting the comma-separated meanings,
        // so a line with two meanings adds two keys for one Hebrew word and the shown word can be
        // looked up.
        Map<String, String> answers = new HashMap<>();
        ReadDataFromAssetsFolder file = new ReadDataFromAssetsFolder(game);
        String[] hebrew = file.getHebrewWords("dic_words_d.txt"), arabic = file.getArabicWords("dic_words_d.txt");
        for (int i = 0; i < hebrew.length; i++) {
            for (String meaning : arabic[i].split(",")) {
                answers.put(meaning, hebrew[i]);
            }
        }
        String word = text(game, R.id.textView_quiz_question_content);
        String answer = answers.get(word);
        elapse(1);
        // Steps two seconds at a time until the button shows the answer. It fails if an option is
        // not a Hebrew word of the file, or if the answer has not shown within nine options.
        for (int shown = 1; !play.getText().toString().equals(answer); shown++) {
            assertTrue(shown < 9 && answers.containsValue(play.getText().toString()));
            elapse(2);
        }
        play.performClick();
        assertEquals(Collections.singletonList(word + "\n" + answer), new GradesDB(game).getPassQuestions());
        Calendar today = Calendar.getInstance();
        try (Cursor row = new GradesDB(game).getReadableDatabase().rawQuery("SELECT Grade_Date FROM Grades_tb", null)) {
            row.moveToFirst();
            // The date is stored as day-month-year with no padding and the month counted from 1,
            // so day 5 of month 3 of year Y reads 5-3-Y.
            assertEquals(today.get(Calendar.DATE) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR), row.getString(0));
        }
        click(BUTTON_POSITIVE);
        assertEquals("2/10", text(game, R.id.textView_quiz_question_number));

        word = text(game, R.id.textView_quiz_question_content);
        answer = answers.get(word);
        elapse(1);
        // With two lives the test makes two wrong taps, leaving 1 and then 0 lives, and each tap
        // adds a fail row at index 1 - life, that is 0 and then 1. If the button happens to show
        // the answer, the test first waits two seconds for the next option.
        for (int life = 1; life >= 0; life--) {
            if (play.getText().toString().equals(answer)) {
                elapse(2);
            }
            String wrong = play.getText().toString();
            play.performClick();
            assertEquals(word + "\n" + wrong, new GradesDB(game).getFailQuestions().get(1 - life));
            assertEquals(life, new LifeDB(game).getLife());
            assertEquals("" + life, text(game, R.id.textView_quiz_grade));
            elapse(2);
        }
        // At zero lives the button is disabled and the game-over dialog shows; its negative button
        // finishes the game.
        assertFalse(play.isEnabled());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("תשתדל עוד פעם"));
        click(BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
        // Back on the menu, the quiz button opens no screen, since the balance is now zero.
        menu.findViewById(R.id.btn_quiz).performClick();
        assertNull(screen(menu));
    }

    @Test
    public void aRoundEndsAfter19SecondsAndLeavingAStartedGameCostsALife() {
        CatchWordActivity game = open(1);
        click(BUTTON_POSITIVE);
        game.findViewById(R.id.play_button).performClick();
        elapse(5);
        // After the five-second start dialog, nineteen seconds without a tap end the round but
        // leave the single life in place. The dialog's positive button then moves on to question
        // 2.
        elapse(19);
        assertEquals(1, new LifeDB(game).getLife());
        click(BUTTON_POSITIVE);
        assertEquals("2/10", text(game, R.id.textView_quiz_question_number));
        // Pressing back in a started game and choosing the negative button takes the last life and
        // finishes the game.
        back(game);
        click(BUTTON_NEGATIVE);
        assertEquals(0, new LifeDB(game).getLife());
        assertTrue(game.isFinishing());
    }

    /** Stores the lives, then opens the game from the challenge menu. */
    private CatchWordActivity open(int lives) {
        // Sounds are set up and the lives stored before the menu is built. The game is then built
        // from the intent the menu started, so it gets whatever that intent carries.
        Host.sounds();
        new LifeDB(RuntimeEnvironment.getApplication()).updateLife(lives);
        menu = Robolectric.buildActivity(ChallengeCategoryActivity.class).setup().get();
        menu.findViewById(R.id.btn_fast).performClick();
        CatchWordActivity game = Robolectric.buildActivity(CatchWordActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        Host.idle();
        return game;
    }
}
