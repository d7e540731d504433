/*
 * Checks the score screen against rows that a real quiz round wrote: one wrong answer and then one
 * right answer to the first question put one row in each GradesDB list. The screen shows the
 * correct list first and its two buttons switch between the lists. The delete image empties both
 * lists, so afterwards each list shows only its section title. The quiz helpers come from
 * QuizActivityTest.
 */
package com.mivilia.wizteach.activities;

import android.support.v7.widget.RecyclerView;
import android.widget.*;

import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static com.mivilia.wizteach.Host.text;
import static com.mivilia.wizteach.activities.QuizActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreCategoryActivityTest {

    @Test
    public void listsShowTheQuizAnswersAndDeleteEmptiesBoth() throws Exception {
        MainActivity home = home(2);
        QuizActivity quiz = start(quizFrom(home));
        String word = text(quiz, R.id.textView_quiz_question_content);
        Button wrong = option(quiz, word, false);
        Button right = option(quiz, word, true);
        wrong.performClick();
        right.performClick();

        home.findViewById(R.id.button_main_score).performClick();
        ScoreCategoryActivity scores = Robolectric.buildActivity(ScoreCategoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The default view holds the title row, then the right answer as word, newline, option
        // text.
        assertEquals(Arrays.asList("תשובות נכונות", word + "\n" + right.getText()), shown(scores));
        scores.findViewById(R.id.btn_score_not_correct).performClick();
        assertEquals(Arrays.asList("תשובות לא נכונות", word + "\n" + wrong.getText()), shown(scores));
        // Delete is pressed while the wrong list is showing, and switching back proves the correct
        // list was cleared too.
        scores.findViewById(R.id.img_score_delete_data).performClick();
        assertEquals(Collections.singletonList("תשובות לא נכונות"), shown(scores));
        scores.findViewById(R.id.btn_score_correct).performClick();
        assertEquals(Collections.singletonList("תשובות נכונות"), shown(scores));
    }

    /** The texts the list shows: its section title, then one "word\nanswer" item a row. */
    private static List<String> shown(ScoreCategoryActivity scores) {
        Host.idle();
        RecyclerView list = scores.findViewById(R.id.recycler_view_category);
        List<String> texts = new ArrayList<>();
        // A RecyclerView's children are only its laid-out rows; with at most two rows here, that
        // is all of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
