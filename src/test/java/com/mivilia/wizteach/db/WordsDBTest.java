/*
 * Checks the options that WordsDB.getOp builds for a word: there are nine, the answer is among
 * them, and another Hebrew word with the same Arabic is left out. When fewer words exist, the
 * options shrink to the words stored.
 */
package com.mivilia.wizteach.db;

import com.mivilia.wizteach.utils.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WordsDBTest {

    @Test
    public void getOpGivesNineOptionsWithTheAnswerAndNoOtherWordOfItsArabic() {
        WordsDB words = new WordsDB(RuntimeEnvironment.getApplication());
        words.insertIntoDB(new Word("אב", "أب"));
        words.insertIntoDB(new Word("אבא", "أب"));
        for (int i = 0; i < 10; i++) {
            words.insertIntoDB(new Word("h" + i, "a" + i));
        }
        // Repeated twenty times, since the choice of other options may vary from call to call.
        for (int round = 0; round < 20; round++) {
            List<String> options = words.getOp(new Word("אב", "أب"));
            assertEquals(9, options.size());
            assertTrue(options.contains("אב"));
            assertFalse(options.contains("אבא"));
        }
    }

    @Test
    public void getOpKeepsTheAnswerWhenFewerThanEightOtherWordsExist() {
        WordsDB words = new WordsDB(RuntimeEnvironment.getApplication());
        words.insertIntoDB(new Word("אב", "أب"));
        words.insertIntoDB(new Word("אם", "أم"));
        // With two words stored, the options are exactly those two, compared as sets so their
        // order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("אב", "אם")), new HashSet<>(words.getOp(new Word("אב", "أب"))));
    }
}
