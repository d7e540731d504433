/*
 * Checks the dictionary reached from home. Its grid shows a header and then one cell per letter of
 * LETTERS. Tapping a letter plays the click sound and opens the word list, carrying that letter's
 * asset file as Hebrew, Arabic and combined arrays. The static helpers scroll the RecyclerView and
 * run the looper before reading a cell, and openLetter reaches a letter's word screen the same way
 * the dictionary does.
 */
package com.mivilia.wizteach.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.mivilia.wizteach.Host.played;
import static com.mivilia.wizteach.Host.sound;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

    /**
     * Twenty-two letters, so with the header the grid has 23 items, and letter i sits at position
     * i + 1.
     */
    static final String LETTERS = "אבגדהוזחטיכלמנסעפצקרשת";

    @Test
    public void homeDictionaryListsTheLettersAndEachOpensItsOwnFile() throws Exception {
        MainActivity main = Host.home();
        main.findViewById(R.id.button_main_tutorial).performClick();
        Activity dictionary = Robolectric.buildActivity(DictionaryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Host.idle();

        RecyclerView grid = dictionary.findViewById(R.id.recycler_view_category);
        assertEquals(23, grid.getAdapter().getItemCount());
        assertEquals("אותיות", text(grid, 0, R.id.text_section_2));
        for (int i = 0; i < LETTERS.length(); i++) {
            assertEquals(LETTERS.substring(i, i + 1), text(grid, i + 1, R.id.text_item));
        }

        // Cleared so that the sound checked is one played by the tap.
        played.clear();
        // Position 2 is the second letter, which opens dic_words_b.txt.
        Intent b = tap(dictionary, 2);
        assertEquals(sound(R.raw.click_button), played.get(played.size() - 1));
        assertWordsOf(dictionary, "dic_words_b.txt", b);
        Activity words = Robolectric.buildActivity(DisplayWordsActivity.class, b).setup().get();
        Host.idle();
        RecyclerView wordGrid = words.findViewById(R.id.recycler_view_category);
        String[] expected = b.getStringArrayExtra("words");
        // The word grid has one item more than the words, with word i at position i + 1.
        assertEquals(expected.length + 1, wordGrid.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(wordGrid, i + 1, R.id.text_item));
        }

        // Position 22 is the last letter, which opens dic_words_v.txt.
        assertWordsOf(dictionary, "dic_words_v.txt", tap(dictionary, 22));
    }

    /** The screen a letter opens, as the dictionary opens it. */
    static DisplayWordsActivity openLetter(char letter) {
        Activity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        Host.idle();
        // Adding one skips the header; a letter not in LETTERS gives -1 + 1, that is position 0,
        // the header.
        Intent intent = tap(dictionary, LETTERS.indexOf(letter) + 1);
        DisplayWordsActivity words = Robolectric.buildActivity(DisplayWordsActivity.class, intent).setup().get();
        Host.idle();
        return words;
    }

    static Intent tap(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view_category);
        item(grid, position).performClick();
        Host.idle();
        // Returns null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    static View item(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition finds only holders that are laid out, so the grid
        // scrolls to the position and the looper runs first.
        grid.scrollToPosition(position);
        Host.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView grid, int position, int id) {
        return ((TextView) item(grid, position).findViewById(id)).getText().toString();
    }

    private static void assertWordsOf(Activity activity, String file, Intent intent) throws Exception {
        assertEquals(DisplayWordsActivity.class.getName(), intent.getComponent().getClassName());
        List<String> hebrew = new ArrayList<>();
        List<String> arabic = new ArrayList<>();
        List<String> words = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                activity.getAssets().open(file), StandardCharsets.UTF_8))) {
            // The first line of the file is skipped, and each later line is hebrew:arabic. The
            // intent must carry the three arrays in file order, with the words array joining each
            // pair with a newline.
            in.readLine();
            for (String line; (line = in.readLine()) != null; ) {
                String[] pair = line.split(":");
                hebrew.add(pair[0]);
                arabic.add(pair[1]);
                words.add(pair[0] + "\n" + pair[1]);
            }
        }
        assertArrayEquals(hebrew.toArray(), intent.getStringArrayExtra("hebrew"));
        assertArrayEquals(arabic.toArray(), intent.getStringArrayExtra("arabic"));
        assertArrayEquals(words.toArray(), intent.getStringArrayExtra("words"));
    }
}
