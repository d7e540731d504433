/*
 * Checks the first start. The home screen's load must put every distinct Hebrew–Arabic pair from
 * the asset word files into both WordsDB and GameDB, store one UserDB line and create the LifeDB
 * database with a zero balance. Each of five home buttons must then open its own screen.
 */
package com.mivilia.wizteach.activities;

import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.GameDB;
import com.mivilia.wizteach.db.LifeDB;
import com.mivilia.wizteach.db.UserDB;
import com.mivilia.wizteach.db.WordsDB;
import com.mivilia.wizteach.utils.ReadDataFromAssetsFolder;
import com.mivilia.wizteach.utils.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static com.mivilia.wizteach.Host.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartLoadsEveryWordAndEachButtonOpensItsScreen() throws Exception {
        MainActivity activity = Host.home();

        // An Arabic entry holds comma-separated meanings, and each meaning makes its own pair, so
        // an entry "x,y" gives two pairs. The set drops repeats, so the expected count is the
        // number of distinct pairs.
        Set<String> pairs = new HashSet<>();
        ReadDataFromAssetsFolder files = new ReadDataFromAssetsFolder(activity);
        // The word files are dic_words_a.txt through dic_words_v.txt, one per char from 'a' to
        // 'v', 22 files in all.
        for (char c = 'a'; c <= 'v'; c++) {
            String[] hebrew = files.getHebrewWords("dic_words_" + c + ".txt");
            String[] arabic = files.getArabicWords("dic_words_" + c + ".txt");
            for (int i = 0; i < hebrew.length; i++) {
                for (String meaning : arabic[i].split(",")) {
                    pairs.add(hebrew[i] + ":" + meaning);
                }
            }
        }
        assertEquals(pairs.size(), new WordsDB(activity).numberOfQuestions());
        assertEquals(pairs.size(), new GameDB(activity).numberOfQuestions());
        String firstHebrew = files.getHebrewWords("dic_words_a.txt")[0];
        String firstArabic = files.getArabicWords("dic_words_a.txt")[0].split(",")[0];
        // The first word of the first file, paired with the first meaning of its entry, must be
        // stored.
        assertTrue(new WordsDB(activity).checkWord(new Word(firstHebrew, firstArabic)));
        assertEquals(1, new UserDB(activity).numberOfLines());
        assertEquals(0, new LifeDB(activity).getLife());
        // The LifeDB database file must exist on disk, not just report a zero balance.
        assertTrue(activity.getDatabasePath("LifeDB").exists());

        // Host.assertOpens checks that each button starts the named screen.
        assertOpens(activity, R.id.button_main_challenge, ChallengeCategoryActivity.class);
        assertOpens(activity, R.id.button_main_score, ScoreCategoryActivity.class);
        assertOpens(activity, R.id.button_main_tutorial, DictionaryActivity.class);
        assertOpens(activity, R.id.button_main_balance, BalanceActivity.class);
        assertOpens(activity, R.id.button_main_practice, KeyActivity.class);
    }
}
