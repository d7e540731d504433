/*
 * Checks PracticeTimeDB as a one-row store: when empty it has no lines and an empty date. Clearing
 * before each insert leaves one row, whose date string reads back unchanged, trailing space
 * included.
 */
package com.mivilia.wizteach.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PracticeTimeDBTest {

    @Test
    public void clearingBeforeTheInsertKeepsOneRowWhoseDateReadsBackAsStored() {
        PracticeTimeDB db = new PracticeTimeDB(RuntimeEnvironment.getApplication());
        assertEquals(0, db.numberOfLines());
        assertEquals("", db.getDate());

        assertTrue(db.insertIntoDB("2024-03-9 "));
        // clearData reports the one row it removed.
        assertEquals(1, db.clearData());
        assertTrue(db.insertIntoDB("2024-03-10 "));
        assertEquals(1, db.numberOfLines());
        assertEquals("2024-03-10 ", db.getDate());
    }
}
