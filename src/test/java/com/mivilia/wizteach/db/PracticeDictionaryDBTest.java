/*
 * Checks PracticeDictionaryDB: a Hebrew and Arabic pair is unique only as a whole, getAllQuestions
 * returns the pairs in insertion order, and clearData returns how many rows it deleted.
 */
package com.mivilia.wizteach.db;

import com.mivilia.wizteach.utils.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PracticeDictionaryDBTest {

    @Test
    public void thePairIsUniqueAndClearEmptiesWhatReadAllReturnsInOrder() {
        PracticeDictionaryDB db = new PracticeDictionaryDB(RuntimeEnvironment.getApplication());
        assertTrue(db.insertIntoDB(new Word("ספר", "كتاب")));
        assertTrue(db.insertIntoDB(new Word("בית", "بيت")));
        assertTrue(db.insertIntoDB(new Word("ספר", "سفر")));
        // Only the exact pair is refused; ספר with a second Arabic word was accepted above.
        assertFalse(db.insertIntoDB(new Word("בית", "بيت")));

        List<String> read = new ArrayList<>();
        for (Word w : db.getAllQuestions()) {
            read.add(w.get_hebrew() + ":" + w.get_arabic());
        }
        assertEquals(Arrays.asList("ספר:كتاب", "בית:بيت", "ספר:سفر"), read);

        // Three rows were stored, so three are deleted and the list comes back empty.
        assertEquals(3, db.clearData());
        assertTrue(db.getAllQuestions().isEmpty());
    }
}
