/*
 * Tests the practice room reached through KeyActivityTest.openPractice. The mini dictionary must
 * list the 20 practice words, the reading quiz must ask each word once with nine options, and the
 * writing game must move on one word per solve and restart at 1/20. open() fills unasked from
 * PracticeDictionaryDB, and the quiz and writing tests remove each word as it is asked. keys maps
 * each letter to the image that types it, found by walking the view tree.
 */
package com.mivilia.wizteach.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.PracticeDictionaryDB;
import com.mivilia.wizteach.utils.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.mivilia.wizteach.activities.KeyActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {

    private PracticeActivity practice;
    /** The practice words, Arabic to Hebrew, not yet asked this round. */
    private final Map<String, String> unasked = new HashMap<>();
    /**
     * Maps each letter to its clickable image; findKeys fills it, and if a letter appears on two
     * keys the last one found wins.
     */
    private final Map<String, View> keys = new HashMap<>();

    private void open() throws Exception {
        practice = KeyActivityTest.openPractice();
        for (Word w : new PracticeDictionaryDB(practice).getAllQuestions()) {
            unasked.put(w.get_arabic(), w.get_hebrew());
        }
        // Twenty distinct Arabic clues, so no practice word overwrote another in the map.
        assertEquals(20, unasked.size());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Checks the latest dialog's title. When next is true, presses its positive button and idles,
     * so the next question appears.
     */
    private static void assertDialog(String title, boolean next) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        if (next) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idle();
        }
    }

    @Test
    public void miniDictionaryShowsThePracticeWordsAndTheButtonsOpenReadAndWrite() throws Exception {
        open();
        Set<String> expected = new HashSet<>();
        for (Map.Entry<String, String> w : unasked.entrySet()) {
            // Each grid item is expected to show the Hebrew, a newline, then the Arabic.
            expected.add(w.getValue() + "\n" + w.getKey());
        }
        DisplayWordsActivity words = click(practice, R.id.btn_practice_mini_dictionary_, DisplayWordsActivity.class);
        RecyclerView grid = words.findViewById(R.id.recycler_view_category);
        RecyclerView.Adapter adapter = grid.getAdapter();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds each position by hand through the adapter instead of reading laid-out
            // children, so every item is checked; views without text_item are skipped.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View item = holder.itemView.findViewById(R.id.text_item);
            if (item != null) {
                shown.add(text(item));
            }
        }
        assertEquals(expected, shown);
        click(practice, R.id.btn_practice_read_, PracticeQuizActivity.class);
        click(practice, R.id.btn_practice_write_, PracticeWriteWordActivity.class);
    }

    @Test
    public void readingAsksEachWordOnceWithNineOptionsAndRedsAWrongOne() throws Exception {
        open();
        PracticeQuizActivity quiz = click(practice, R.id.btn_practice_read_, PracticeQuizActivity.class);
        quiz.findViewById(R.id.play_button).performClick();
        for (int n = 1; n <= 20; n++) {
            assertEquals(n + "/20", text(quiz.findViewById(R.id.textView_quiz_question_time)));
            // Removing the answer from unasked means a clue asked a second time yields null, no
            // option then matches, and assertNotNull fails.
            String hebrew = unasked.remove(text(quiz.findViewById(R.id.textView_quiz_question_content)));
            Button right = null;
            Button wrong = null;
            // right is the option showing the answer, and wrong ends up as the last of the nine
            // that does not.
            for (int id : new int[] {R.id.btn_quiz_op1, R.id.btn_quiz_op2, R.id.btn_quiz_op3, R.id.btn_quiz_op4,
                    R.id.btn_quiz_op5, R.id.btn_quiz_op6, R.id.btn_quiz_op7, R.id.btn_quiz_op8, R.id.btn_quiz_op9}) {
                Button option = quiz.findViewById(id);
                if (text(option).equals(hebrew)) {
                    right = option;
                } else {
                    wrong = option;
                }
            }
            assertNotNull(right);
            wrong.performClick();
            // A wrong option turns to this red and is disabled.
            assertEquals(Color.parseColor("#a0333a"), ((ColorDrawable) wrong.getBackground()).getColor());
            assertFalse(wrong.isEnabled());
            right.performClick();
            // Questions 1 to 19 end in a next-question dialog whose positive button is pressed;
            // the 20th shows the finished title, and its dialog is left open.
            assertDialog(n < 20 ? "לקבלת השאלה הבאה" : "סיימת את כל השאלות בהצלחה", n < 20);
        }
    }

    /** Keys are the cells that hold an image and the letter it types. */
    private void findKeys(View view) {
        // Recurses through every group, so keys nested at any depth are found.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.getChildCount() == 2 && group.getChildAt(0) instanceof ImageView
                    && group.getChildAt(1) instanceof TextView) {
                keys.put(text(group.getChildAt(1)), group.getChildAt(0));
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                findKeys(group.getChildAt(i));
            }
        }
    }

    private void type(String letters) {
        for (char c : letters.replace(" ", "").toCharArray()) {
            keys.get(String.valueOf(c)).performClick();
        }
        // After the letters, one second of main-looper time passes, so delayed work on the typed
        // word has run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void writingAdvancesOnceAWordAndTheRestartBeginsAtOne() throws Exception {
        open();
        PracticeWriteWordActivity write = click(practice, R.id.btn_practice_write_, PracticeWriteWordActivity.class);
        findKeys(write.getWindow().getDecorView());
        // A copy of all the words, kept because unasked is empty by the time the game restarts.
        Map<String, String> words = new HashMap<>(unasked);
        View number = write.findViewById(R.id.textView_find_word_balance_name);
        View arabic = write.findViewById(R.id.textView_find_question_content);

        String hebrew = unasked.get(text(arabic));
        // The first answer with its first letter changed, so it is wrong; it is then deleted once
        // per non-space letter, leaving an empty grid still at 1/20.
        String wrong = (hebrew.startsWith("א") ? "ב" : "א") + hebrew.substring(1);
        type(wrong);
        for (int i = 0; i < wrong.replace(" ", "").length(); i++) {
            write.findViewById(R.id.img_keyboard_delete).performClick();
        }
        for (int n = 1; n <= 20; n++) {
            assertEquals(n + "/20", text(number));
            // Solving each word must advance the counter by one; a repeated clue gives null here
            // and fails.
            type(unasked.remove(text(arabic)));
        }
        // After the 20th word the restart dialog appears, and its positive button restarts the
        // game.
        assertDialog("לאתחל את המשחק מחדש", true);
        assertEquals("1/20", text(number));
        // After the restart the counter is back at 1/20, and one solve moves it to 2/20.
        type(words.get(text(arabic)));
        assertEquals("2/20", text(number));
    }
}
