/*
 * Drives the quiz screen end to end under Robolectric. It walks from the home screen through the
 * challenge menu to the quiz, then picks answers by asking WordsDB which button matches the shown
 * word. It checks lives in LifeDB, the pass and fail rows in GradesDB, the dialogs and the screen
 * that opens next. Its static helpers are shared with other activity tests through a static
 * import: start, back and click each idle the main looper after acting, so every assertion sees
 * settled UI state.
 */
package com.mivilia.wizteach.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.*;

import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.GradesDB;
import com.mivilia.wizteach.db.LifeDB;
import com.mivilia.wizteach.db.WordsDB;
import com.mivilia.wizteach.utils.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static com.mivilia.wizteach.Host.elapse;
import static com.mivilia.wizteach.Host.text;
import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    @Test
    public void quizRecordsTheAskedWordTakesLivesAndEndsWithTheResult() throws Exception {
        // Two lives, so the first question can take one wrong answer and the round still goes on.
        MainActivity home = home(2);
        Intent toQuiz = quizFrom(home);
        QuizActivity quiz = start(toQuiz);
        String word = text(quiz, R.id.textView_quiz_question_content);
        Button right = option(quiz, word, true);
        Button wrong = option(quiz, word, false);
        // The time label is read after elapse(10) and before any answer, so the countdown is
        // checked while the question is still open.
        elapse(10);
        assertEquals("20", text(quiz, R.id.textView_quiz_question_time));
        wrong.performClick();
        // A wrong option is disabled and tinted, takes one life (2 to 1), and the grade label is
        // checked right after that click.
        assertFalse(wrong.isEnabled());
        assertEquals(0xffa0333a, ((ColorDrawable) wrong.getBackground()).getColor());
        assertEquals(1, new LifeDB(quiz).getLife());
        assertEquals("1", text(quiz, R.id.textView_quiz_grade));
        // A right answer after a wrong try records both: the pass list gets the word with the
        // right option's text, and the fail list gets the same word with the wrong option's text.
        right.performClick();
        GradesDB grades = new GradesDB(quiz);
        assertEquals(Collections.singletonList(word + "\n" + right.getText()), grades.getPassQuestions());
        assertEquals(Collections.singletonList(word + "\n" + wrong.getText()), grades.getFailQuestions());

        // Closing the dialog between questions moves the counter to question 2.
        click(BUTTON_POSITIVE);
        assertTrue(text(quiz, R.id.textView_quiz_question_number).startsWith("2/"));
        // With one life left, a wrong answer drops lives to 0 and ends the game, and the result
        // message starts with the score of 1 from the first question.
        option(quiz, text(quiz, R.id.textView_quiz_question_content), false).performClick();
        assertEquals(0, new LifeDB(quiz).getLife());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("ציון שלך 1\n"));
        click(BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), screen(quiz));

        // Each later block restores one life and starts the quiz again from the same recorded
        // intent.
        new LifeDB(home).updateLife(1);
        quiz = start(toQuiz);
        // Back opens a confirm dialog: its positive button keeps the quiz open, while its negative
        // button spends the last life and finishes the activity.
        back(quiz);
        click(BUTTON_POSITIVE);
        assertFalse(quiz.isFinishing());
        back(quiz);
        click(BUTTON_NEGATIVE);
        assertEquals(0, new LifeDB(quiz).getLife());
        assertTrue(quiz.isFinishing());

        new LifeDB(home).updateLife(1);
        quiz = start(toQuiz);
        // Every question is answered right, and each dialog that is not the result dialog is
        // closed with its positive button. The last counter seen must read n/n and the final
        // message must report n.
        int rights = 0;
        String counter;
        ShadowAlertDialog dialog;
        do {
            counter = text(quiz, R.id.textView_quiz_question_number);
            option(quiz, text(quiz, R.id.textView_quiz_question_content), true).performClick();
            rights++;
            dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            if (!"תוצאה".contentEquals(dialog.getTitle())) {
                click(BUTTON_POSITIVE);
            }
        } while (!"תוצאה".contentEquals(dialog.getTitle()));
        assertEquals(rights + "/" + rights, counter);
        assertEquals("ציון שלך " + rights + "\nהמשחק הסתיים", dialog.getMessage().toString());
    }

    /** The home screen after the first-run load, with lives stored as the rewarded video would. */
    static MainActivity home(int lives) throws InterruptedException {
        MainActivity home = Host.home();
        new LifeDB(home).updateLife(lives);
        return home;
    }

    static ChallengeCategoryActivity menu(MainActivity home) {
        home.findViewById(R.id.button_main_challenge).performClick();
        // The menu is built from the intent the home button fired, because Robolectric only
        // records a started activity and does not launch it.
        return Robolectric.buildActivity(ChallengeCategoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static Intent quizFrom(MainActivity home) {
        ChallengeCategoryActivity menu = menu(home);
        menu.findViewById(R.id.btn_quiz).performClick();
        // Returns the intent without building the quiz, so a test can start the quiz from it more
        // than once.
        return shadowOf(menu).getNextStartedActivity();
    }

    /** The screen the activity opened last; a permission prompt is no screen of the app. */
    static String screen(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started or the intent names no component.
        return started == null || started.getComponent() == null ? null : started.getComponent().getClassName();
    }

    static QuizActivity start(Intent intent) {
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        // The quiz is returned after play is pressed and the looper idled, so callers can read the
        // first question at once.
        quiz.findViewById(R.id.play_button).performClick();
        Host.idle();
        return quiz;
    }

    /** An enabled option that is (or is not) the answer to the word in WordsDB. */
    static Button option(QuizActivity quiz, String word, boolean answer) {
        // Scans btn_quiz_op1 to btn_quiz_op9 by resource name and skips disabled buttons, so an
        // option already tried is not picked again. WordsDB.checkWord, given the button text as
        // Hebrew and the shown word, decides whether a button is the answer.
        for (int i = 1; i <= 9; i++) {
            Button button = quiz.findViewById(quiz.getResources().getIdentifier("btn_quiz_op" + i, "id", quiz.getPackageName()));
            if (button.isEnabled() && answer == new WordsDB(quiz).checkWord(new Word(button.getText().toString(), word))) {
                return button;
            }
        }
        // Fails the test when no enabled button fits.
        throw new AssertionError("no such option for " + word);
    }

    static void back(Activity activity) {
        // Calls onKeyDown directly instead of dispatching the key through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle();
    }

    static void click(int button) {
        // Acts only on the most recent dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Host.idle();
    }
}
