/*
 * Checks GameDB as an ordered queue of word pairs. getFirstWord returns the oldest remaining pair,
 * or null when the queue is empty. An exact duplicate pair is refused, but the same Hebrew with
 * other Arabic is kept, and removeQuestion deletes only the matching pair.
 */
package com.mivilia.wizteach.db;

import com.mivilia.wizteach.utils.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GameDBTest {

    @Test
    public void firstWordFollowsInsertionOrderAndRemovalTakesOnlyThatPair() {
        GameDB game = new GameDB(RuntimeEnvironment.getApplication());
        assertNull(game.getFirstWord());
        game.insertIntoDB(new Word("שולחן", "طاولة"));
        game.insertIntoDB(new Word("אבא", "أب"));
        game.insertIntoDB(new Word("שולחן", "منضدة"));
        // Same Hebrew and Arabic as the second insert, so it is refused and the count stays 3.
        assertFalse(game.insertIntoDB(new Word("אבא", "أب")));
        assertEquals(3, game.numberOfQuestions());
        assertEquals("طاولة", game.getFirstWord().get_arabic());

        // Exactly one row goes; the שולחן pair with different Arabic stays.
        assertEquals(1, game.removeQuestion(new Word("שולחן", "طاولة")));
        assertEquals(2, game.numberOfQuestions());
        assertEquals("אבא", game.getFirstWord().get_hebrew());
        // A word put back goes after the ones left.
        game.insertIntoDB(new Word("שולחן", "طاولة"));
        // With אבא gone, the re-inserted pair sits behind منضدة, which now comes first.
        game.removeQuestion(new Word("אבא", "أب"));
        assertEquals("منضدة", game.getFirstWord().get_arabic());
    }
}
