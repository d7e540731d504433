/*
 * Checks QuizGame.init on the 22 asset files dic_words_a to dic_words_v. Each file must yield one
 * question per Hebrew word, with nine distinct options from that file, the answer among them. The
 * asked word must be one of the comma-separated Arabic meanings on the answer's line.
 */
package com.mivilia.wizteach.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QuizGameTest {

    @Test
    public void initMakesOneQuestionPerLineWithNineDistinctOptionsOfItsFile() {
        Context context = RuntimeEnvironment.getApplication();
        ReadDataFromAssetsFolder files = new ReadDataFromAssetsFolder(context);
        QuizGame game = new QuizGame(context);
        for (int f = 0; f < 22; f++) {
            String file = "dic_words_" + (char) ('a' + f) + ".txt";
            List<String> hebrew = Arrays.asList(files.getHebrewWords(file));
            String[] arabic = files.getArabicWords(file);
            game.init(f);
            Set<String> answers = new HashSet<>();
            for (Quiz q : game.get_listQuestions()) {
                assertEquals(9, q.get_listOp().size());
                assertEquals(9, new HashSet<>(q.get_listOp()).size());
                assertTrue(q.get_listOp().contains(q.get_answer()));
                assertTrue(hebrew.containsAll(q.get_listOp()));
                // The Arabic line at the answer's index may hold several meanings split by commas,
                // and the asked word must be one of them.
                String meanings = arabic[hebrew.indexOf(q.get_answer())];
                assertTrue(Arrays.asList(meanings.split(",")).contains(q.get_word()));
                answers.add(q.get_answer());
            }
            // The file name is the failure message, so a broken file is named in the report.
            assertEquals(file, hebrew.size(), game.get_listQuestions().size());
            assertEquals(file, new HashSet<>(hebrew), answers);
        }
    }
}
