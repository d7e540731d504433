/*
 * Runs a spelling drill: the learner sees a word's Arabic text and taps Hebrew letter keys to
 * spell its Hebrew form into a grid of image slots. onCreate calls initViews, which loads the word
 * list from PracticeDictionaryDB, wires the keys through initKeyboard and lets getQuestion draw a
 * random word and choose the 9- or 15-wide grid. Key taps move the shared _row/_column cursor and
 * write through addChar into both the slot images and the _aryStringAnswer strings. Once the last
 * slot of the last row is filled, checkAnswer compares those strings with _aryFinalAnswer, and a
 * correct answer runs startAnimation, whose end listener loads the next word or offers a restart.
 * An interstitial ad is requested at start and shown as soon as it loads.
 */
package com.mivilia.wizteach.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.GameDB;
import com.mivilia.wizteach.db.PracticeDictionaryDB;
import com.mivilia.wizteach.utils.Word;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class PracticeWriteWordActivity extends AppCompatActivity {
    /**
     * Shows progress as current/max, for example "3/20"; initViews looks it up again on every
     * restart.
     */
    TextView _txtQNumber;
    /**
     * Blank slot image, drawn by getQuestion on every used slot and by deleteLastLetter on the
     * slot it clears.
     */
    Drawable _empty;
    AlertDialog _alert;
    /**
     * Holds the most recent player only: each sound stops and releases it before a new one is
     * created, so onDestroy has just this one to release.
     */
    MediaPlayer _media;
    /**
     * Chooses the grid: true means letters_15 with 45 slots, false means letters_9 with 27 slots;
     * getQuestion sets it again for each word.
     */
    boolean _is15 = false;
    Word _word;
    /**
     * Target text per row, one entry per space-separated word of the Hebrew answer.
     */
    String[] _aryFinalAnswer;
    /**
     * Typed text per row, the same length as the matching target, with '@' in each slot not yet
     * filled.
     */
    String[] _aryStringAnswer;
    /**
     * Letter count per row, 0 for unused rows; an answer of 2 and 3 letters gives [2,3,0]. The
     * blanking loop in getQuestion and startAnimation both walk all three entries.
     */
    int[] _aryMaxValue;//will contain three integer

    /**
     * Cursor: _row is the answer row and _column the index of the next slot to fill in it, so
     * _column equals the row length when the row is full.
     */
    int _row = 0;
    int _column = 0;

    /**
     * Key letters, index i pairing with _aryCharDrawable[i] and _aryImageViewKeyboard[i]. The five
     * final forms are separate keys, and checkAnswer compares exactly, so a final letter only
     * matches its own key.
     */
    String[] _aryChar = {"א","ב","ג","ד","ה","ו","ז","ח","ט","י","כ","ל","מ","נ","ס","ע","פ","צ","ק","ר","ש","ת","ך","ם","ן","ף","ץ"};
    Drawable[] _aryCharDrawable = new Drawable[_aryChar.length];
    ImageView[][] _ary;

    /**
     * Slot views of the current grid in row-major order: slot (row, col) sits at row*width+col.
     * The grid loaders replace this array with 27 or 45 entries.
     */
    ImageView[] _aryImageView = new ImageView[27];
    ImageView[] _aryImageViewKeyboard = new ImageView[_aryChar.length];
    String _answer = "";
    String[] _wordAnswer = new String[1];
    int _currentQ = 0;
    /**
     * Only the denominator of the counter; the session ends when _listWord runs out, not when this
     * count is reached.
     */
    final int _maxQuestion= 20;
    /**
     * Remaining words; getQuestion removes each word it shows, so no word repeats until initViews
     * reloads the list.
     */
    ArrayList<Word> _listWord = new ArrayList<>();
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_word);
        // The ad object has to be stored in mInterstitialAd before loadInterstitial, which calls
        // loadAd on that field.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        try{
            // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);



            // A click player is needed before any key tap, because every tap handler calls
            // isPlaying and release on _media.
            _media = MediaPlayer.create(this, R.raw.click);
            // Any exception from setup, such as getQuestion on an empty word list, is swallowed
            // here and leaves the screen partly set up.
            initViews();
            _currentQ = 1;

        }catch (Exception e)
        {

        }
    }
    /**
     * Shown when the word list is used up. The check stops a second dialog from stacking on one
     * that is already showing.
     */
    private void displayAlertAgain()
    {
        if(_alert == null || _alert.isShowing()==false)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            builder.setTitle("לאתחל את המשחק מחדש");
            builder.setCancelable(false);
            builder.setPositiveButton("אתחל", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Restarting goes through initViews, which reloads every word, resets the
                    // counter to 1 and shows a fresh question.
                    _alert.dismiss();
                    initViews();
                }
            });

            builder.setNegativeButton("יציאה", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finishing the activity is the only other way out, since setCancelable(false)
                    // blocks dismissal by back or outside taps.
                    PracticeWriteWordActivity.this.finish();
                }
            });


            _alert = builder.create();
            _alert.show();
        }
    }
    /**
     * This resets the counter, reloads the full word list from PracticeDictionaryDB and shows the
     * first question at 1/20.
     */
    private void initViews()
    {
        _currentQ =1;
        _txtQNumber = findViewById(R.id.textView_find_word_balance_name);
        _txtQNumber.setText(_currentQ+"/"+_maxQuestion);
        // This screen shares its layout with another mode, so the life and question-name views are
        // hidden here.
        findViewById(R.id.textView_find_word_life).setVisibility(View.GONE);
        findViewById(R.id.textView_find_word_question_name).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.textView_find_word_question_number)).setText("שאלה");
        // A fresh list each time, so after a restart every word is available again.
        _listWord = new PracticeDictionaryDB(this).getAllQuestions();
        // The keyboard listeners have to exist before the first question is shown; on a restart
        // they are simply set again.
        initKeyboard();
        initMaxLettersInTheRow();
    }
    /**
     * Fills the 27-slot array from the letters_9 layout: three rows of 9, row-major.
     */
    private void initViewsLetters_9(View view)
    {
        _aryImageView = new ImageView[27];

        _aryImageView[0]=view.findViewById(R.id.img_letter_9_1);
        _aryImageView[1]=view.findViewById(R.id.img_letter_9_2);
        _aryImageView[2]=view.findViewById(R.id.img_letter_9_3);
        _aryImageView[3]=view.findViewById(R.id.img_letter_9_4);
        _aryImageView[4]=view.findViewById(R.id.img_letter_9_5);
        _aryImageView[5]=view.findViewById(R.id.img_letter_9_6);
        _aryImageView[6]=view.findViewById(R.id.img_letter_9_7);
        _aryImageView[7]=view.findViewById(R.id.img_letter_9_8);
        _aryImageView[8]=view.findViewById(R.id.img_letter_9_9);

        _aryImageView[9]=view.findViewById(R.id.img_letter_9_10);
        _aryImageView[10]=view.findViewById(R.id.img_letter_9_11);
        _aryImageView[11]=view.findViewById(R.id.img_letter_9_12);
        _aryImageView[12]=view.findViewById(R.id.img_letter_9_13);
        _aryImageView[13]=view.findViewById(R.id.img_letter_9_14);
        _aryImageView[14]=view.findViewById(R.id.img_letter_9_15);
        _aryImageView[15]=view.findViewById(R.id.img_letter_9_16);
        _aryImageView[16]=view.findViewById(R.id.img_letter_9_17);
        _aryImageView[17]=view.findViewById(R.id.img_letter_9_18);

        _aryImageView[18]=view.findViewById(R.id.img_letter_9_19);
        _aryImageView[19]=view.findViewById(R.id.img_letter_9_20);
        _aryImageView[20]=view.findViewById(R.id.img_letter_9_21);
        _aryImageView[21]=view.findViewById(R.id.img_letter_9_22);
        _aryImageView[22]=view.findViewById(R.id.img_letter_9_23);
        _aryImageView[23]=view.findViewById(R.id.img_letter_9_24);
        _aryImageView[24]=view.findViewById(R.id.img_letter_9_25);
        _aryImageView[25]=view.findViewById(R.id.img_letter_9_26);
        _aryImageView[26]=view.findViewById(R.id.img_letter_9_27);


    }
    /**
     * Fills the 45-slot array from the letters_15 layout: three rows of 15, row-major.
     */
    private void initViewLetters_15(View view)
    {

        _aryImageView = new ImageView[45];
        _aryImageView[0] = view.findViewById(R.id.img_letter_15_1);
        _aryImageView[1] = view.findViewById(R.id.img_letter_15_2);
        _aryImageView[2] = view.findViewById(R.id.img_letter_15_3);
        _aryImageView[3] = view.findViewById(R.id.img_letter_15_4);
        _aryImageView[4] = view.findViewById(R.id.img_letter_15_5);
        _aryImageView[5] = view.findViewById(R.id.img_letter_15_6);
        _aryImageView[6] = view.findViewById(R.id.img_letter_15_7);
        _aryImageView[7] = view.findViewById(R.id.img_letter_15_8);
        _aryImageView[8] = view.findViewById(R.id.img_letter_15_9);

        _aryImageView[9]=view.findViewById(R.id.img_letter_15_10);
        _aryImageView[10]=view.findViewById(R.id.img_letter_15_11);
        _aryImageView[11]=view.findViewById(R.id.img_letter_15_12);
        _aryImageView[12]=view.findViewById(R.id.img_letter_15_13);
        _aryImageView[13]=view.findViewById(R.id.img_letter_15_14);
        _aryImageView[14]=view.findViewById(R.id.img_letter_15_15);
        _aryImageView[15]=view.findViewById(R.id.img_letter_15_16);
        _aryImageView[16]=view.findViewById(R.id.img_letter_15_17);
        _aryImageView[17]=view.findViewById(R.id.img_letter_15_18);

        _aryImageView[18]=view.findViewById(R.id.img_letter_15_19);
        _aryImageView[19]=view.findViewById(R.id.img_letter_15_20);
        _aryImageView[20]=view.findViewById(R.id.img_letter_15_21);
        _aryImageView[21]=view.findViewById(R.id.img_letter_15_22);
        _aryImageView[22]=view.findViewById(R.id.img_letter_15_23);
        _aryImageView[23]=view.findViewById(R.id.img_letter_15_24);
        _aryImageView[24]=view.findViewById(R.id.img_letter_15_25);
        _aryImageView[25]=view.findViewById(R.id.img_letter_15_26);
        _aryImageView[26]=view.findViewById(R.id.img_letter_15_27);
        _aryImageView[27]=view.findViewById(R.id.img_letter_15_28);
        _aryImageView[28]=view.findViewById(R.id.img_letter_15_29);
        _aryImageView[29]=view.findViewById(R.id.img_letter_15_30);
        _aryImageView[30]=view.findViewById(R.id.img_letter_15_31);
        _aryImageView[31]=view.findViewById(R.id.img_letter_15_32);
        _aryImageView[32]=view.findViewById(R.id.img_letter_15_33);
        _aryImageView[33]=view.findViewById(R.id.img_letter_15_34);
        _aryImageView[34]=view.findViewById(R.id.img_letter_15_35);
        _aryImageView[35]=view.findViewById(R.id.img_letter_15_36);
        _aryImageView[36]=view.findViewById(R.id.img_letter_15_37);
        _aryImageView[37]=view.findViewById(R.id.img_letter_15_38);
        _aryImageView[38]=view.findViewById(R.id.img_letter_15_39);
        _aryImageView[39]=view.findViewById(R.id.img_letter_15_40);
        _aryImageView[40]=view.findViewById(R.id.img_letter_15_41);
        _aryImageView[41]=view.findViewById(R.id.img_letter_15_42);
        _aryImageView[42]=view.findViewById(R.id.img_letter_15_43);
        _aryImageView[43]=view.findViewById(R.id.img_letter_15_44);
        _aryImageView[44]=view.findViewById(R.id.img_letter_15_45);

    }

    /**
     * Gives a fresh three-entry length array before the first question, because the single-word
     * branch of getQuestion writes into the existing array rather than making a new one.
     */
    private void initMaxLettersInTheRow()
    {
        _aryMaxValue = new int[3];
        getQuestion();


    }
    /**
     * Draws a random unused word and rebuilds the answer state and grid for it. nextInt needs a
     * positive bound, so _listWord must not be empty; startAnimation checks its size before
     * calling.
     */
    private void getQuestion()
    {
        _is15 = false;
        // Removing the word at the random index is what keeps it from being asked again in this
        // session.
        _word = _listWord.remove(new Random().nextInt(_listWord.size()));

        String str = _word.get_hebrew();
        // A space means a multi-word answer, one grid row per word. There is room for three rows
        // only, since _aryMaxValue and both grids have three rows.
        if(str.contains(" ")) {
            String[] ar = str.split(" ");
            _ary = new ImageView[ar.length][];
            this._aryStringAnswer = new String[ar.length];
            this._aryFinalAnswer = ar;
            for(int i =0;i<this._aryStringAnswer.length;i++)
            {
                // This "#" fill is temporary; the '@' loop at the end of the method replaces the
                // whole array.
                this._aryStringAnswer[i] = "#";
            }

            this._aryMaxValue = new int[3];
            for(int i=0;i<ar.length;i++){

                this._aryMaxValue[i] = ar[i].length();
                 // One word longer than 9 letters is enough to switch the whole question to the
                 // 15-wide grid; the later rows still get their lengths.
                 if(this._aryMaxValue[i]>9)
                {
                    this._is15 = true;
                }
            }
            // Clears the third row's count left from an earlier word before a two-word answer, so
            // only a three-word answer leaves it set.
            _aryMaxValue[2] = 0;
            if(ar.length==3){
                _aryMaxValue[2] = ar[2].length();
            }


            _wordAnswer = str.split(" ");
        }else{
            this._aryStringAnswer = new String[1];
            this._aryStringAnswer[0] = "";
            this._aryFinalAnswer = new String[1];
            this._aryFinalAnswer[0] = str;

            // Single word: only row 0 has letters. A 5-letter word gives [5,0,0].
            this._aryMaxValue[0] = str.length();
            this._aryMaxValue[1] = 0;
            this._aryMaxValue[2] = 0;

            this._wordAnswer = new String[1];
            this._wordAnswer[0] = str;
        }

        if(_word.get_hebrew().contains(" "))
        {
            String[] ar = _word.get_hebrew().split(" ");
            for(int i=0;i<ar.length;i++){


                if(ar.length>9)
                {
                    this._is15 = true;
                    break;
                }
            }

        }
        else{
            // A single word longer than 9 letters, for example 10, needs the 15-wide grid.
            if(_word.get_hebrew().length()>9)
            {
                this._is15 = true;
            }


        }
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = findViewById(R.id.linear_layout_array_of_letters);
        TextView txtArabic = findViewById(R.id.textView_find_question_content);
        // The Arabic text is the prompt; the learner spells its Hebrew counterpart.
        txtArabic.setText(_word.get_arabic());

        View viewLetters;
        int maxLengthForRow = 0;
        if(_is15){


            viewLetters = layoutInflater.inflate(R.layout.letters_15, null);

            // Removing the old grid before adding the new one keeps exactly one grid in the
            // container, and _aryImageView then points only at the new grid's slots.
            linearLayout.removeAllViews();
            initViewLetters_15(viewLetters);
            linearLayout.addView(viewLetters);
            maxLengthForRow = 15;


        }else{
            viewLetters = layoutInflater.inflate(R.layout.letters_9, null);
            linearLayout.removeAllViews();
            initViewsLetters_9(viewLetters);
            linearLayout.addView(viewLetters);
            maxLengthForRow = 9;
        }
        // Draws the blank image on every slot the answer uses. In the 9-wide grid, row 1 column 2
        // is slot 1*9+2 = 11; slots beyond each row's length are left as the layout draws them.
        for(int i=0;i<3;i++){
            for(int j=0;j<_aryMaxValue[i];j++){
                _aryImageView[i*maxLengthForRow+j].setImageDrawable(_empty);
            }
        }
        // The cursor restarts at the first slot of the first row for every question.
        _row = 0;_column = 0;

        // '@' marks a slot that has no letter yet
        _aryStringAnswer = new String[_aryFinalAnswer.length];
        for(int i=0; i<_aryFinalAnswer.length;i++)
        {
            _aryStringAnswer[i] = "";
            for(int j=0; j<_aryFinalAnswer[i].length();j++){

                this._aryStringAnswer[i] += '@';
            }

        }

    }

    /**
     * Loads the 27 letter images and the blank image, then gives every key a listener that writes
     * its letter at the cursor. It also hides two unused buttons and wires delete.
     */
    @SuppressLint("ResourceType")
    private void initKeyboard() {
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
        // Indexes 15 and 16 are filled out of order here and in the same way in the key view
        // block, so each key still pairs with the image at its own index.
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
        // The same blank image serves both the empty slots and the delete action.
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




        // Each listener captures its own image and letter in final locals, so a tap inserts the
        // letter of the key that was tapped.
        for(int i=0;i<_aryImageViewKeyboard.length;i++)
        {

            final Drawable _drawable = _aryCharDrawable[i];
            final char _char = _aryChar[i].toCharArray()[0];
            _aryImageViewKeyboard[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A full current row moves the cursor to the next row and places the letter
                    // there. With rows of 2 and 3, the third tap lands at row 1, column 0 and
                    // leaves _column at 1.
                    if(_column == _aryFinalAnswer[_row].length())
                    {
                        _row++;
                        // No next row means the whole answer is already filled.
                        if(_row < _aryFinalAnswer.length){
                            _column = 0;

                            // Stops and frees the last player before making a new click player, so
                            // only one player is alive at any time.
                            if(_media.isPlaying()){
                                _media.stop();
                            }
                            _media.release();
                            _media = MediaPlayer.create(PracticeWriteWordActivity.this, R.raw.click);
                            _media.start();
                            addChar(_row, _column, _drawable, _char);
                            _column++;
                        }else{
                            // Puts the cursor back on the last row and ignores the tap, so extra
                            // taps after a wrong answer do nothing until delete frees a slot.
                            _row--;
                            return;
                        }


                    }else
                    if(_column < _aryFinalAnswer[_row].length())
                    {

                        if(_media.isPlaying()){
                            _media.stop();
                        }
                        _media.release();
                        _media = MediaPlayer.create(PracticeWriteWordActivity.this, R.raw.click);
                        _media.start();
                        addChar(_row, _column, _drawable, _char);
                        _column++;
                    }
                    // Checks only once the cursor has passed the last slot of the last row. With
                    // rows of 2 and 3, that is the fifth tap, when _row is 1 and _column is 3.
                    if(_column == _aryFinalAnswer[_aryFinalAnswer.length-1].length() &&_row==_aryFinalAnswer.length-1)
                    {

                        // A match runs the success animation, which moves on to the next word; a
                        // mismatch only plays the wrong sound and leaves the letters for the
                        // learner to delete.
                        if(checkAnswer())
                            startAnimation();
                        else{
                            if(_media.isPlaying()){
                                _media.stop();
                            }
                            _media.release();
                            _media = MediaPlayer.create(PracticeWriteWordActivity.this, R.raw.wrong2);
                            _media.start();
                        }
                    }
                }
            });

        }
        findViewById(R.id.img_keyboard_hint).setVisibility(View.GONE);

        findViewById(R.id.img_keyboard_whatsapp).setVisibility(View.GONE);

        // Delete clears the last filled slot, then plays the delete sound through the same
        // release-and-recreate step as the keys.
        findViewById(R.id.img_keyboard_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLastLetter();
                if(_media.isPlaying()){
                    _media.stop();
                }
                _media.release();
                _media = MediaPlayer.create(PracticeWriteWordActivity.this, R.raw.delete);

                _media.start();
            }
        });


    }



    /**
     * Plays the success sound and runs one animation over every slot the answer uses. Its end
     * listener drops the word, advances the counter and then loads the next word or shows the
     * restart dialog.
     */
    private void startAnimation() {

        try{
            if(_media.isPlaying()){
                _media.stop();
            }
            _media.release();
            _media = MediaPlayer.create(this, R.raw.correctword);

            _media.start();
            // The width has to match the grid in use, or the index row*width+col would animate the
            // wrong slots.
            int maxLengthForRow = 9;
            if(_is15){
                maxLengthForRow = 15;
            }


            // One animation runs on every filled slot, so its end listener runs once per solved
            // word. While it is running the hint, whatsapp and delete buttons are disabled.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.myanimation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    findViewById(R.id.img_keyboard_hint).setEnabled(false);

                    findViewById(R.id.img_keyboard_whatsapp).setEnabled(false);

                    findViewById(R.id.img_keyboard_delete).setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {


                    findViewById(R.id.img_keyboard_hint).setEnabled(true);

                    findViewById(R.id.img_keyboard_whatsapp).setEnabled(true);

                    findViewById(R.id.img_keyboard_delete).setEnabled(true);

                    GameDB db = new GameDB(PracticeWriteWordActivity.this);

                    // The solved word is removed from the GameDB store, while the next question
                    // still comes from the in-memory _listWord.
                    db.removeQuestion(_word);
                    _currentQ++;
                    // Only a non-empty list may go to getQuestion, whose random pick needs at
                    // least one word; an empty list ends the round with the restart dialog.
                    if(_listWord.size()!=0) {
                        _txtQNumber.setText(_currentQ+"/"+_maxQuestion);
                        getQuestion();
                    }else{

                        displayAlertAgain();
                    }
                    // The cursor is also reset after the dialog, so no leftover cursor stays from
                    // the solved word.
                    _answer="";_row=0;_column=0;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Rows with a length of 0 add no slots, so a one-word answer animates only row 0.
            for(int i=0;i<_aryMaxValue.length;i++){

                for(int j=0;j<_aryMaxValue[i];j++){
                    _aryImageView[i*maxLengthForRow+j].startAnimation(animation);
                }

            }
        }
        catch (Exception e)
        {
        }

    }

    @Override
    public void onDestroy() {
        // Releases the one live player; all the others were already released when they were
        // replaced.
        if(_media != null){
            _media.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Calls finish before the default back handling, so leaving this screen always ends the
        // activity.
        finish();
        super.onBackPressed();
    }

    /**
     * True only if every row's typed text equals its target. A slot still holding '@' never
     * matches a letter, so a partly filled answer fails, and with zero rows matched stays false.
     */
    private boolean checkAnswer()
    {
        boolean matched = false;
        try{
            for(int i=0;i<this._aryFinalAnswer.length;i++){
                // Stops at the first row that differs; for targets ["אב","גדה"], a wrong first row
                // returns false without reading the second.
                if(!this._aryFinalAnswer[i].equals(this._aryStringAnswer[i]))
                    return false;
                matched = true;
            }

            return matched;
        }catch (Exception e)
        {
            // Exceptions such as a null or too short typed array count as a wrong answer.
            return false;
        }catch (Throwable e)
        {
            return matched;
        }

    }


    /**
     * Writes one letter, or the '@' placeholder, at (row, col): sets the slot image and puts the
     * character into the row's typed string at that index.
     */
    private void addChar(int row, int col, Drawable drawable, char _char)
    {
        try{
            // The grid size tells the two layouts apart: 27 views means three rows of 9, and 45
            // means three rows of 15. The slot index uses the same row*width+col rule as the
            // blanking in getQuestion.
            if(this._aryImageView.length==27)
            {
                _aryImageView[row*9+col].setImageDrawable(drawable);
            }else{
                _aryImageView[row*15+col].setImageDrawable(drawable);
            }
            // Replaces the character at col inside the string, so "@@@" with col 1 and letter ג
            // becomes "@ג@". The last index is handled here too, since it is below the length.
            if(col>0 && col<_aryStringAnswer[row].length())
            {
                _aryStringAnswer[row] = _aryStringAnswer[row].substring(0, col) + _char + _aryStringAnswer[row].substring(col+1);
            }else if(col == 0)
            {
                // At column 0 the new character comes first, followed by the rest of the row from
                // index 1.
                _aryStringAnswer[row] = _char + _aryStringAnswer[row].substring(1);
            }else if(col == _aryStringAnswer[row].length()-1)
            {
                _aryStringAnswer[row] = _aryStringAnswer[row].substring(0, col) + _char;
            }
            if(this._aryStringAnswer[this._aryStringAnswer.length-1].charAt(_aryStringAnswer[_aryStringAnswer.length-1].charAt(_aryStringAnswer[_aryStringAnswer.length-1].length()-1))!='@')
            {
                checkAnswer();
            }
        }catch (Exception e)
        {

        }

    }
    /**
     * Moves the cursor back one slot and writes the blank image and '@' there, so checkAnswer
     * fails until that slot is filled again.
     */
    private void deleteLastLetter()
    {


        try{


            // Inside a row, stepping back once reaches the last filled slot, because _column
            // points one past it.
            if(_column>0){
                _column--;

            }else if(_column==0)
            {
                // At the start of a row, the cursor goes to the last slot of the row before it;
                // with a first row of 2 letters, row 1 column 0 becomes row 0 column 1.
                _row--;
                if(_row>=0){
                    _column=_aryFinalAnswer[_row].length()-1;
                }else{
                    // At the very first slot there is no earlier row, so the cursor stays at (0,
                    // 0) and that slot is cleared again.
                    _row=0;

                }
            }
            // Writing '@' marks the slot as empty in the typed string as well as on screen.
            addChar(_row, _column, _empty, '@');
        }catch (Exception e){

        }
    }
    /**
     * Creates the interstitial ad and a listener that shows it as soon as loading completes;
     * closing the ad or failing to load does nothing further.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing from onAdLoaded means the ad appears whenever loading finishes, which
                // may be in the middle of a question.
                showInterstitial();
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

        });
        return interstitialAd;
    }
    private void showInterstitial() {

        // The isLoaded check means an ad that is not ready is never shown.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }
    private void loadInterstitial() {
        // A default request with no targeting options; the result arrives through the listener set
        // in newInterstitialAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
