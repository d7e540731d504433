/*
 * Checks the search box of the word list screen. Typing a Hebrew prefix must offer exactly those
 * words of the opened letter that start with it, in list order. Clicking one offered word must
 * open a dialog that shows the word and its whole Arabic entry, and the dialog's negative button
 * closes it. The screen comes from DictionaryActivityTest.openLetter, and its own intent extras
 * supply the expected lists.
 */
package com.mivilia.wizteach.activities;

import android.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DisplayWordsActivityTest {

    @Test
    public void typingOffersTheMatchingWordsAndChoosingOneShowsItsWholeEntry() throws Exception {
        Host.sounds();
        DisplayWordsActivity words = DictionaryActivityTest.openLetter('א');
        // hebrew and arabic are parallel arrays, so index i of one belongs to index i of the
        // other, and the entry lookup below relies on that.
        String[] hebrew = words.getIntent().getStringArrayExtra("hebrew");
        String[] arabic = words.getIntent().getStringArrayExtra("arabic");
        // Expected offers keep the order of the hebrew array, because the comparison uses
        // List.equals, which checks order too.
        List<String> expected = new ArrayList<>();
        for (String word : hebrew) {
            if (word.startsWith("או")) {
                expected.add(word);
            }
        }

        AutoCompleteTextView search = words.findViewById(R.id.searchView);
        search.requestFocus();
        search.setText("או");
        // The adapter filters on a worker thread and hands its result to the main looper.
        ListAdapter offered = search.getAdapter();
        // Polls for up to ten seconds, sleeping 20 ms and draining the main looper each turn,
        // until the offered list matches; the assert after the loop then reports the last list
        // seen.
        long deadline = System.currentTimeMillis() + 10000;
        while (!offered(offered).equals(expected) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals(expected, offered(offered));
        // The host never makes the window visible, so the list is shown as the widget would.
        search.showDropDown();
        Host.idle();

        // The click position is the word's index in expected, which the assert above has made
        // equal to its position in the offered list.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(expected.indexOf("אוכל"));
        Host.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("המלה", shadowOf(dialog).getTitle().toString());
        String entry = arabic[Arrays.asList(hebrew).indexOf("אוכל")];
        // The entry must hold a comma, so the check proves that the dialog shows the whole
        // comma-separated entry and not only its first meaning.
        assertTrue(entry.contains(","));
        assertEquals("אוכל\n" + entry, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Casts each adapter item to String, so a non-string item fails the test with
     * ClassCastException.
     */
    private static List<String> offered(ListAdapter adapter) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add((String) adapter.getItem(i));
        }
        return shown;
    }
}
