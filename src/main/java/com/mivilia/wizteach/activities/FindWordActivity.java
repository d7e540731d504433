/*
 * Runs a word puzzle screen: it shows a prompt, an empty slot for each letter of the expected
 * answer, and a keyboard of 27 letter keys. The answer is split on spaces into up to three rows.
 * onCreate works out the question number from how many words are left in GameDB, then builds the
 * keyboard, the grid for the first remaining word, and any hints already stored in HintDB. Key
 * taps fill slots through a row/column cursor that never moves back over hinted letters. When the
 * last slot is filled, the rows are compared with the answer, and a correct answer animates,
 * removes the word and loads the next one. Hints and WhatsApp help each cost one life in LifeDB.
 * The help path needs a permission chain, reads WhatsApp contacts after a delay, and sends a
 * stored screenshot to the chosen number.
 */
package com.mivilia.wizteach.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.adapters.CategoryGridViewLayoutHelper;
import com.mivilia.wizteach.db.GameDB;
import com.mivilia.wizteach.db.HintDB;
import com.mivilia.wizteach.db.LifeDB;
import com.mivilia.wizteach.db.WordsDB;
import com.mivilia.wizteach.interfaces.ICategoryClickListener;
import com.mivilia.wizteach.utils.ScreenShot;
import com.mivilia.wizteach.utils.Word;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * State for the current question is kept in the fields below. getQuestion rebuilds the grid and
 * resets both cursors, and the end of the success animation moves on to the next word.
 */
public class FindWordActivity extends AppCompatActivity {

    /**
     * Root layout that is captured as a bitmap before the screen is shared with a contact.
     */
    LinearLayout main ;
    /**
     * True when some answer row is longer than 9 letters. It selects the 15-wide slot layout, and
     * with it a stride of 15 instead of 9 when slot indexes are computed.
     */
    boolean _is15 = false;
    /**
     * Becomes true only at the last step of the permission chain, or when permission request 4 is
     * granted. The WhatsApp key checks it before taking a screenshot.
     */
    boolean _isAccessToContact = false;
    /**
     * Typing cursor: _row is the answer row being filled and _column the next slot to write in
     * that row. _column equals the row length when the row is full.
     */
    int _row = 0;
    int _column = 0;
    /**
     * Position of the last letter revealed by a hint. _columnHint is -1 when no slot of _rowHint
     * has been hinted yet. Typing starts after this position, and deleting stops at it.
     */
    int _rowHint = 0;
    int _columnHint = -1;
    TextView _txtQNumber;
    TextView _txtLife;
    Word _word;
    ImageView[][] _ary;
    /**
     * One string per answer row, the same length as that row, where '@' marks an empty slot. For
     * the answer "ab cde" it starts as "@@" and "@@@", and checkAnswer compares it with
     * _aryFinalAnswer.
     */
    String []_aryStringAnswer;
    /**
     * Lengths of the three slot rows, with 0 for an unused row. Slots are blanked and animated
     * only up to these lengths.
     */
    int []_aryMaxValue;
    /**
     * Expected answer, one word per row. It is produced by splitting the word's get_hebrew text on
     * spaces.
     */
    String []_aryFinalAnswer;
    private InterstitialAd mInterstitialAd;
    /**
     * folder is set by createFolder, and filePic by store. whatsAppContact sends filePic, so store
     * must have run before the share intent is built.
     */
    File folder ;
    File filePic ;
    /**
     * Request code for the WhatsApp share. onActivityResult takes a life only for this code
     * together with RESULT_OK.
     */
    static final int PICK_CONTACT_REQUEST = 1;
    /**
     * Only one player is kept. Each sound stops it if it is playing, releases it and creates a new
     * one, so the old player is never reused after release.
     */
    MediaPlayer _media;
    /**
     * 27 one-letter keys. Index i here matches index i in _aryCharDrawable, _aryImageViewHint and
     * _aryImageViewKeyboard, and initKeyboard depends on that alignment.
     */
    String[] _aryChar = new String[]{"\u05D0","\u05D1","\u05D2","\u05D3","\u05D4","\u05D5","\u05D6","\u05D7","\u05D8","\u05D9","\u05DB","\u05DC","\u05DE","\u05E0","\u05E1","\u05E2","\u05E4","\u05E6","\u05E7","\u05E8","\u05E9","\u05EA","\u05DA","\u05DD","\u05DF","\u05e3","\u05e5"} ;
    /**
     * Maps a letter string to its hint image. getHint looks up the answer's character here, so
     * every letter that can appear in an answer needs an entry.
     */
    HashMap<String,Drawable> _hashMapHint = new HashMap<>();
    Drawable[] _aryCharDrawable = new Drawable[_aryChar.length];
    Drawable[] _aryImageViewHint = new Drawable[_aryChar.length];
    /**
     * Replaced in getQuestion by 27 views (3 rows of 9) or 45 views (3 rows of 15). addChar tells
     * the layouts apart by this length.
     */
    ImageView[] _aryImageView = new ImageView[27];
    ImageView[] _aryImageViewKeyboard = new ImageView[_aryChar.length];
    String _answer = "";
    /**
     * Blank slot image. It is used to clear the grid for a new question and to erase a slot on
     * delete.
     */
    Drawable _empty;
    String[] _wordAnswer = new String[1];
    /**
     * Local copy of the life count. Every spend decrements this copy and LifeDB together so that
     * the label matches the stored value.
     */
    int _life = 0;
    /**
     * Shown as "_currentQ/_maxQuestion". _currentQ is derived from the number of words still in
     * GameDB rather than stored.
     */
    int _currentQ = 0;
    int _maxQuestion = 0;
    String _answerHint = "";
    /**
     * Contacts dialog, kept so that a click inside its grid can dismiss it.
     */
    AlertDialog _alert;
    /**
     * Parallel lists: index i of the numbers, names and "name : number" lists describes the same
     * contact. sortedLists swaps all three together so this holds after sorting.
     */
    ArrayList<String> myWhatsappContacts = new ArrayList<String>();
    ArrayList<String> _names = new ArrayList<String>();
    ArrayList<String> _fullName = new ArrayList<String>();
    /**
     * Maps an upper-case region code to its dialing code with a leading "+". A key that is put
     * twice keeps the value of the later put.
     */
    HashMap<String, String> hashMapCountry = new HashMap<String, String>();
    /**
     * Dialing code digits without the "+". whatsAppContact puts them in place of a leading 0 of a
     * local number, and the value stays empty when the region is unknown.
     */
    String prefix = "";

    /**
     * Order matters here. The country list is loaded before any number can be formatted, and the
     * permission chain and contact loading are started before the grid is built.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_word);
        MobileAds.initialize(this, getApplication().getString(R.string.app_id));
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        loadCountryList();
        try {
            // FLAG_SECURE keeps the window's content out of system screenshots and screen
            // recordings, and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            // Starts the permission chain. Each step continues synchronously when its permission
            // is already granted; otherwise onRequestPermissionsResult resumes the chain later.
            getPermission();
            // Contacts are read five seconds later, on the main thread. If the contacts query
            // throws before permission is granted, the failure is swallowed inside whatsapp and
            // the lists stay empty.
            showPops();
            _media = MediaPlayer.create(this, R.raw.click);
            _maxQuestion = new WordsDB(this).numberOfQuestions();
            // Example: WordsDB has 5 words and GameDB still holds 3, so _currentQ is 5 - 3 + 1 = 3
            // and the label reads "3/5". With no words left, _currentQ becomes 6, which exceeds 5,
            // so the restart dialog opens.
            _currentQ = _maxQuestion - new GameDB(this).numberOfQuestions() + 1;

            if (_currentQ > _maxQuestion) {
                displayAlertAgain();
            } else {
                initViews();

            }
        } catch (Exception e) {
            // A screen that failed to set up is closed rather than left half-initialised.
            finish();
        }
    }

    /*
        display after user finish the game and replay it again . . . .
     */
    private void displayAlertAgain() {

        // The dialog can't be cancelled, so one of its two buttons must be chosen. Both buttons
        // finish this screen, and only the positive one opens FirstActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(FindWordActivity.this,
                R.style.AlertDialogCustom);
        builder.setTitle("לאתחל את המשחק מחדש");
        builder.setCancelable(false);// prevent cancelation of the dialog by user
        builder.setPositiveButton("אתחל", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                // Calling finish only schedules this activity to close, so starting FirstActivity
                // afterwards still works.
                startActivity(new Intent(FindWordActivity.this, FirstActivity.class));
            }
        });

        builder.setNegativeButton("יצאה", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });

        builder.show();
    }

    /*
        show the main layout from xml file
     */
    private void initViews() {

        // Order matters: initKeyboard loads _empty, which getQuestion needs to blank the slots.
        // loadHintFromDB runs last because replaying hints needs both _aryFinalAnswer and the slot
        // views.
        _txtQNumber = findViewById(R.id.textView_find_word_question_number);
        _txtQNumber.setText(_currentQ + "/" + _maxQuestion);
        _txtLife = findViewById(R.id.textView_find_word_life);
        _life = new LifeDB(this).getLife();
        _txtLife.setText(_life + "");
        // Sets folder before any screenshot can be stored.
        createFolder();
        main = findViewById(R.id.coordinator_layout_find_word) ;

        initKeyboard();
        initMaxLettersInTheRow();
        loadHintFromDB();

    }

    /**
     * Slot views for the 9-wide layout, three rows of 9, indexed row * 9 + column. An array of
     * length 27 is what makes addChar use a stride of 9.
     */
    private void initViewsLetters_9(View view) {
        _aryImageView = new ImageView[27] ;
        _aryImageView[0] = view.findViewById(R.id.img_letter_9_1) ;
        _aryImageView[1] = view.findViewById(R.id.img_letter_9_2) ;
        _aryImageView[2] = view.findViewById(R.id.img_letter_9_3) ;
        _aryImageView[3] = view.findViewById(R.id.img_letter_9_4) ;
        _aryImageView[4] = view.findViewById(R.id.img_letter_9_5) ;
        _aryImageView[5] = view.findViewById(R.id.img_letter_9_6) ;
        _aryImageView[6] = view.findViewById(R.id.img_letter_9_7) ;
        _aryImageView[7] = view.findViewById(R.id.img_letter_9_8) ;
        _aryImageView[8] = view.findViewById(R.id.img_letter_9_9) ;
        _aryImageView[9] = view.findViewById(R.id.img_letter_9_10) ;
        _aryImageView[10] = view.findViewById(R.id.img_letter_9_11) ;
        _aryImageView[11] = view.findViewById(R.id.img_letter_9_12) ;
        _aryImageView[12] = view.findViewById(R.id.img_letter_9_13) ;
        _aryImageView[13] = view.findViewById(R.id.img_letter_9_14) ;
        _aryImageView[14] = view.findViewById(R.id.img_letter_9_15) ;
        _aryImageView[15] = view.findViewById(R.id.img_letter_9_16) ;
        _aryImageView[16] = view.findViewById(R.id.img_letter_9_17) ;
        _aryImageView[17] = view.findViewById(R.id.img_letter_9_18) ;
        _aryImageView[18] = view.findViewById(R.id.img_letter_9_19) ;
        _aryImageView[19] = view.findViewById(R.id.img_letter_9_20) ;
        _aryImageView[20] = view.findViewById(R.id.img_letter_9_21) ;
        _aryImageView[21] = view.findViewById(R.id.img_letter_9_22) ;
        _aryImageView[22] = view.findViewById(R.id.img_letter_9_23) ;
        _aryImageView[23] = view.findViewById(R.id.img_letter_9_24) ;
        _aryImageView[24] = view.findViewById(R.id.img_letter_9_25) ;
        _aryImageView[25] = view.findViewById(R.id.img_letter_9_26) ;
        _aryImageView[26] = view.findViewById(R.id.img_letter_9_27) ;
    }

    /*
        init all letter of the answer to layout of the screen .
     */
    private void initViewLetters_15(View view) {

        // 45 slots for the 15-wide layout, three rows of 15, indexed row * 15 + column. Any
        // length other than 27 is what addChar uses to choose width 15.
        _aryImageView = new ImageView[45] ;

        _aryImageView[0] = view.findViewById(R.id.img_letter_15_1) ;
        _aryImageView[1] = view.findViewById(R.id.img_letter_15_2) ;
        _aryImageView[2] = view.findViewById(R.id.img_letter_15_3) ;
        _aryImageView[3] = view.findViewById(R.id.img_letter_15_4) ;
        _aryImageView[4] = view.findViewById(R.id.img_letter_15_5) ;
        _aryImageView[5] = view.findViewById(R.id.img_letter_15_6) ;
        _aryImageView[6] = view.findViewById(R.id.img_letter_15_7) ;
        _aryImageView[7] = view.findViewById(R.id.img_letter_15_8) ;
        _aryImageView[8] = view.findViewById(R.id.img_letter_15_9) ;
        _aryImageView[9] = view.findViewById(R.id.img_letter_15_10) ;
        _aryImageView[10] = view.findViewById(R.id.img_letter_15_11) ;
        _aryImageView[11] = view.findViewById(R.id.img_letter_15_12) ;
        _aryImageView[12] = view.findViewById(R.id.img_letter_15_13) ;
        _aryImageView[13] = view.findViewById(R.id.img_letter_15_14) ;
        _aryImageView[14] = view.findViewById(R.id.img_letter_15_15) ;
        _aryImageView[15] = view.findViewById(R.id.img_letter_15_16) ;
        _aryImageView[16] = view.findViewById(R.id.img_letter_15_17) ;
        _aryImageView[17] = view.findViewById(R.id.img_letter_15_18) ;
        _aryImageView[18] = view.findViewById(R.id.img_letter_15_19) ;
        _aryImageView[19] = view.findViewById(R.id.img_letter_15_20) ;
        _aryImageView[20] = view.findViewById(R.id.img_letter_15_21) ;
        _aryImageView[21] = view.findViewById(R.id.img_letter_15_22) ;
        _aryImageView[22] = view.findViewById(R.id.img_letter_15_23) ;
        _aryImageView[23] = view.findViewById(R.id.img_letter_15_24) ;
        _aryImageView[24] = view.findViewById(R.id.img_letter_15_25) ;
        _aryImageView[25] = view.findViewById(R.id.img_letter_15_26) ;
        _aryImageView[26] = view.findViewById(R.id.img_letter_15_27) ;
        _aryImageView[27] = view.findViewById(R.id.img_letter_15_28) ;
        _aryImageView[28] = view.findViewById(R.id.img_letter_15_29) ;
        _aryImageView[29] = view.findViewById(R.id.img_letter_15_30) ;
        _aryImageView[30] = view.findViewById(R.id.img_letter_15_31) ;
        _aryImageView[31] = view.findViewById(R.id.img_letter_15_32) ;
        _aryImageView[32] = view.findViewById(R.id.img_letter_15_33) ;
        _aryImageView[33] = view.findViewById(R.id.img_letter_15_34) ;
        _aryImageView[34] = view.findViewById(R.id.img_letter_15_35) ;
        _aryImageView[35] = view.findViewById(R.id.img_letter_15_36) ;
        _aryImageView[36] = view.findViewById(R.id.img_letter_15_37) ;
        _aryImageView[37] = view.findViewById(R.id.img_letter_15_38) ;
        _aryImageView[38] = view.findViewById(R.id.img_letter_15_39) ;
        _aryImageView[39] = view.findViewById(R.id.img_letter_15_40) ;
        _aryImageView[40] = view.findViewById(R.id.img_letter_15_41) ;
        _aryImageView[41] = view.findViewById(R.id.img_letter_15_42) ;
        _aryImageView[42] = view.findViewById(R.id.img_letter_15_43) ;
        _aryImageView[43] = view.findViewById(R.id.img_letter_15_44) ;
        _aryImageView[44] = view.findViewById(R.id.img_letter_15_45) ;
    }

    /*
        initialize the number of letter in every row
     */
    private void initMaxLettersInTheRow() {

        // The three-entry array has to exist before getQuestion runs, because the single-word
        // branch there writes into it without allocating it.
        _aryMaxValue = new int[3];
        getQuestion();
    }

    /*
        Get first question from DB
     */
    private void getQuestion() {
        // Cleared for each question, so a short word after a long one returns to the 9-wide grid.
        _is15 = false;

        // Takes the next unsolved word. The word leaves GameDB only when it is solved, so the same
        // word returns on reopen until then.
        _word = new GameDB(this).getFirstWord();
        String temp = _word.get_hebrew();
        // Multi-word answers get one row per word. Only three rows exist, so an answer can have at
        // most three space-separated words.
        if (temp.contains(" ")) {
            String[] arySplit = temp.split(" ");
            _ary = new ImageView[arySplit.length][];
            _aryStringAnswer = new String[arySplit.length];
            _aryFinalAnswer = arySplit;
            for (int i = 0; i < _aryStringAnswer.length; i++) {
                _aryStringAnswer[i] = "#";
            }
            _aryMaxValue = new int[3];
            // Every row gets its length; one word over 9 letters is enough to need the wide layout.
            for (int i = 0; i < arySplit.length; i++) {
                _aryMaxValue[i] = arySplit[i].length();
                if (_aryMaxValue[i] > 9) {
                    _is15 = true;
                }
            }
            // The third row is used only for a three-word answer. Example: "ab cd" gives row
            // lengths 2, 2 and 0.
            _aryMaxValue[2] = 0;
            if (arySplit.length == 3) {
                _aryMaxValue[2] = arySplit[2].length();
            }
            _wordAnswer = temp.split(" ");
        } else {
            // A single word fills row 0 only; rows 1 and 2 get length 0, so no slots are blanked
            // or animated in them.
            _aryStringAnswer = new String[1];
            _aryStringAnswer[0] = "";
            _aryFinalAnswer = new String[1];
            _aryFinalAnswer[0] = temp;
            _aryMaxValue[0] = temp.length();
            _aryMaxValue[1] = 0;
            _aryMaxValue[2] = 0;
            _wordAnswer = new String[1];
            _wordAnswer[0] = temp;
        }

        if (_word.get_hebrew().contains(" ")) {
            String[] arySplit = _word.get_hebrew().split(" ");

            for (int i = 0; i < arySplit.length; i++) {
                if (arySplit.length > 9) {
                    _is15 = true;
                    break;
                }
            }
        } else {
            // A single word longer than 9 letters also needs the 15-wide grid.
            if (_word.get_hebrew().length() > 9) {
                _is15 = true;
            }
        }



        LayoutInflater inflater;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ln = findViewById(R.id.linear_layout_array_of_letters);
        TextView textView = findViewById(R.id.textView_find_question_content);
        textView.setText(_word.get_arabic());
        // Stride between rows in the slot array. It must match the inflated layout: 9 for
        // letters_9 and 15 for letters_15.
        int numberOfLetter = 9;
        if (_is15) {
            numberOfLetter = 15;
            View view = inflater.inflate(R.layout.letters_15, null);
            // The previous question's grid is removed before the new one is added, so only one
            // letter layout is attached at a time.
            ln.removeAllViews();
            initViewLetters_15(view);

            ln.addView(view);
        } else {
            View view = inflater.inflate(R.layout.letters_9, null);
            ln.removeAllViews();
            initViewsLetters_9(view);


            ln.addView(view);
        }

        // Only the slots the answer uses are blanked. Example: row lengths 4, 3 and 0 in the
        // 9-wide grid blank indexes 0 to 3 and 9 to 11.
        for (int i =0 ; i < 3 ;i++){
            for (int j = 0 ; j < _aryMaxValue[i];j++){
                _aryImageView[i * numberOfLetter + j].setImageDrawable(_empty);
            }
        }

        // Both cursors start again at the first slot. The hint column is -1 because nothing in row
        // 0 has been hinted yet.
        _rowHint = 0;
        _columnHint = -1;
        _row = 0;
        _column = 0;

        // Replaces the placeholder strings set above with one '@' per letter. Example: "abc de"
        // gives "@@@" and "@@".
        _aryStringAnswer = new String[_aryFinalAnswer.length] ;
        for (int i = 0; i < _aryFinalAnswer.length; i++) {
            _aryStringAnswer[i] = "";
            for (int j = 0; j < _aryFinalAnswer[i].length(); j++) {
                _aryStringAnswer[i] = _aryStringAnswer[i] + "@";
            }

        }

    }

    /*
        assign for every image view letter with the right image .
        assign for every letter in the keyboard to action when user press on it on the screen .
     */
    private void initKeyboard() {
        // Loads the key images and the hint images, pairs each letter with its hint image, looks
        // up the key views and attaches one click handler per key. Delete, hint and WhatsApp have
        // their own handlers.
        Resources res = getResources();

        _aryCharDrawable[0] = ResourcesCompat.getDrawable(res, R.drawable.a_, null);
        _aryCharDrawable[1] = ResourcesCompat.getDrawable(res, R.drawable.b_, null);
        _aryCharDrawable[2] = ResourcesCompat.getDrawable(res, R.drawable.c_, null);
        _aryCharDrawable[3] = ResourcesCompat.getDrawable(res, R.drawable.d_, null);
        _aryCharDrawable[4] = ResourcesCompat.getDrawable(res, R.drawable.e_, null);
        _aryCharDrawable[5] = ResourcesCompat.getDrawable(res, R.drawable.f_, null);
        _aryCharDrawable[6] = ResourcesCompat.getDrawable(res, R.drawable.g_, null);
        _aryCharDrawable[7] = ResourcesCompat.getDrawable(res, R.drawable.h_, null);
        _aryCharDrawable[8] = ResourcesCompat.getDrawable(res, R.drawable.i_, null);
        _aryCharDrawable[9] = ResourcesCompat.getDrawable(res, R.drawable.j_, null);
        _aryCharDrawable[10] = ResourcesCompat.getDrawable(res, R.drawable.k_, null);
        _aryCharDrawable[11] = ResourcesCompat.getDrawable(res, R.drawable.l_, null);
        _aryCharDrawable[12] = ResourcesCompat.getDrawable(res, R.drawable.m_, null);
        _aryCharDrawable[13] = ResourcesCompat.getDrawable(res, R.drawable.n_, null);
        _aryCharDrawable[14] = ResourcesCompat.getDrawable(res, R.drawable.o_, null);
        _aryCharDrawable[16] = ResourcesCompat.getDrawable(res, R.drawable.p_, null);
        _aryCharDrawable[15] = ResourcesCompat.getDrawable(res, R.drawable.q_, null);
        _aryCharDrawable[17] = ResourcesCompat.getDrawable(res, R.drawable.r_, null);
        _aryCharDrawable[18] = ResourcesCompat.getDrawable(res, R.drawable.s_, null);
        _aryCharDrawable[19] = ResourcesCompat.getDrawable(res, R.drawable.t_, null);
        _aryCharDrawable[20] = ResourcesCompat.getDrawable(res, R.drawable.u_, null);
        _aryCharDrawable[21] = ResourcesCompat.getDrawable(res, R.drawable.v_, null);
        _aryCharDrawable[22] = ResourcesCompat.getDrawable(res, R.drawable.k_2_, null);
        _aryCharDrawable[23] = ResourcesCompat.getDrawable(res, R.drawable.m_2_, null);
        _aryCharDrawable[24] = ResourcesCompat.getDrawable(res, R.drawable.n_2_, null);
        _aryCharDrawable[25] = ResourcesCompat.getDrawable(res, R.drawable.p_2_, null);
        _aryCharDrawable[26] = ResourcesCompat.getDrawable(res, R.drawable.r_2_, null);

        _aryImageViewHint[0] = ResourcesCompat.getDrawable(res, R.drawable.a__, null);
        _aryImageViewHint[1] = ResourcesCompat.getDrawable(res, R.drawable.b__, null);
        _aryImageViewHint[2] = ResourcesCompat.getDrawable(res, R.drawable.c__, null);
        _aryImageViewHint[3] = ResourcesCompat.getDrawable(res, R.drawable.d__, null);
        _aryImageViewHint[4] = ResourcesCompat.getDrawable(res, R.drawable.e__, null);
        _aryImageViewHint[5] = ResourcesCompat.getDrawable(res, R.drawable.f__, null);
        _aryImageViewHint[6] = ResourcesCompat.getDrawable(res, R.drawable.g__, null);
        _aryImageViewHint[7] = ResourcesCompat.getDrawable(res, R.drawable.h__, null);
        _aryImageViewHint[8] = ResourcesCompat.getDrawable(res, R.drawable.i__, null);
        _aryImageViewHint[9] = ResourcesCompat.getDrawable(res, R.drawable.j__, null);
        _aryImageViewHint[10] = ResourcesCompat.getDrawable(res, R.drawable.k__, null);
        _aryImageViewHint[11] = ResourcesCompat.getDrawable(res, R.drawable.l__, null);
        _aryImageViewHint[12] = ResourcesCompat.getDrawable(res, R.drawable.m__, null);
        _aryImageViewHint[13] = ResourcesCompat.getDrawable(res, R.drawable.n__, null);
        _aryImageViewHint[14] = ResourcesCompat.getDrawable(res, R.drawable.o__, null);
        _aryImageViewHint[16] = ResourcesCompat.getDrawable(res, R.drawable.p__, null);
        _aryImageViewHint[15] = ResourcesCompat.getDrawable(res, R.drawable.q__, null);
        _aryImageViewHint[17] = ResourcesCompat.getDrawable(res, R.drawable.r__, null);
        _aryImageViewHint[18] = ResourcesCompat.getDrawable(res, R.drawable.s__, null);
        _aryImageViewHint[19] = ResourcesCompat.getDrawable(res, R.drawable.t__, null);
        _aryImageViewHint[20] = ResourcesCompat.getDrawable(res, R.drawable.u__, null);
        _aryImageViewHint[21] = ResourcesCompat.getDrawable(res, R.drawable.v__, null);
        _aryImageViewHint[22] = ResourcesCompat.getDrawable(res, R.drawable.k_2__, null);
        _aryImageViewHint[23] = ResourcesCompat.getDrawable(res, R.drawable.m_2__, null);
        _aryImageViewHint[24] = ResourcesCompat.getDrawable(res, R.drawable.n_2__, null);
        _aryImageViewHint[25] = ResourcesCompat.getDrawable(res, R.drawable.p_2__, null);
        _aryImageViewHint[26] = ResourcesCompat.getDrawable(res, R.drawable.r_2__, null);

        // The map is filled by index, so _aryChar and _aryImageViewHint must list the letters in
        // the same order.
        for (int i = 0; i < _aryImageViewHint.length; i++) {
            _hashMapHint.put(_aryChar[i], _aryImageViewHint[i]);
        }
        _empty = ResourcesCompat.getDrawable(res, R.drawable.letter_, null);


        _aryImageViewKeyboard[0] = findViewById(R.id.img_letter_a);
        _aryImageViewKeyboard[1] = findViewById(R.id.img_letter_b);
        _aryImageViewKeyboard[2] = findViewById(R.id.img_letter_c);
        _aryImageViewKeyboard[3] = findViewById(R.id.img_letter_d);
        _aryImageViewKeyboard[4] = findViewById(R.id.img_letter_e);
        _aryImageViewKeyboard[5] = findViewById(R.id.img_letter_f);
        _aryImageViewKeyboard[6] = findViewById(R.id.img_letter_g);
        _aryImageViewKeyboard[7] = findViewById(R.id.img_letter_h);
        _aryImageViewKeyboard[8] = findViewById(R.id.img_letter_i);
        _aryImageViewKeyboard[9] = findViewById(R.id.img_letter_j);
        _aryImageViewKeyboard[10] = findViewById(R.id.img_letter_k);
        _aryImageViewKeyboard[11] = findViewById(R.id.img_letter_l);
        _aryImageViewKeyboard[12] = findViewById(R.id.img_letter_m);
        _aryImageViewKeyboard[13] = findViewById(R.id.img_letter_n);
        _aryImageViewKeyboard[14] = findViewById(R.id.img_letter_o);
        _aryImageViewKeyboard[16] = findViewById(R.id.img_letter_p);
        _aryImageViewKeyboard[15] = findViewById(R.id.img_letter_q);
        _aryImageViewKeyboard[17] = findViewById(R.id.img_letter_r);
        _aryImageViewKeyboard[18] = findViewById(R.id.img_letter_s);
        _aryImageViewKeyboard[19] = findViewById(R.id.img_letter_t);
        _aryImageViewKeyboard[20] = findViewById(R.id.img_letter_u);
        _aryImageViewKeyboard[21] = findViewById(R.id.img_letter_v);
        _aryImageViewKeyboard[22] = findViewById(R.id.img_letter_k_2);
        _aryImageViewKeyboard[23] = findViewById(R.id.img_letter_m_2);
        _aryImageViewKeyboard[24] = findViewById(R.id.img_letter_n_2);
        _aryImageViewKeyboard[25] = findViewById(R.id.img_letter_p_2);
        _aryImageViewKeyboard[26] = findViewById(R.id.img_letter_r_2);

        for (int i = 0; i < _aryImageViewKeyboard.length; i++) {
            // The image and letter are copied into final locals so that each key's handler keeps
            // its own pair.
            final Drawable d = _aryCharDrawable[i];
            final char c = _aryChar[i].toCharArray()[0];
            _aryImageViewKeyboard[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The cursor is pushed past hinted letters before writing. Example: hints fill
                    // row 0 up to column 2 and _column is 1, so typing continues at column 3. If
                    // the cursor is on an earlier row than the hint, it jumps to the hint's row.
                    if (_row == _rowHint) {
                        if (_column <= _columnHint) {
                            _column = _columnHint + 1;
                        }
                    } else if (_row < _rowHint) {
                        _column = _columnHint + 1;
                        _row = _rowHint;
                    }


                    // A full row moves the cursor to column 0 of the next row. When there is no
                    // next row, the cursor steps back and the key is ignored, so a complete answer
                    // can't take more letters.
                    if (_column == _aryFinalAnswer[_row].length()) {
                        _row++;
                        if (_row >= _aryFinalAnswer.length) {

                            _row--;
                            return;
                        }
                        _column = 0;

                        // The click sound restarts on every accepted key. The player is released
                        // and replaced rather than rewound.
                        if (_media.isPlaying()) {
                            _media.stop();
                        }
                        _media.release();
                        _media = MediaPlayer.create(FindWordActivity.this, R.raw.click);
                        _media.start();

                        addChar(_row, _column, d, c);
                        _column++;

                    } else if (_column < _aryFinalAnswer[_row].length()) {


                        if (_media.isPlaying()) {
                            _media.stop();
                        }
                        _media.release();
                        _media = MediaPlayer.create(FindWordActivity.this, R.raw.click);
                        _media.start();
                        addChar(_row, _column, d, c);
                        _column++;

                    }
                    // The answer is checked only when the cursor has just passed the last slot of
                    // the last row. Example: the last row has 4 letters, _row is that row and
                    // _column is 4.
                    if (_column == _aryFinalAnswer[_aryFinalAnswer.length - 1].length() &&
                            _row == _aryFinalAnswer.length - 1) {
                        if (checkAnswer()) {
                           startAnimation();
                        } else {
                            // On a wrong answer the letters stay in place, so the player can
                            // delete and retype them.
                            if (_media.isPlaying()) {
                                _media.stop();
                            }
                            _media.release();
                            _media = MediaPlayer.create(FindWordActivity.this, R.raw.wrong2);
                            _media.start();
                        }
                    }
                }
            });
        }

        ImageView delete = findViewById(R.id.img_keyboard_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete sound plays even when nothing could be erased.
                deleteLastLetter();
                if (_media.isPlaying()) {
                    _media.stop();
                }
                _media.release();
                _media = MediaPlayer.create(FindWordActivity.this, R.raw.delete);
                _media.start();
            }
        });

        ImageView hint = findViewById(R.id.img_keyboard_hint);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A hint needs at least one life. It is counted in HintDB so that loadHintFromDB
                // can replay it on reopen, and it is charged to LifeDB and to the local counter.
                if (_life > 0) {
                    new HintDB(FindWordActivity.this).updateHint(1);
                    new LifeDB(FindWordActivity.this).updateLife(-1);
                    _life--;
                    getHint();
                    _txtLife.setText(_life + "");
                } else {
                    // With no lives left, a toast is shown and no hint is revealed, but the hint
                    // sound still plays below.
                    Toast.makeText(FindWordActivity.this, "היתרה שלך אפס תכנס לתא של היתרה וקבל 5 בחינם", Toast.LENGTH_SHORT).show();
                }
                if (_media.isPlaying()) {
                    _media.stop();
                }
                _media.release();
                _media = MediaPlayer.create(FindWordActivity.this, R.raw.hint);
                _media.start();
            }
        });

        ImageView whatsapp = findViewById(R.id.img_keyboard_whatsapp);
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_media.isPlaying()) {
                    _media.stop();
                }
                _media.release();
                _media = MediaPlayer.create(FindWordActivity.this, R.raw.whatsapp);
                _media.start();
                // Lives are read from LifeDB here, not from _life. The life itself is spent in
                // onActivityResult only after WhatsApp reports success.
                if (new LifeDB(FindWordActivity.this).getLife() > 0) {
                    if (_isAccessToContact) {
                        // The screenshot is stored before the contact list opens. A contact click
                        // then takes a fresh screenshot and overwrites the same file.
                        Bitmap bitmap = ScreenShot.takeScreenShot(main);
                        try {
                            store(bitmap);
                            displayWhatsAppContacts(_names, myWhatsappContacts);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Without contact access, the permission chain is started again and no
                        // dialog is shown.
                        getPermission();
                    }
                } else {
                    Toast.makeText(FindWordActivity.this, "היתרה שלך אפס תכנס לתא של היתרה וקבל 5 בחינם", Toast.LENGTH_SHORT).show();

                }
            }
        });
        /*
        ****************************************************
                        END KEY BOARD BANEL
         */
    }

    /**
     * Plays the success sound and runs one animation on every used letter slot. While it runs, the
     * hint, WhatsApp and delete keys are disabled. When it ends, once per solved word, that word is
     * removed from GameDB, the next question is loaded (or the restart dialog opens when none is
     * left) and saved hints are cleared.
     */
    private void startAnimation() {

        try {
            if (_media.isPlaying()) {
                _media.stop();
            }
            _media.release();
            _media = MediaPlayer.create(FindWordActivity.this, R.raw.correctword);
            _media.start();
            // Same stride as the grid layout, so index i * numberOfLetter + j reaches the slots
            // getQuestion set up.
            int numberOfLetter = 9;
            if (_is15) {
                numberOfLetter = 15;
            }
            Animation myAnim =
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myanimation);

            myAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // While the animation runs, hint, WhatsApp and delete can't change the solved
                    // grid. The letter keys stay enabled, but the answer is already complete, so
                    // their handlers ignore extra letters.
                    findViewById(R.id.img_keyboard_hint).setEnabled(false);
                    findViewById(R.id.img_keyboard_whatsapp).setEnabled(false);
                    findViewById(R.id.img_keyboard_delete).setEnabled(false);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.img_keyboard_hint).setEnabled(true);
                    findViewById(R.id.img_keyboard_whatsapp).setEnabled(true);
                    findViewById(R.id.img_keyboard_delete).setEnabled(true);

                    // The word is removed before the next question loads, so getFirstWord returns
                    // a different word.
                    new GameDB(FindWordActivity.this).removeQuestion(_word);
                    _currentQ++;
                    _txtQNumber.setText(_currentQ + "/" + _maxQuestion);

                    if (_currentQ > _maxQuestion) {
                        displayAlertAgain();
                    } else {
                        getQuestion();
                    }
                    // Stored hints belong to the solved word. They are cleared so that a reopen
                    // doesn't replay them on the next one.
                    new HintDB(FindWordActivity.this).clearDB();
                    _answer = "";
                    _answerHint = "";
                    _columnHint = -1;
                    _rowHint = 0;
                    _row = 0;
                    _column = 0;

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Every row length is walked, so unused rows (length 0) start no animation.
            for (int i = 0; i < _aryMaxValue.length; i++) {
                for (int j = 0; j < _aryMaxValue[i]; j++) {
                    _aryImageView[i * numberOfLetter + j].startAnimation(myAnim);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Writes the bitmap over the same file on every call, recreating the folder if it has been
     * removed. The file is a JPEG of quality 100, as its name and the share type say.
     */
    private void store(Bitmap bitmap) {

        if (!folder.exists()) {
            createFolder();
        }
        // The file name is fixed, so each call overwrites the previous picture.
        filePic = new File(folder.getAbsolutePath(), "swsk" + ".jpg");

        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void createFolder() {

        // The folder sits at the root of external storage, which needs the storage permissions
        // requested by the permission chain.
        folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/WizTeach");
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /*
          Read the contacts stored under the WhatsApp account and
          collect their names and numbers.
         */
    public void whatsapp() {
        // Finds raw contacts whose account type is "com.whatsapp". For each one, it reads the
        // phone number and display name of the linked contact and appends them to the three
        // parallel lists. Called once, from showPops' delayed task; a second call would append the
        // same contacts again.
        try {
            ContentResolver cr = getContentResolver();
            String WhatsApp_Account_Selection =
                    ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?";
            String[] args = new String[]{"com.whatsapp"};
            String[] projection = new String[]{ContactsContract.RawContacts._ID, ContactsContract
                    .RawContacts.CONTACT_ID};
            Cursor WhatsAppRawContactCursor = cr.query(
                    ContactsContract.RawContacts.CONTENT_URI, projection,
                    WhatsApp_Account_Selection, args, null);
            if (WhatsAppRawContactCursor != null) {
                String contact_id;
                // An empty result skips the loop. In that case the raw-contact cursor is closed
                // only when it had rows.
                if (WhatsAppRawContactCursor.getCount() > 0 && WhatsAppRawContactCursor.moveToFirst()) {
                    do {
                        int columnIndex = WhatsAppRawContactCursor.getColumnIndex(ContactsContract
                                .RawContacts.CONTACT_ID);
                        contact_id = WhatsAppRawContactCursor.getString(columnIndex);
                        // A raw contact without a linked contact id is skipped.
                        if (contact_id != null) {
                            Cursor WhatsAppContactCursor = cr.query(ContactsContract
                                            .CommonDataKinds.Phone.CONTENT_URI,
                                    new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract
                                            .CommonDataKinds.Phone.NUMBER,
                                            ContactsContract.Data.DISPLAY_NAME}
                                    , ContactsContract.Data.CONTACT_ID
                                            + " = ?", new String[]{contact_id},
                                    ContactsContract.Data.DISPLAY_NAME + " ASC ");
                            if (WhatsAppContactCursor != null) {
                                // Only the first phone row is read, so a contact with several
                                // numbers adds just one of them to the lists.
                                WhatsAppContactCursor.moveToFirst();
                                String myWhatsAppName = WhatsAppContactCursor
                                        .getString(WhatsAppContactCursor.getColumnIndex
                                                (ContactsContract.Data.DISPLAY_NAME));

                                String myWhatsappNum = WhatsAppContactCursor.getString
                                        (WhatsAppContactCursor.getColumnIndex
                                                (ContactsContract.CommonDataKinds.Phone
                                                        .NUMBER));
                                WhatsAppContactCursor.close();
                                myWhatsappContacts.add(myWhatsappNum);
                                _names.add(myWhatsAppName);
                                _fullName.add(myWhatsAppName + " : " + myWhatsappNum);
                                // The lists are sorted again after every insert, so they are
                                // always ordered by name while loading.
                                sortedLists();
                            }
                        }
                    } while (WhatsAppRawContactCursor.moveToNext());
                    WhatsAppRawContactCursor.close();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Exchange sort by display name using String.compareTo, which is case-sensitive and compares
     * UTF-16 code units. Each swap is applied to all three lists so that index i still describes
     * one contact. Example: names "b", "a" with numbers "2", "1" become "a", "b" with "1", "2".
     * Each call takes time quadratic in the list size.
     */
    private void sortedLists() {
        /**
         * Sort names and phones
         */

        /*
        *************   SORTED NUMBERS+ NAMES  ***************
         */

        for (int i = 0; i < _names.size(); i++) {
            for (int j = i; j < _names.size(); j++) {
                if (_names.get(j).compareTo(_names.get(i)) < 0) {
                    String temp = _names.get(i);
                    _names.set(i, _names.get(j));
                    _names.set(j, temp);

                    temp = myWhatsappContacts.get(i);
                    myWhatsappContacts.set(i, myWhatsappContacts.get(j));
                    myWhatsappContacts.set(j, temp);

                    temp = _fullName.get(i);
                    _fullName.set(i, _fullName.get(j));
                    _fullName.set(j, temp);
                }
            }
        }

    }

    /*
        Result of sending the screenshot to a WhatsApp contact
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == PICK_CONTACT_REQUEST) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // A life is spent only after the share activity returns RESULT_OK. The stored
                // count and the label are both decremented.
                new LifeDB(FindWordActivity.this).updateLife(-1);
                _life--;
                _txtLife.setText(_life + "");
            }
        }
    }

    /*
        Display all the contacts in a dialog , so the user can choose one of them
     */
    private void displayWhatsAppContacts(final ArrayList<String> _names, final ArrayList<String> _numbers) {

        // The dialog reuses the category layout and its grid helper to list names. The numbers
        // list is captured so that a tapped name can be turned back into a number.
        AlertDialog.Builder builder = new AlertDialog.Builder(FindWordActivity.this);


        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_category, null);

        RecyclerView recyclerView = dialogView.findViewById(R.id
                .recycler_view_category);

        CategoryGridViewLayoutHelper categoryGridViewLayoutHelper = new CategoryGridViewLayoutHelper
                (this, recyclerView, new ICategoryClickListener() {
            @Override
            public void itemClicked(String name) {
                // The tapped name is matched to the first equal entry. With two contacts of the
                // same name, the first one's number is used.
                for (int i = 0; i < _names.size(); i++) {
                    if (_names.get(i).equals(name)) {
                        whatsAppContact(_numbers.get(i));
                        // The dialog is dismissed after the share intent has been started.
                        _alert.dismiss();
                        break;
                    }
                }
            }

        }, 3);

        categoryGridViewLayoutHelper.addSection("קבלת עזרה מאנשי WhatsApp", _names);
        categoryGridViewLayoutHelper.notifyDataSetChanged();

        builder.setView(dialogView);
        _alert = builder.create();
        _alert.show();
    }

    @Override
    public void onDestroy() {
        // Releases the single player held in _media.
        if (_media != null) {
            _media.release();
        }
        super.onDestroy();
    }

    /*
      after clicking on back button
     */
    @Override
    public void onBackPressed() {
        // finish is called before the default back handling, so this screen closes either way.
        finish();
        super.onBackPressed();
    }

    /*
        show a progress dialog for five seconds, then load the WhatsApp contacts
     */
    private void showPops() {
        // Shows a progress dialog that can't be cancelled, then closes it and loads WhatsApp
        // contacts after five seconds on the main thread's Handler.
        try {
            final ProgressDialog ringProgressDialog = new ProgressDialog(FindWordActivity.this,
                    R.style.AlertDialogCustom);
            ringProgressDialog.setIndeterminate(true);
            ringProgressDialog.setTitle("טעינת אנשי WhatsApp  שלך ");
            ringProgressDialog.show();
            ringProgressDialog.setCancelable(false);

            final Handler handle = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ringProgressDialog.dismiss();
                    whatsapp();
                }
            };
            // The delay is 5000 ms. The contacts are read only when the delayed task runs.
            handle.postDelayed(runnable, 5000L);
        } catch (Exception exception) {
        }
    }


    /*
     read the selected hints from DB to build array of the selected hints;
     */
    private void loadHintFromDB() {
        // Replays the number of hints stored for the current word by calling getHint that many
        // times. No life is spent here, because getHint only reveals letters; the charge happens
        // in the hint key's handler.
        int result = new HintDB(this).getResult();

        for (int i = 0; i < result; i++) {
            try {
                getHint();
            } catch (Exception exception) {
                break;
            }
        }
    }

    /*
        Reveal the next letter of the answer as a hint
     */
    private void getHint() {
        try {


            // The hint cursor moves along the answer in reading order. Example: for "ab cd",
            // successive calls reveal (0,0), (0,1), (1,0) and (1,1).
            _columnHint++;

            // Past the end of a row, the cursor moves to the next row. The column is reset to -1
            // and becomes 0 below.
            if (_columnHint >= _aryFinalAnswer[_rowHint].length()) {
                _columnHint = -1;
                _rowHint++;

                // Once every row has been hinted, nothing more is drawn.
                if (_rowHint == _aryFinalAnswer.length) {


                    if (_columnHint == _aryFinalAnswer[_rowHint].length() - 1) {
                        startAnimation();

                        new HintDB(this).clearDB();
                    }


                    return;
                }


            }


            if (_columnHint == -1) {
                _columnHint = 0;

            }

            // The hint image for the answer's own letter is drawn in the slot, and that letter is
            // written into the row string, so a hinted slot always holds the correct letter.
            addChar(_rowHint, _columnHint, _hashMapHint.get(_aryFinalAnswer[_rowHint].charAt
                    (_columnHint) + ""), _aryFinalAnswer[_rowHint].charAt(_columnHint));
            _txtLife.setText(_life + "");
            // When the last slot of the last row is filled and every row matches, the hint has
            // solved the word. The word is finished as if typed, and the stored hints are cleared.
            if (_aryStringAnswer[_aryStringAnswer.length - 1].charAt(_aryStringAnswer[_aryStringAnswer.length - 1].length() - 1) != '@'
                    && checkAnswer()) {

                startAnimation();

                new HintDB(this).clearDB();
            }


        } catch (Exception ex) {

        }

    }

    /*
        check if the user answer is the same as it's inside the DB
     */
    private boolean checkAnswer() {
        // Every row must equal its expected word. The first mismatch, or any exception, gives
        // false. Example: "ab", "cd" against "ab", "c@" fails at row 1.
        boolean result = false;

        try {
            for (int i = 0; i < _aryFinalAnswer.length; i++) {
                if (_aryFinalAnswer[i].equals(_aryStringAnswer[i])) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
        } catch (Exception ex) {
            result = false;
        } finally {
            return result;
        }
    }

    /*
        add character to square by the char value and the row and column .
     */
    private void addChar(int row, int column, Drawable drawable, char c) {

        // Writes one letter: the image goes into the slot and the character into the row string at
        // the same column.
        try {
            // The slot stride is chosen by array size: 27 slots mean 9 per row, any other size
            // means 15. Example: row 1, column 3 is slot 12 in the 9-wide grid and slot 18 in the
            // 15-wide grid.
            if (_aryImageView.length == 27) {
                _aryImageView[row * 9 + column].setImageDrawable(drawable);
            } else {
                _aryImageView[row * 15 + column].setImageDrawable(drawable);
            }
            // Replaces one character of the row string and keeps its length. Example: "@@@" with
            // 'x' at column 1 becomes "@x@".
            if (column > 0 && column < _aryStringAnswer[row].length()) {
                _aryStringAnswer[row] = _aryStringAnswer[row].substring(0, column) + c +
                        _aryStringAnswer[row].substring(column + 1);
            } else if (column == 0) {
                _aryStringAnswer[row] = c + _aryStringAnswer[row].substring(1);
            } else if (column == _aryStringAnswer[row].length() - 1) {
                _aryStringAnswer[row] = _aryStringAnswer[row].substring(0, column) + c;
            }
            if (_aryStringAnswer[_aryStringAnswer.length - 1].charAt(_aryStringAnswer[_aryStringAnswer.length - 1].charAt(_aryStringAnswer[_aryStringAnswer.length - 1].length() - 1)) == '@') {

            } else {
                checkAnswer();
            }

        } catch (Exception ex) {

        } finally {

        }
    }

    /*
        when click on delete button remove the last char and position on it .
     */
    private void deleteLastLetter() {

        // Erases the slot before the typing cursor by drawing _empty and writing '@', but never a
        // hinted slot.
        try {
            // In the hint's row, only slots after the hint can be erased. Example: with
            // _columnHint 1 and _column 3, slot 2 is cleared and _column becomes 2; the next
            // delete finds 2 < 2 false and leaves the hinted slots alone.
            if (_row == _rowHint) {
                if (_columnHint + 1 < _column) {

                    _column--;
                    addChar(_row, _column, _empty, '@');
                }
            } else {
                // On a later row, the cursor steps back one slot. At column 0 it moves to the last
                // slot of the previous row, and it stays at row 0 when there is no earlier row.
                if (_column > 0) {
                    _column--;
                } else if (_column == 0) {
                    _row--;
                    if (_row >= 0) {
                        _column = _aryFinalAnswer[_row].length() - 1;
                    } else {
                        _row = 0;
                    }
                }
                // The slot is blanked only if it lies after the last hinted position, so moving
                // back into the hint's row never erases a hint.
                if (_row > _rowHint || _row == _rowHint && _column > _columnHint) {
                    addChar(_row, _column, _empty, '@');
                }
            }


        } catch (Exception ex) {

        }

    }

    /**
     * The permission chain runs in this order: write storage (code 1), read storage (2), read
     * contacts (3), write contacts (4). The contacts folder is created when both storage
     * permissions are held.
     */
    private void getPermission() {
        getCreatePermission();
    }

    @SuppressLint("NewApi")
    private void getCreatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The chain pauses here. onRequestPermissionsResult with code 1 continues to the
                // read-storage step whatever the user answered.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {

                try {
                    getReadPermission();
                } catch (Exception ex) {

                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void getReadPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

            // לבדוק אם יש לנו הרשאת  קריאה קריאה
            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                    .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // CODE = 2
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            } else {

                try {
                    // With both storage permissions held, the folder can be created before the
                    // contacts steps.
                    createFolder();

                    getReadContack();

                } catch (Exception ex) {

                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void getReadContack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                    .READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 3);
            } else {
                getWriteContack();
            }
        }
    }


    @SuppressLint("NewApi")
    private void getWriteContack() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                    .WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 4);
            } else {
                // The last step: every permission in the chain is already granted.
                _isAccessToContact = true;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Storage results only move the chain on to the next step, which re-checks its own
        // permission. A denied contacts permission stops the chain, and code 4 sets
        // _isAccessToContact only when it is granted.
        if (permissions.length == 1) {
            // For code 1 and code 2, the next step runs whatever the answer was, and that step
            // checks its own permission again. Results with more or fewer than one permission are
            // ignored.
            if (requestCode == 1) {
                getReadPermission();
            }

            if (requestCode == 2) {

                getReadContack();
            } else if (requestCode == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                getWriteContack();
            } else if (requestCode == 4) {
                _isAccessToContact = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }

        }
    }

    /**
     * Creates the full-screen ad. Its listener shows the ad as soon as it has loaded, so the ad
     * appears without any user action shortly after onCreate.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getApplication().getString(R.string.full_ads));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void loadInterstitial() {
        // Load the ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts loading; onAdLoaded in the listener shows the ad when loading finishes.
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Stores a fresh screenshot, normalises the number, and opens WhatsApp's send screen with the
     * picture and a fixed text. Any failure is swallowed, including the case where no activity can
     * handle the intent.
     */
    private void whatsAppContact(String myWhatsappNum) {

        try {
            Bitmap bitmap = ScreenShot.takeScreenShot(main);
            store(bitmap);
            if (_media.isPlaying()) {
                _media.stop();
            }
            _media.release();
            _media = MediaPlayer.create(FindWordActivity.this, R.raw.screenshot);
            _media.start();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "מבקש עזרה");
            // Normalises to digits. Example: "+44 1234" becomes "+441234" and then "441234". A
            // local number "0123 45" becomes "012345", and with prefix "44" it becomes "4412345".
            myWhatsappNum = PhoneNumberUtils.stripSeparators(myWhatsappNum);
            if (myWhatsappNum.charAt(0) == '+') {
                myWhatsappNum = myWhatsappNum.substring(1);
            }
            if (myWhatsappNum.charAt(0) == '0') {

                myWhatsappNum = prefix + myWhatsappNum.substring(1);
            } else if (myWhatsappNum.charAt(0) == '+') {
                myWhatsappNum = myWhatsappNum.substring(1);
            }
            // The number is passed in the "jid" extra with the "@s.whatsapp.net" suffix appended.
            sendIntent.putExtra("jid", myWhatsappNum + "@s.whatsapp.net");
            // The stream is a content Uri from the app's FileProvider to the file written by store.
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", filePic));
            sendIntent.setType("image/jpeg");
            // Limiting the intent to the WhatsApp package means no chooser is shown. If WhatsApp
            // is missing, startActivityForResult throws and the catch below ends the call.
            sendIntent.setPackage("com.whatsapp");
            // The read grant lets WhatsApp open the content Uri without storage permission of its
            // own.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Started for a result, so onActivityResult can charge a life when WhatsApp reports
            // success.
            startActivityForResult(sendIntent, PICK_CONTACT_REQUEST);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds the region-to-dialing-code map, then takes the region from the app's locale, falling
     * back to the network country. It stores that region's dialing digits in prefix.
     */
    private void loadCountryList() {
        hashMapCountry.put("AF", "+93");
        hashMapCountry.put("AL", "+355");
        hashMapCountry.put("DZ", "+213");
        hashMapCountry.put("AD", "+376");
        hashMapCountry.put("AO", "+244");
        hashMapCountry.put("AG", "+1268");
        hashMapCountry.put("AR", "+54");
        hashMapCountry.put("AM", "+374");
        hashMapCountry.put("AU", "+61");
        hashMapCountry.put("AT", "+43");
        hashMapCountry.put("AZ", "+994");
        hashMapCountry.put("BS", "+1242");
        hashMapCountry.put("BH", "+973");
        hashMapCountry.put("BD", "+880");
        hashMapCountry.put("BB", "+1246");
        hashMapCountry.put("BY", "+375");
        hashMapCountry.put("BE", "+32");
        hashMapCountry.put("BZ", "+501");
        hashMapCountry.put("BJ", "+229");
        hashMapCountry.put("BT", "+975");
        hashMapCountry.put("BO", "+591");
        hashMapCountry.put("BA", "+387");
        hashMapCountry.put("BW", "+267");
        hashMapCountry.put("BR", "+55");
        hashMapCountry.put("BN", "+673");
        hashMapCountry.put("BG", "+359");
        hashMapCountry.put("BF", "+226");
        hashMapCountry.put("BI", "+257");
        hashMapCountry.put("KH", "+855");
        hashMapCountry.put("CM", "+237");
        hashMapCountry.put("CA", "+1");
        hashMapCountry.put("CV", "+238");
        hashMapCountry.put("CF", "+236");
        hashMapCountry.put("TD", "+235");
        hashMapCountry.put("CL", "+56");
        hashMapCountry.put("CN", "+86");
        hashMapCountry.put("CO", "+57");
        hashMapCountry.put("KM", "+269");
        hashMapCountry.put("CD", "+243");
        hashMapCountry.put("CG", "+242");
        hashMapCountry.put("CR", "+506");
        hashMapCountry.put("CI", "+225");
        hashMapCountry.put("HR", "+385");
        hashMapCountry.put("CU", "+53");
        hashMapCountry.put("CY", "+357");
        hashMapCountry.put("CZ", "+420");
        hashMapCountry.put("DK", "+45");
        hashMapCountry.put("DJ", "+253");
        hashMapCountry.put("DM", "+1767");
        hashMapCountry.put("DO", "+1809");
        hashMapCountry.put("EC", "+593");
        hashMapCountry.put("EG", "+20");
        hashMapCountry.put("SV", "+503");
        hashMapCountry.put("GQ", "+240");
        hashMapCountry.put("ER", "+291");
        hashMapCountry.put("EE", "+372");
        hashMapCountry.put("ET", "+251");
        hashMapCountry.put("FJ", "+679");
        hashMapCountry.put("FI", "+358");
        hashMapCountry.put("FR", "+33");
        hashMapCountry.put("GA", "+241");
        hashMapCountry.put("GM", "+220");
        hashMapCountry.put("GE", "+995");
        hashMapCountry.put("DE", "+49");
        hashMapCountry.put("GH", "+233");
        hashMapCountry.put("GR", "+30");
        hashMapCountry.put("GD", "+1473");
        hashMapCountry.put("GT", "+502");
        hashMapCountry.put("GN", "+224");
        hashMapCountry.put("GW", "+245");
        hashMapCountry.put("GY", "+592");
        hashMapCountry.put("HT", "+509");
        hashMapCountry.put("HN", "+504");
        hashMapCountry.put("HU", "+36");
        hashMapCountry.put("IS", "+354");
        hashMapCountry.put("IN", "+91");
        hashMapCountry.put("ID", "+62");
        hashMapCountry.put("IR", "+98");
        hashMapCountry.put("IQ", "+964");
        hashMapCountry.put("IE", "+353");
        hashMapCountry.put("IL", "+972");
        hashMapCountry.put("IT", "+39");
        hashMapCountry.put("JM", "+1876");
        hashMapCountry.put("JP", "+81");
        hashMapCountry.put("JO", "+962");
        hashMapCountry.put("KZ", "+7");
        hashMapCountry.put("KE", "+254");
        hashMapCountry.put("KI", "+686");
        hashMapCountry.put("KP", "+850");
        hashMapCountry.put("KR", "+82");
        hashMapCountry.put("KW", "+965");
        hashMapCountry.put("KG", "+996");
        hashMapCountry.put("LA", "+856");
        hashMapCountry.put("LV", "+371");
        hashMapCountry.put("LB", "+961");
        hashMapCountry.put("LS", "+266");
        hashMapCountry.put("LR", "+231");
        hashMapCountry.put("LY", "+218");
        hashMapCountry.put("LI", "+423");
        hashMapCountry.put("LT", "+370");
        hashMapCountry.put("LU", "+352");
        hashMapCountry.put("MK", "+389");
        hashMapCountry.put("MG", "+261");
        hashMapCountry.put("MW", "+265");
        hashMapCountry.put("MY", "+60");
        hashMapCountry.put("MV", "+960");
        hashMapCountry.put("ML", "+223");
        hashMapCountry.put("MT", "+356");
        hashMapCountry.put("MH", "+692");
        hashMapCountry.put("MR", "+222");
        hashMapCountry.put("MU", "+230");
        hashMapCountry.put("MX", "+52");
        hashMapCountry.put("FM", "+691");
        hashMapCountry.put("MD", "+373");
        hashMapCountry.put("MC", "+377");
        hashMapCountry.put("MN", "+976");
        hashMapCountry.put("ME", "+382");
        hashMapCountry.put("MA", "+212");
        hashMapCountry.put("MZ", "+258");
        hashMapCountry.put("MM", "+95");
        hashMapCountry.put("NA", "+264");
        hashMapCountry.put("NR", "+674");
        hashMapCountry.put("NP", "+977");
        hashMapCountry.put("NL", "+31");
        hashMapCountry.put("NZ", "+64");
        hashMapCountry.put("NI", "+505");
        hashMapCountry.put("NE", "+227");
        hashMapCountry.put("NG", "+234");
        hashMapCountry.put("NO", "+47");
        hashMapCountry.put("OM", "+968");
        hashMapCountry.put("PK", "+92");
        hashMapCountry.put("PW", "+680");
        hashMapCountry.put("PA", "+507");
        hashMapCountry.put("PG", "+675");
        hashMapCountry.put("PY", "+595");
        hashMapCountry.put("PE", "+51");
        hashMapCountry.put("PH", "+63");
        hashMapCountry.put("PL", "+48");
        hashMapCountry.put("PT", "+351");
        hashMapCountry.put("QA", "+974");
        hashMapCountry.put("RO", "+40");
        hashMapCountry.put("RU", "+7");
        hashMapCountry.put("RW", "+250");
        hashMapCountry.put("KN", "+1869");
        hashMapCountry.put("LC", "+1758");
        hashMapCountry.put("VC", "+1784");
        hashMapCountry.put("WS", "+685");
        hashMapCountry.put("SM", "+378");
        hashMapCountry.put("ST", "+239");
        hashMapCountry.put("SA", "+966");
        hashMapCountry.put("SN", "+221");
        hashMapCountry.put("RS", "+381");
        hashMapCountry.put("SC", "+248");
        hashMapCountry.put("SL", "+232");
        hashMapCountry.put("SG", "+65");
        hashMapCountry.put("SK", "+421");
        hashMapCountry.put("SI", "+386");
        hashMapCountry.put("SB", "+677");
        hashMapCountry.put("SO", "+252");
        hashMapCountry.put("ZA", "+27");
        hashMapCountry.put("ES", "+34");
        hashMapCountry.put("LK", "+94");
        hashMapCountry.put("SD", "+249");
        hashMapCountry.put("SR", "+597");
        hashMapCountry.put("SZ", "+268");
        hashMapCountry.put("SE", "+46");
        hashMapCountry.put("CH", "+41");
        hashMapCountry.put("SY", "+963");
        hashMapCountry.put("TJ", "+992");
        hashMapCountry.put("TZ", "+255");
        hashMapCountry.put("TH", "+66");
        hashMapCountry.put("TL", "+670");
        hashMapCountry.put("TG", "+228");
        hashMapCountry.put("TO", "+676");
        hashMapCountry.put("TT", "+1868");
        hashMapCountry.put("TN", "+216");
        hashMapCountry.put("TR", "+90");
        hashMapCountry.put("TM", "+993");
        hashMapCountry.put("TV", "+688");
        hashMapCountry.put("UG", "+256");
        hashMapCountry.put("UA", "+380");
        hashMapCountry.put("AE", "+971");
        hashMapCountry.put("GB", "+44");
        hashMapCountry.put("US", "+1");
        hashMapCountry.put("UY", "+598");
        hashMapCountry.put("UZ", "+998");
        hashMapCountry.put("VU", "+678");
        hashMapCountry.put("VA", "+379");
        hashMapCountry.put("VE", "+58");
        hashMapCountry.put("VN", "+84");
        hashMapCountry.put("YE", "+967");
        hashMapCountry.put("ZM", "+260");
        hashMapCountry.put("ZW", "+263");
        hashMapCountry.put("GE", "+995");
        hashMapCountry.put("TW", "+886");
        hashMapCountry.put("AZ", "+994");
        hashMapCountry.put("CY", "+357");
        hashMapCountry.put("MD", "+373");
        hashMapCountry.put("SO", "+252");
        hashMapCountry.put("GE", "+995");
        hashMapCountry.put("CX", "+61");
        hashMapCountry.put("CC", "+61");
        hashMapCountry.put("NF", "+672");
        hashMapCountry.put("NC", "+687");
        hashMapCountry.put("PF", "+689");
        hashMapCountry.put("YT", "+262");
        hashMapCountry.put("GP", "+590");
        hashMapCountry.put("GP", "+590");
        hashMapCountry.put("PM", "+508");
        hashMapCountry.put("WF", "+681");
        hashMapCountry.put("CK", "+682");
        hashMapCountry.put("NU", "+683");
        hashMapCountry.put("TK", "+690");
        hashMapCountry.put("GG", "+44");
        hashMapCountry.put("IM", "+44");
        hashMapCountry.put("JE", "+44");
        hashMapCountry.put("AI", "+1264");
        hashMapCountry.put("BM", "+1441");
        hashMapCountry.put("IO", "+246");
        hashMapCountry.put("", "+357");
        hashMapCountry.put("VG", "+1284");
        hashMapCountry.put("KY", "+1345");
        hashMapCountry.put("FK", "+500");
        hashMapCountry.put("GI", "+350");
        hashMapCountry.put("MS", "+1664");
        hashMapCountry.put("SH", "+290");
        hashMapCountry.put("TC", "+1649");
        hashMapCountry.put("MP", "+1670");
        hashMapCountry.put("PR", "+1787");
        hashMapCountry.put("AS", "+1684");
        hashMapCountry.put("GU", "+1671");
        hashMapCountry.put("VI", "+1340");
        hashMapCountry.put("HK", "+852");
        hashMapCountry.put("MO", "+853");
        hashMapCountry.put("FO", "+298");
        hashMapCountry.put("GL", "+299");
        hashMapCountry.put("GF", "+594");
        hashMapCountry.put("GP", "+590");
        hashMapCountry.put("MQ", "+596");
        hashMapCountry.put("RE", "+262");
        hashMapCountry.put("AX", "+35818");
        hashMapCountry.put("AW", "+297");
        hashMapCountry.put("AN", "+599");
        hashMapCountry.put("SJ", "+47");
        hashMapCountry.put("AC", "+247");
        hashMapCountry.put("TA", "+290");
        hashMapCountry.put("CS", "+381");
        hashMapCountry.put("PS", "+970");
        hashMapCountry.put("EH", "+212");

        String CountryID = "";
        String CountryZipCode = "";


        //getting the country
        CountryID = getApplicationContext().getResources().getConfiguration().locale.getCountry();
        // When the locale has no country, the mobile network's country is used instead. That value
        // is lower case, which is why the lookup below converts it to upper case.
        if (CountryID == null || CountryID.isEmpty()) {
            CountryID = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        }

        if (CountryID != null && !CountryID.isEmpty()) {
            // Example: region "GB" maps to "+44", so prefix becomes "44". An unknown region gives
            // null, and prefix stays empty.
            CountryZipCode = hashMapCountry.get(CountryID.toUpperCase());
            if (CountryZipCode != null) {
                prefix = CountryZipCode.substring(1);
            }
        }
    }
}
