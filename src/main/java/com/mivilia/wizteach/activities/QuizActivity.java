/*
 * Runs the timed quiz game. onCreate loads the stored life count, requests a banner ad and
 * collects into _list every question that QuizGame yields for the indexes 0 to 21. After the play
 * button is pressed, each question gets a 30-second countdown. A correct answer is counted, stored
 * as a "p" row in GradesDB and removed from _list; a wrong answer is stored as "f" and costs one
 * life, both on screen and through LifeDB. The timer's onFinish is the shared end-of-question
 * step, reached on time-out and, through stopCountDown, after a correct answer. It either offers a
 * next random question or shows the result.
 */
package com.mivilia.wizteach.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.GradesDB;
import com.mivilia.wizteach.db.LifeDB;
import com.mivilia.wizteach.db.WordsDB;
import com.mivilia.wizteach.utils.Quiz;
import com.mivilia.wizteach.utils.QuizGame;
import com.mivilia.wizteach.utils.Word;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class QuizActivity  extends AppCompatActivity {

    /**
     * Timer for the current question; each displayQuestion call creates and starts a new one.
     */
    CountDownTimer _count;
    GradesDB _db;
    QuizGame _game;
    /**
     * Milliseconds the next countdown starts from. onTick stores the time left and onFinish
     * restores 30000, so after a correct answer the next question again gets the full 30 seconds.
     */
    long _startTime = 30000;
    AlertDialog alert;
    /**
     * Only its length is used here, giving the 22 indexes passed to QuizGame.init.
     */
    final String[] _aryChar =
            {"א","ב","ג","ד","ה","ו","ז","ח","ט","י","כ",
             "ל","מ","נ","ס","ע","פ","צ","ק","ר","ש","ת"};

    /**
     * The question total is fixed at the start and shown as the counter's denominator while _list
     * shrinks.
     */
    int _maxQuestions;
    /**
     * True from the play button onward; it decides which back-key dialog appears and whether
     * onFinish acts.
     */
    boolean _isStart = false;
    int _q = 0;
    /**
     * Position in _list of the question on screen; the first question is at 0, and later ones are
     * drawn at random.
     */
    int _index = 0;
    Button play_button;
    Button[] _aryButton = new Button[9];
    TextView[] _aryTextView = new TextView[7];
    /**
     * Counts every question shown, including repeats, because a timed-out question stays in _list
     * and can be drawn again.
     */
    int _questionNumber = 0;
    int _correct = 0;
    /**
     * Lives loaded from LifeDB; each wrong answer lowers this copy and also calls
     * LifeDB.updateLife(-1).
     */
    int _life = 0;
    ArrayList<Quiz> _list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // The ads library is initialized with the app id before the banner is requested.
        MobileAds.initialize(this, getApplication().getString(R.string.app_id));

        AdView adView = findViewById(R.id.adView_quiz);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        _life = new LifeDB(this).getLife();
        _db = new GradesDB(this);
        _game = new QuizGame(this);

        for(int i = 0; i < _aryChar.length; i++) {
            // Each index's questions are copied into _list right after its init call, before the
            // next index is loaded.
            _game.init(i);
            _list.addAll(_game.get_listQuestions());
        }



        _maxQuestions = _list.size();

        play_button = findViewById(R.id.play_button);
        _aryButton[0] = findViewById(R.id.btn_quiz_op1);
        _aryButton[1] = findViewById(R.id.btn_quiz_op2);
        _aryButton[2] = findViewById(R.id.btn_quiz_op3);
        _aryButton[3] = findViewById(R.id.btn_quiz_op4);
        _aryButton[4] = findViewById(R.id.btn_quiz_op5);
        _aryButton[5] = findViewById(R.id.btn_quiz_op6);
        _aryButton[6] = findViewById(R.id.btn_quiz_op7);
        _aryButton[7] = findViewById(R.id.btn_quiz_op8);
        _aryButton[8] = findViewById(R.id.btn_quiz_op9);

        _aryTextView[0] = findViewById(R.id.textView_quiz_question_title);
        _aryTextView[1] = findViewById(R.id.textView_quiz_question_number);
        _aryTextView[2] = findViewById(R.id.textView_quiz_question_time);
        _aryTextView[3] = findViewById(R.id.textView_quiz_grade);
        _aryTextView[4] = findViewById(R.id.textView_quiz_question_content);

        _aryTextView[5] = findViewById(R.id.textView_quiz_question_time_name);
        _aryTextView[6] = findViewById(R.id.textView_quiz_grade_name);


        // The life count is shown before the game starts.
        _aryTextView[3].setText("" + _life);
        _aryTextView[4].setVisibility(View.VISIBLE);


        play_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                play_button.setVisibility(View.GONE);
                startTest();
            }
        });
    }

    private void runCountDown(){

        // Ticks once per second from _startTime down to zero.
        _count = new CountDownTimer(_startTime, 1000) {

            public void onTick(long millisUntilFinished) {

                Time time = new Time(millisUntilFinished);
                // getSeconds reads the seconds field of that instant, so 29500 ms is shown as 29.
                int time_get = time.getSeconds();
                _startTime = millisUntilFinished;

                _aryTextView[2].setText("" + time_get);

            }

            public void onFinish() {
                // This guard stops the end-of-question logic from running before the game starts
                // or after the screen closes, since stopCountDown calls onFinish from onDestroy.
                if(_isStart){
                    // Reset here so that the next countdown again starts from a full 30 seconds.
                    _startTime = 30000;
                    _aryTextView[2].setText("0");
                    _aryTextView[3].setText("" + _life);

                    if(_life > 0){
                        // A time-out costs no life and the question stays in _list. With more than
                        // one entry left in _list the next question is offered. Otherwise the game
                        // ends.
                        if(_list.size() > 1){
                            displayPopUpNextQuestions();
                        }
                        else{
                            displayResult("המשחק הסתיים");
                        }
                    }
                    else {
                        displayResult("המשחק הסתיים");
                    }
                }
            }
        };
        _count.start();
    }

    private void stopCountDown(){
        try{
            // onFinish is called directly so that a correct answer runs the same next-question or
            // result step as a time-out; cancel then stops the pending ticks. Before any timer
            // exists the call throws, and the exception is caught and ignored.
            _count.onFinish();
            _count.cancel();
        }
        catch (Exception _exc){
        }
    }

    private void startTest(){
        for (int i = 0;i < _aryButton.length ;i++){
            _aryButton[i].setVisibility(View.VISIBLE);
        }

        for (int i = 0;i < _aryTextView.length ;i++){
            _aryTextView[i].setVisibility(View.VISIBLE);
        }

        _q = 0;
        // Set before the first question so that its timer's onFinish takes effect.
        _isStart = true;

        // The first question is always the one at index 0.
        displayQuestion(_list.get(_index));
    }

    private void displayQuestion(final Quiz _question){
        // Options are fetched again each time a question is shown, and the nine buttons need at
        // least nine of them.
        _question.set_listOp(new WordsDB(this).getOp(new Word(_question.get_answer(), _question.get_word())));

        for (int i = 0; i < _aryButton.length; i++){
            _aryButton[i].setText(_question.get_listOp().get(i));
            _aryButton[i].setBackgroundColor(Color.parseColor("#009688"));
            _aryButton[i].setEnabled(true);
        }

        _questionNumber++;
        _aryTextView[0].setText("שאלה");
        _aryTextView[1].setText(_questionNumber + "/" + _maxQuestions);
        // The timer label is reset at once instead of waiting for the first tick.
        _aryTextView[2].setText("30");
        _aryTextView[3].setText("" + _life);
        _aryTextView[4].setText(_question.get_word());

        for (int i = 0; i < _aryButton.length; i++){
            // Each new listener replaces the previous question's, so clicks are checked against
            // the question on screen.
            _aryButton[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    checkAnswer(v, _question.get_answer());
                }
            });
        }

        // The timer starts only after the buttons have been filled and wired.
        runCountDown();
    }


    /**
     * Checks the clicked button's text against the answer and records the pick in GradesDB with
     * the current date. A wrong pick marks and disables only that button, so the player can try
     * again while lives last. Any exception in the handler is caught and ignored.
     */
    public void checkAnswer(final View _v, String _answer){

        // Built from Date getters: the month counts from 0 and the year from 1900, so both are
        // shifted.
        String sql_date = new Date(System.currentTimeMillis()).getDate() + "-" + (new Date(System.currentTimeMillis()).getMonth() + 1) + "-" + (new Date(System.currentTimeMillis()).getYear() + 1900);
        try{
            if(((Button)_v).getText().toString().equals(_answer)){

                MediaPlayer mp = MediaPlayer.create(QuizActivity.this, R.raw.corret_answer);
                // Each player releases itself when playback completes, so none has to be kept in a
                // field.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                // The right answer is counted before stopCountDown, which may open the result.
                _correct++;

                // With _isStart set, this runs onFinish while the question is still in _list. With
                // 2 entries left it offers the next question; with 1 left it shows the result.
                stopCountDown();


                // The grade row takes its word from the current question and its answer from the
                // chosen button text.
                new GradesDB(this).insertIntoDB(sql_date, " ", _list.get(_index).get_word(), ((Button)_v).getText().toString(), "p");


                // The removal comes after onFinish has counted _list. With 2 entries left, the
                // next pick draws from the single remaining one; with 1 left, the list ends up
                // empty.
                _list.remove(_index);


            } else {
                _v.setBackgroundColor(Color.parseColor("#a0333a"));
                _v.setEnabled(false);

                // Same row as for a correct pick, but flagged "f".
                new GradesDB(this).insertIntoDB(sql_date, " ", _list.get(_index).get_word(), ((Button)_v).getText().toString(), "f");

                _life--;
                // The stored count is lowered along with the local copy on every wrong answer.
                new LifeDB(this).updateLife(-1);

                _aryTextView[3].setText("" + _life);

                if(_life == 0){
                    // Only the timer is cancelled: onFinish would open a second result.
                    _count.cancel();
                    // The message adds the correct answer after the fixed text.
                    displayResult("תשובה לא נכונה התשובה היא " + _answer);
                    MediaPlayer mp = MediaPlayer.create(QuizActivity.this, R.raw.wrong2);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
                else{
                    MediaPlayer mp = MediaPlayer.create(QuizActivity.this, R.raw.wrong);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
            }
        }
        catch (Exception _exc){

        }
    }



    private void displayResult(String _msg){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QuizActivity.this, R.style.AlertDialogCustom);
        alertDialogBuilder.setTitle("תוצאה");
        // The score shown is the number of correct answers; for example, 7 right answers show 7
        // however many misses there were.
        alertDialogBuilder.setMessage("ציון שלך " + _correct + "\n" + _msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("סגור",new DialogInterface.OnClickListener() {

            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog,int id) {
                // finishAffinity closes this screen and the ones below it in the task before
                // MainActivity is opened fresh.
                finishAffinity();
                startActivity(new Intent(QuizActivity.this, MainActivity.class));
            }
        });

        alert = alertDialogBuilder.show();
    }

    @Override
    public void onDestroy(){
        // Stops the timer so its callbacks do not run after destroy. The game is marked as not
        // started first, so onFinish opens no dialog on the closing screen.
        _isStart = false;
        stopCountDown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int _keyCode, KeyEvent event) {
        // Returning true consumes back, so it never closes the screen directly. Before the start
        // it opens a plain exit dialog; during play it opens the leave-game dialog, whose exit
        // costs a stored life.
        if(_keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(!_isStart){
                displayPopUpPressBack();
            }
            else{
                displayPopUpLeaveGame();
            }
            return true;
        }
        return super.onKeyDown(_keyCode, event);
    }



    private void displayPopUpPressBack(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QuizActivity.this, R.style.AlertDialogCustom);
        alertDialogBuilder.setTitle("לצאת מהתחרות");
        alertDialogBuilder.setCancelable(false);

        // Staying only closes the dialog and leaves the screen as it was.
        alertDialogBuilder.setPositiveButton("להשאר",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

            }
        });

        // Before the game starts, leaving costs nothing.
        alertDialogBuilder.setNegativeButton("יציאה",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void displayPopUpNextQuestions(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QuizActivity.this, R.style.AlertDialogCustom);
        alertDialogBuilder.setTitle("לקבלת השאלה הבאה");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("כן",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                // A random position from 0 to size minus 1; for example, with 5 left one of
                // positions 0 to 4 is chosen, which may be a question that timed out earlier.
                _index = new Random().nextInt(_list.size());
                displayQuestion(_list.get(_index));
            }
        });

        alertDialogBuilder.setNegativeButton("יציאה",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    private void displayPopUpLeaveGame(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QuizActivity.this, R.style.AlertDialogCustom);
        alertDialogBuilder.setTitle("יצאה מהתחרות");
        alertDialogBuilder.setMessage("אם אתה רוצה לעזוב את התחרות אתה מפסיד נקודה מיתירה שלך");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setNegativeButton("יציאה",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                // Leaving mid-game lowers the stored life once before the screen closes; the
                // on-screen count is left alone because the screen ends.
                new LifeDB(QuizActivity.this).updateLife(-1);
                finish();
            }
        });

        // Cancel just closes the dialog; the countdown keeps running behind it the whole time.
        alertDialogBuilder.setPositiveButton("בטל",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
