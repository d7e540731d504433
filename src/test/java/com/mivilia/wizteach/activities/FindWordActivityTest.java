/*
 * Drives the find-the-word game end to end under Robolectric. Each test starts a fresh install
 * through start(), opens the game from the home and challenge screens, and presses keyboard keys
 * by resource name. It reads the letter grid back as drawable resource ids and checks GameDB
 * (words left), LifeDB (balance) and HintDB (revealed hints) after each step. Host.elapse lets
 * time pass before results are read. The WhatsApp test registers the Contacts provider, so the
 * contact picker reads fixed rows.
 */
package com.mivilia.wizteach.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivilia.wizteach.Host;
import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.GameDB;
import com.mivilia.wizteach.db.HintDB;
import com.mivilia.wizteach.db.LifeDB;
import com.mivilia.wizteach.db.UserDB;
import com.mivilia.wizteach.db.WordsDB;
import com.mivilia.wizteach.utils.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static com.mivilia.wizteach.Host.elapse;
import static com.mivilia.wizteach.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindWordActivityTest {

    /** NAMES[i] names the key (img_letter_*) and drawables of LETTERS[i], as in initKeyboard. */
    static final String LETTERS = "אבגדהוזחטיכלמנסעפצקרשתךםןףץ";
    /**
     * The mapping is positional and must stay one to one with LETTERS: both hold 27 entries, and a
     * letter's name is found through its index there. For example, 'ג' at index 2 gives "c" and
     * the key img_letter_c; 'ע' gives "q" and 'פ' gives "p". Each of the five final forms takes
     * its base letter's name with "_2".
     */
    static final String[] NAMES = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o",
            "q", "p", "r", "s", "t", "u", "v", "k_2", "m_2", "n_2", "p_2", "r_2"};
    /**
     * The exact toast text expected when a hint or the WhatsApp key is pressed at a zero balance;
     * two tests check for it.
     */
    static final String NO_LIVES = "היתרה שלך אפס תכנס לתא של היתרה וקבל 5 בחינם";


    @Test
    public void typingTheAnswerSolvesOneWordAndShowsTheNext() throws Exception {
        MainActivity main = start();
        GameDB game = new GameDB(main);
        int n = new WordsDB(main).numberOfQuestions();
        Word word = game.getFirstWord();
        FindWordActivity a = open(main);
        // The counter shows 1/n, where n is the total number of words in WordsDB, and the clue
        // shown is the Arabic of GameDB's first word.
        assertEquals("1/" + n, text(a, R.id.textView_find_word_question_number));
        assertEquals(word.get_arabic(), text(a, R.id.textView_find_question_content));

        String answer = word.get_hebrew();
        // Spaces split the answer into grid rows, and row and col locate its last letter. For
        // example, "אב גד" gives rows ["אב","גד"], row 1 and col 1.
        String[] rows = answer.split(" ");
        int row = rows.length - 1;
        int col = rows[row].length() - 1;
        char last = answer.charAt(answer.length() - 1);
        // Every slot gets filled, but the last letter is swapped ('ב' replaces 'א', and 'א'
        // replaces anything else), so the full answer is wrong.
        type(a, answer.substring(0, answer.length() - 1) + (last == 'א' ? 'ב' : 'א'));
        elapse(1);
        // A wrong full answer plays the wrong sound and removes no word.
        assertTrue(lastSound(R.raw.wrong2));
        assertEquals(n, game.numberOfQuestions());
        // One delete clears only the last slot back to the empty drawable; the slot before it
        // keeps its typed letter.
        type(a, "<");
        assertEquals(R.drawable.letter_, slot(a, row, col));
        assertEquals(art(rows[row].charAt(col - 1), "_"), slot(a, row, col - 1));

        // Typing only the right last letter completes the answer and plays the correct-word sound.
        type(a, String.valueOf(last));
        assertTrue(lastSound(R.raw.correctword));
        elapse(1);
        // One solved word: one word less and the counter one on, whatever the word's length.
        assertEquals(n - 1, game.numberOfQuestions());
        assertEquals("2/" + n, text(a, R.id.textView_find_word_question_number));
        assertEquals(game.getFirstWord().get_arabic(), text(a, R.id.textView_find_question_content));
    }

    @Test
    public void everyRowIsCheckedAndLongAnswersUseTheWideGrid() throws Exception {
        MainActivity main = start();
        GameDB game = new GameDB(main);
        // No word file holds a multi-word answer with a long word: one is stored as the load does.
        game.insertIntoDB(new Word("אוניברסיטה בר אילן", "جامعة بار إيلان"));
        // A long word is any space-separated part of more than 9 letters, which must switch the
        // screen to the 15-wide grid.
        Predicate<Word> longWord = w -> Arrays.stream(w.get_hebrew().split(" ")).anyMatch(s -> s.length() > 9);
        for (int k = 0; k < 3; k++) {
            // Each of the three rounds skips ahead to the next answer that is long or has three
            // parts, so both widths and multi-row answers get checked; skipTo removes the words
            // before it from GameDB.
            Word word = skipTo(game, longWord.or(w -> w.get_hebrew().split(" ").length == 3));
            int left = game.numberOfQuestions();
            FindWordActivity a = open(main);
            // img_letter_15_1 exists only in the wide grid, so its presence must match whether the
            // answer has a long part.
            assertEquals(longWord.test(word), a.findViewById(R.id.img_letter_15_1) != null);
            String[] rows = word.get_hebrew().split(" ");
            // Each row's last slot starts out empty.
            for (int r = 0; r < rows.length; r++) {
                assertEquals(R.drawable.letter_, slot(a, r, rows[r].length() - 1));
            }
            // rest is the answer after the first row, leading space included; type() drops the
            // spaces, so typing rest fills the remaining rows.
            String rest = word.get_hebrew().substring(rows[0].length());
            int end = rows[0].length() - 1;
            char wrong = rows[0].charAt(end) == 'א' ? 'ב' : 'א';
            // The first row wrong, the other rows right: no solve.
            type(a, rows[0].substring(0, end) + wrong + rest);
            elapse(1);
            assertEquals(left, game.numberOfQuestions());
            // A failed check leaves the typed letters in place: the first slot of every row still
            // shows its typed drawable.
            for (int r = 0; r < rows.length; r++) {
                assertEquals(art(rows[r].charAt(0), "_"), slot(a, r, 0));
            }
            // Delete walks back over the rows into the first one.
            type(a, rest.replaceAll("\\S", "<") + "<");
            assertEquals(R.drawable.letter_, slot(a, 0, end));
            // Retyping the right last letter and the other rows solves the word, so exactly one
            // word is removed.
            type(a, rows[0].charAt(end) + rest);
            elapse(1);
            assertEquals(left - 1, game.numberOfQuestions());
        }
    }

    @Test
    public void theLastSolvedWordOffersTheRestartWhichReloadsEveryWord() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded, so the last one can be taken as the
        // music started after the restart.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity main = start();
        GameDB game = new GameDB(main);
        int n = game.numberOfQuestions();
        // The balance is set to 3 so the test can check it survives the reload.
        new LifeDB(main).updateLife(3);
        // All words but one are removed with GameDB.removeQuestion, as solving them does.
        while (game.numberOfQuestions() > 1) {
            game.removeQuestion(game.getFirstWord());
        }
        FindWordActivity a = open(main);
        // Typing the only word left solves it, which leaves GameDB empty.
        type(a, game.getFirstWord().get_hebrew());
        elapse(1);
        assertEquals(0, game.numberOfQuestions());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Opening the screen again offers the restart; its positive button opens FirstActivity.
        a = open(main);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        elapse(0);
        // The positive button's click started FirstActivity from the game screen.
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), restart.getComponent().getClassName());
        // The reload task is held, so the music can be seen before it runs here.
        List<Runnable> tasks = new ArrayList<>();
        // Tasks handed to the async executor are queued in tasks instead of run, so
        // FirstActivity's setup returns before its queued work has run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, restart).setup().get();
        MediaPlayer music = players.get(players.size() - 1);
        assertEquals(R.raw.background, shadowOf(music).getSourceResId());
        assertTrue(music.isPlaying() && music.isLooping());
        // Runs the first held task. The asserts after it check that it starts MainActivity,
        // refills GameDB to n words, keeps the balance of 3 and leaves one UserDB line.
        tasks.get(0).run();
        elapse(0);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertEquals(n, game.numberOfQuestions());
        assertEquals(3, new LifeDB(main).getLife());
        assertEquals(1, new UserDB(main).numberOfLines());
    }

    @Test
    public void hintsCostALifeAreReplayedOnReopenAndCannotBeDeleted() throws Exception {
        MainActivity main = start();
        GameDB game = new GameDB(main);
        // Picks the first answer with at least two rows, so a hint row and a later row both exist.
        Word word = skipTo(game, w -> w.get_hebrew().contains(" "));
        String[] rows = word.get_hebrew().split(" ");
        int hints = rows[0].length();
        // The balance is set to one life per letter of the first row, so revealing that row uses
        // up the whole balance.
        new LifeDB(main).updateLife(hints);
        FindWordActivity a = open(main);
        // One '?' per letter of the first row: replaceAll turns a ten-letter word into ten hint
        // presses.
        type(a, rows[0].replaceAll(".", "?"));
        assertEquals("0", text(a, R.id.textView_find_word_life));
        assertEquals(0, new LifeDB(main).getLife());
        // HintDB counts revealed letters, one per hint pressed.
        assertEquals(hints, new HintDB(main).getResult());
        assertHintRow(a, rows[0]);
        // Deleting from the second row stops at the revealed first row.
        type(a, rows[1].charAt(0) + "<<");
        assertHintRow(a, rows[0]);
        assertEquals(R.drawable.letter_, slot(a, 1, 0));
        // With a zero balance a hint shows the no-lives toast and changes neither the grid nor
        // HintDB.
        type(a, "?");
        assertEquals(NO_LIVES, ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.letter_, slot(a, 1, 0));
        assertEquals(hints, new HintDB(main).getResult());

        // Reopening the screen must show the stored hints again and leave the rest of the grid
        // empty.
        a = open(main);
        assertHintRow(a, rows[0]);
        assertEquals(R.drawable.letter_, slot(a, 1, 0));
        int left = game.numberOfQuestions();
        // substring(hints) skips the revealed letters, so only the later rows are typed; type()
        // drops the leading space.
        type(a, word.get_hebrew().substring(hints));
        elapse(1);
        assertEquals(left - 1, game.numberOfQuestions());
        // Solving the word clears the hint count back to 0.
        assertEquals(0, new HintDB(main).getResult());
    }

    @Test
    @Config(qualifiers = "iw-rIL")
    public void whatsAppKeySendsTheScreenshotToAChosenContact() throws Exception {
        // Registers Contacts under the contacts authority, so the app's contact queries are
        // answered by its fixed rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MainActivity main = start();
        // A balance of one life lets one paid send succeed and the next press meet a zero balance.
        new LifeDB(main).updateLife(1);
        FindWordActivity a = open(main);
        elapse(5);
        whatsApp(a);
        File shot = new File(Environment.getExternalStorageDirectory(), "WizTeach/swsk.jpg");
        // The key first writes a non-empty screenshot file to external storage.
        assertTrue(shot.length() > 0);
        Intent send = pick(a, "Dana");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The jid is built from the contact's number: separators and the local leading 0 are
        // dropped and 972 is put in front, and a number already written with +972 just loses its
        // symbols.
        assertEquals("972501234567@s.whatsapp.net", send.getStringExtra("jid"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The content URI must resolve to the screenshot itself, so its size equals the file's
        // size.
        assertEquals(shot.length(), a.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
        shadowOf(a).receiveResult(send, Activity.RESULT_CANCELED, null);
        // A cancelled send costs nothing.
        assertEquals(1, new LifeDB(main).getLife());

        whatsApp(a);
        send = pick(a, "Avi");
        assertEquals("972527654321@s.whatsapp.net", send.getStringExtra("jid"));
        shadowOf(a).receiveResult(send, Activity.RESULT_OK, null);
        // A completed send costs one life, and the shown balance follows.
        assertEquals(0, new LifeDB(main).getLife());
        assertEquals("0", text(a, R.id.textView_find_word_life));

        whatsApp(a);
        assertEquals(NO_LIVES, ShadowToast.getTextOfLatestToast());
    }

    private static void whatsApp(Activity a) {
        a.findViewById(R.id.img_keyboard_whatsapp).performClick();
        // Runs the work the click posted to the main looper, so the picker dialog is open when the
        // test reads it.
        elapse(0);
    }

    /** Checks that the picker lists the WhatsApp contacts by name, then picks one. */
    private Intent pick(Activity a, String name) {
        // Reads the picker rows from the latest dialog's list, each row a TextView.
        RecyclerView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.recycler_view_category);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        // A fixed help row comes first. Then come only the contacts whose account type is
        // com.whatsapp, so the com.google row is left out, and they appear in name order rather
        // than in ROWS order.
        assertEquals(Arrays.asList("קבלת עזרה מאנשי WhatsApp", "Avi", "Dana"), shown);
        list.getChildAt(shown.indexOf(name)).performClick();
        elapse(0);
        // Picking a contact starts an activity for a result, and that activity's intent is what
        // the test inspects.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** The contacts provider's answer: raw contacts and phones filtered by "column = ?" as it does. */
    public static class Contacts extends ContentProvider {
        /**
         * A column's position in COLUMNS indexes into every row of ROWS; both URIs are answered
         * from the same flat rows.
         */
        static final List<String> COLUMNS = Arrays.asList(RawContacts._ID, RawContacts.CONTACT_ID,
                RawContacts.ACCOUNT_TYPE, ContactsContract.Data.DISPLAY_NAME, Phone.NUMBER);
        /**
         * One row belongs to another account type, so the picker's filter can be seen, and the
         * numbers use differing formats to test how they are normalised.
         */
        static final String[][] ROWS = {
                {"1", "10", "com.whatsapp", "Dana", "050-123 4567"},
                {"2", "11", "com.google", "Carmel", "03-555 0000"},
                {"3", "12", "com.whatsapp", "Avi", "+972 (52) 765-4321"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            assertTrue(uri.equals(RawContacts.CONTENT_URI) || uri.equals(Phone.CONTENT_URI));
            // The selection must be a single "column = ?". Stripping spaces and "=?" yields the
            // column name, e.g. "account_type = ?" gives "account_type". Any other form gives -1,
            // and the row lookup then throws ArrayIndexOutOfBoundsException.
            int column = COLUMNS.indexOf(selection.replace(" ", "").replace("=?", ""));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // Only args[0] is compared, so a selection with more than one argument is not
                // supported.
                if (row[column].equals(args[0])) {
                    // Each requested column is copied from its index in COLUMNS; an unknown column
                    // gives -1 and throws.
                    cursor.addRow(Arrays.stream(projection).map(c -> row[COLUMNS.indexOf(c)]).toArray());
                }
            }
            return cursor;
        }

        /**
         * Only query is used by the tests; the other methods answer nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Fresh install, permissions granted, first-run load done. */
    private MainActivity start() throws InterruptedException {
        // Storage and contacts permissions are granted before the home screen starts, so screens
        // that write the screenshot or read contacts find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        return Host.home();
    }

    /** Home screen, challenge button, find button. */
    private static FindWordActivity open(MainActivity main) {
        // Each step builds the next screen from the intent that the previous click started;
        // elapse(0) then runs any work the game posted during setup.
        main.findViewById(R.id.button_main_challenge).performClick();
        Activity menu = Robolectric.buildActivity(ChallengeCategoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        menu.findViewById(R.id.btn_find).performClick();
        FindWordActivity a = Robolectric.buildActivity(FindWordActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        elapse(0);
        return a;
    }

    /** Removes the words before the wanted one with GameDB.removeQuestion, as solving them does. */
    private static Word skipTo(GameDB game, Predicate<Word> wanted) {
        Word word;
        // Each turn tests GameDB's current first word and removes it if it does not match, so the
        // loop ends on the first match.
        while (!wanted.test(word = game.getFirstWord())) {
            game.removeQuestion(word);
        }
        return word;
    }

    /** Presses the keys: a letter, '<' delete, '?' hint; spaces are skipped. */
    private static void type(Activity a, String keys) {
        // Spaces are dropped because the grid has no slot for them. A character that is not in
        // LETTERS and is neither '<' nor '?' gives index -1 and fails with an array index error.
        for (char c : keys.replace(" ", "").toCharArray()) {
            a.findViewById(c == '<' ? R.id.img_keyboard_delete : c == '?' ? R.id.img_keyboard_hint
                    : res("img_letter_" + NAMES[LETTERS.indexOf(c)], "id")).performClick();
        }
    }

    private static void assertHintRow(Activity a, String row) {
        for (int i = 0; i < row.length(); i++) {
            // "__" is the hint form of a letter's drawable.
            assertEquals(art(row.charAt(i), "__"), slot(a, 0, i));
        }
    }

    /** The drawable of a letter: "_" as typed, "__" as a hint. */
    private static int art(char letter, String suffix) {
        // For example, 'ב' with "_" looks up the drawable "b_".
        return res(NAMES[LETTERS.indexOf(letter)] + suffix, "drawable");
    }

    /** The drawable a slot of the shown grid (9 or 15 wide) shows. */
    private static int slot(Activity a, int row, int column) {
        // The width is taken from whether the wide grid's first slot exists.
        int width = a.findViewById(R.id.img_letter_15_1) == null ? 9 : 15;
        // Slots are numbered row by row from 1: row 1, column 2 of the 9-wide grid is
        // img_letter_9_12 (1*9 + 2 + 1).
        ImageView view = a.findViewById(res("img_letter_" + width + "_" + (row * width + column + 1), "id"));
        // Returns the resource id the slot's drawable was created from, so it can be compared with
        // art().
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private boolean lastSound(int raw) {
        // Compares the most recent entry in Host.played with the sound for raw; an empty list
        // throws IndexOutOfBoundsException.
        return Host.played.get(Host.played.size() - 1).equals(Host.sound(raw));
    }

    private static int res(String name, String type) {
        // getIdentifier returns 0 for an unknown name, and the caller's view or drawable lookup
        // then fails.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.mivilia.wizteach");
    }
}
