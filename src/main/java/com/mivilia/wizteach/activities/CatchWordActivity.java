/*
 * Runs a timed quiz for one letter. A letter dialog picks the word list, a five-second intro leads
 * into the first question, and each question gives 19 seconds to tap the play button while it
 * shows the matching option. chooseLetter's start button calls initArrayList, which builds the
 * list through QuizGame and wires the play button. The first click on that button opens showPops,
 * whose delayed callback calls loadQuestion and then startTimer; later clicks go to checkAnswer.
 * startTimer pops the next Quiz and runs a CountDownTimer that swaps the button text every even
 * second. A correct tap or the timer's end leads to the next-question, finish or game-over dialog,
 * and every answer is written to GradesDB.
 */
package com.mivilia.wizteach.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.GradesDB;
import com.mivilia.wizteach.db.LifeDB;
import com.mivilia.wizteach.utils.Quiz;
import com.mivilia.wizteach.utils.QuizGame;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;

/**
 * Timed word quiz for one chosen letter. Each question shows a word while the play button cycles
 * through options, and the user taps the button while it shows the right one. Every wrong tap
 * costs one life, both in _life and in LifeDB.
 */
public class CatchWordActivity extends AppCompatActivity {

    /**
     * Holds the current question's countdown. If no countdown has started, stopTimer's catch
     * absorbs the failure of cancelling it.
     */
    CountDownTimer _timer; // for timer 
    Button play_button ;// main button
    boolean _isStopCountDown = true;// flag to not mange two timers
    boolean _isIntroShown = false;// flag to not mange tow dialogs
    int _life = 0; // lives 
    TextView [] _aryTextView; // all textviews
    boolean _run = true;
    /**
     * Index into chooseLetter's letter array, which is passed to QuizGame.init. It starts at 0,
     * matching the dialog's preselected first item.
     */
    int _choose = 0; // letter
    QuizGame _game;
    ArrayList<Quiz> _listQuestions; // all questions
    /**
     * Becomes true after the intro's five-second delay. onKeyDown uses it to choose between the
     * free-exit dialog and the exit dialog that costs a life.
     */
    boolean _isStart = false;
    Quiz _quiz;
    /**
     * _question counts the questions shown so far, _correct counts correct taps, and _maxQuestions
     * is the list size at load; the counter label and the end dialogs display them.
     */
    int _question = 0;
    int _correct = 0;
    int _maxQuestions = 0; // questions limit

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // Seven slots: title, question number, time, life count (index 3), word (index 4) and two
        // caption labels.
        _aryTextView = new TextView[7];
        MobileAds.initialize(this, getApplication().getString(R.string.app_id));

        // _life is read once here. From then on it is decremented alongside the stored count, so
        // both drop together on wrong answers.
        this._life = new LifeDB(this).getLife();/// number of lives
        AdView mAdView = findViewById(R.id.adView_quiz);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // chooseLetter only shows a dialog. play_button is looked up below before the user can
        // press the dialog's start button, whose handler uses it.
        chooseLetter();

        play_button = findViewById(R.id.play_button);
        _aryTextView[0] = findViewById(R.id.textView_quiz_question_title);
        _aryTextView[1] = findViewById(R.id.textView_quiz_question_number);
        _aryTextView[2] = findViewById(R.id.textView_quiz_question_time);
        _aryTextView[3] = findViewById(R.id.textView_quiz_grade);
        _aryTextView[4] = findViewById(R.id.textView_quiz_question_content);
        _aryTextView[5] = findViewById(R.id.textView_quiz_question_time_name);
        _aryTextView[6] = findViewById(R.id.textView_quiz_grade_name);
        this._aryTextView[3].setText(""+_life);

        // The play button stays hidden until a letter is chosen in the dialog.
        play_button.setVisibility(View.GONE);
    }




    /**
     * Reveals all labels and wires the play button. The first click only starts the intro, so
     * answers are checked from the second click onward.
     */
    private void startGame()
    {
        for(int x=0;x<_aryTextView.length;x++) {
            this._aryTextView[x].setVisibility(View.VISIBLE);
        }
          /// start button
        play_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_isIntroShown == false)
                {
                    // Since _isIntroShown is false here, the XOR sets it to true, so this branch
                    // runs only once.
                    _isIntroShown = true^ _isIntroShown;
                    showPops();
                    MediaPlayer mp = MediaPlayer.create(CatchWordActivity.this,R.raw.questionsmark);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
                else
                {
                    // The button text is whichever option the timer last put there, so the tap is
                    // judged against that option.
                    checkAnswer(play_button.getText().toString());// response of buttom
                }

            }
        });
    }

    /**
     * Starts the first question if the list has any. With an empty list it only clears the run
     * flags, and no timer starts. Exceptions are swallowed.
     */
    private void loadQuestion() {
        try {
            play_button.setTextSize(30);
            if (_listQuestions.size() > 0) {
                    startTimer();
            } else {
                _run = false;
                _isStopCountDown = true;
            }
        }catch (Exception e){}
    }

    /**
     * Precondition: _listQuestions is non-empty, because remove(0) takes the next question. Every
     * caller checks the size first, either here in loadQuestion or before showing
     * displayPopUpNextQuestions.
     */
    @SuppressLint("NewApi")
    private void startTimer() {
        _question++;
        // _question is incremented first, so the third of ten questions shows 3/10.
        this._aryTextView[1].setText(_question+"/"+_maxQuestions);

        _quiz = _listQuestions.remove(0);

        this._aryTextView[2].setText("0");


        final Resources res = getResources();
        _isStopCountDown = false;

        play_button.setBackground(ResourcesCompat.getDrawable(res, R.drawable.start_button, null));
        this._aryTextView[4].setText(_quiz.get_word());

        // Counts down 19 seconds with one tick per second; the first tick arrives with just under
        // 19000 ms left.
        this._timer=  new CountDownTimer(19000, 1000) {

            public void onTick(long millisUntilFinished) {
                // getSeconds reads the seconds field of the wrapped milliseconds. For a countdown
                // under a minute this gives the remaining whole seconds; for example, 16999 ms
                // gives 16.
                Time time = new Time(millisUntilFinished);
                int sec = time.getSeconds();
                CatchWordActivity.this._aryTextView[2].setText(""+time.getSeconds());
                /// change bottom for every two seconds 
                if(sec%2 ==0)
                {
                    // The option list is consumed as it is shown. Even seconds above zero (18, 16,
                    // …, 2) allow up to nine options, and once the list is empty the last option
                    // stays on the button.
                    if(sec>0) {
                        if(CatchWordActivity.this._quiz.get_listOp().size()>0) {
                            CatchWordActivity.this.play_button.setText("" + CatchWordActivity.this._quiz.get_listOp().remove(0));
                            Resources res = getResources();
                            CatchWordActivity.this.play_button.setBackground(ResourcesCompat.getDrawable(res, R.drawable.start_button, null));
                        }
                    }
                }
            }

            // Time ran out without a correct tap. No life is taken here; lives left and questions
            // left decide which dialog appears.
            public void onFinish() {
                CatchWordActivity.this._aryTextView[2].setText("0");
                _isStopCountDown = true;

                if(_life>0)
                {
                        if (CatchWordActivity.this._listQuestions.size() > 0) {
                            displayPopUpNextQuestions();
                        } else {
                            displayPopUpFinishTasks(); /// finish for now ;
                        }
                }
                else  ///  GAME OVER
                {
                    _aryTextView[3].setText("0");
                    play_button.setEnabled(false);
                    displayPopUpGameOver();
                }
                // After either branch, the life label is refreshed from the stored count.
                CatchWordActivity.this._aryTextView[3].setText(""+new LifeDB(CatchWordActivity.this).getLife());
            }
        };
        _timer.start();
    }

    private void stopTimer() {
        try {
            this._timer.cancel();
        }catch (Exception e){}
    }

    /**
     * Builds the question list for letter index x and records its size as the total before wiring
     * the game. Any exception is swallowed.
     */
    private void initArrayList(int x) {
        try {
            this._game = new QuizGame(this);
            this._game.init(x);
            this._listQuestions = _game.get_listQuestions();
            _maxQuestions = _listQuestions.size();
            startGame();
        }catch (Exception e){}
    }
    /**
     * The dialog cannot be cancelled. A Handler on the main thread dismisses it after 5000 ms,
     * then loads the first question and sets _isStart; until then, a back press uses the free-exit
     * dialog.
     */
    private void showPops()
    {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this,
                    R.style.AlertDialogCustom);

            progressDialog.setIndeterminate(true);
            // set dialog title and message
            progressDialog.setTitle("תחכה 5 שניות");
            progressDialog.setMessage("תלחץ על המלה הנוכנה , מפסיד נקודה אחת מהיתרה עבור כל תשובה לא נכונה");
               progressDialog.show();
            progressDialog.setCancelable(false);

            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            // after 5 seconds close the dialog and start the first question
                            progressDialog.dismiss();
                            loadQuestion();
                            _isStart = true;

                        }
                    }, 5000);

        }catch (Exception e){}
    }
    /**
     * Offers a single-choice list of 22 letters. Picking one only updates _choose, and the
     * positive button shows play_button and builds the list for that index. The negative button
     * closes the activity, and setCancelable(false) leaves the buttons as the only way out.
     */
    private void chooseLetter() {
        this._game = new QuizGame(this);
        final  String []ary= {"א","ב","ג","ד","ה","ו","ז","ח","ט","י","כ","ל","מ","נ","ס","ע","פ","צ","ק","ר","ש","ת"};
            AlertDialog.Builder dialog = new AlertDialog.Builder(this,
                    R.style.AlertDialogCustom);
            dialog.setTitle("תבחר את האות");
            dialog.setCancelable(false);
            dialog.setSingleChoiceItems(ary
                    , 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CatchWordActivity.this._choose = which; // get letter tha user choose

                        }
                    });
            dialog.setPositiveButton("אתחול", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CatchWordActivity.this.play_button.setVisibility(View.VISIBLE);
                    initArrayList(CatchWordActivity.this._choose);/// init alist of words for specifiic letter
                    CatchWordActivity.this._run = true;
                    CatchWordActivity.this._isStopCountDown = false;
                }
            });
            dialog.setNegativeButton("יציאה", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();

    }

    /**
     * A match records a row marked p, stops the timer and moves on the same way onFinish does. A
     * miss records a row marked f and takes one life, and the timer keeps running, so the user can
     * tap again on a later option.
     */
    @SuppressLint("NewApi")
    private void checkAnswer(String answer) {
        final Resources res = getResources();
        Date date = new Date(System.currentTimeMillis());
        // The day, month and year come from Date's getters: getMonth is zero-based and getYear
        // counts years since 1900, so both are shifted.
        String datepart = date.getDate()+"-"+ (date.getMonth() + 1)+"-"+(date.getYear() + 1900);
        try{

            if(this._quiz.get_answer().equals(answer))
            {
                this.play_button.setBackground(ResourcesCompat.getDrawable(res, R.drawable.catch_button_correct, null));
                new GradesDB(this).insertIntoDB(datepart,"",_quiz.get_word(),answer,"p");
                MediaPlayer mp = MediaPlayer.create(this,R.raw.corret_answer);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
                _correct++;
                stopTimer();

                if (CatchWordActivity.this._listQuestions.size() > 0) {
                    displayPopUpNextQuestions();
                } else {
                    displayPopUpFinishTasks(); /// finish for now ;

                }
            }
            else
            {
                new GradesDB(this).insertIntoDB(datepart,"",_quiz.get_word(),answer,"f");
                this.play_button.setBackground(ResourcesCompat.getDrawable(res, R.drawable.catch_button_not_correct, null));
                // The local and stored counts fall together. For example, with 3 lives, three
                // wrong taps bring _life to 0 and trigger game over.
                this._life--;
                new LifeDB(this).updateLife(-1);

               if(_life<1)
               {
                    stopTimer();
                   this.play_button.setEnabled(false);
                   this._aryTextView[3].setText("0");
                   displayPopUpGameOver();
               }
               else {
                   this._aryTextView[3].setText("" + _life);

                   MediaPlayer mp = MediaPlayer.create(this,R.raw.wrong);
                   mp.setOnCompletionListener(MediaPlayer::release);
                   mp.start();
               }



            }
        }catch (Exception e){}
    }

    @Override
    public void onDestroy()  {

        stopTimer();
        super.onDestroy();
    }

    /**
     * Returning true consumes the back key, so the activity stays open until a dialog button calls
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before the first question starts, leaving is free; after it starts, leaving costs a life.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(_isStart==false)
            {
                displayPopUpPressBack();
            }
            else {
                displayPopUpLeaveGame();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void displayPopUpPressBack() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this,
                R.style.AlertDialogCustom);
        dialog.setTitle("לצאת מהתחרות");
        dialog.setCancelable(false);
        dialog.setPositiveButton("להשאר", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setNegativeButton("יציאה", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }

    private void displayPopUpNextQuestions()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,
                R.style.AlertDialogCustom);
        dialog.setTitle("לקבלת השאלה הבאה");
        dialog.setCancelable(false);
        // startTimer is called directly here; it relies on the caller having checked that
        // questions remain.
        dialog.setPositiveButton("כן", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startTimer();
            }
        });
        dialog.setNegativeButton("יציאה", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }

    /**
     * Plays a sound and offers only an exit button. The title includes the number of correct
     * answers.
     */
    private void displayPopUpGameOver()
    {
        MediaPlayer mp = MediaPlayer.create(this,R.raw.wrong2);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,
                R.style.AlertDialogCustom);
        dialog.setTitle("תשתדל עוד פעם , עניתה על "+ _correct + "תנסה שוב ותהי מוכן לתחרות היום הפסדת ופעם הבא אתה תנצח" );
        dialog.setCancelable(false);
        dialog.setNegativeButton("יציאה", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
    /**
     * Shows the correct answers out of _maxQuestions, for example 7 of 10, with only an exit
     * button.
     */
    private void displayPopUpFinishTasks()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,
                R.style.AlertDialogCustom);
        dialog.setTitle("הצלחת לענות על "+ _correct + " מתוך "+_maxQuestions);
        dialog.setCancelable(false);
        dialog.setNegativeButton("יציאה", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }



    private void displayPopUpLeaveGame() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,
                R.style.AlertDialogCustom);
        dialog.setTitle("יצאה מהתחרות");
        dialog.setMessage("אם אתה רוצה לעזוב את התחרות אתה מפסיד נקודה מיתירה שלך");
        dialog.setCancelable(false);
        // Leaving through this dialog subtracts one stored life before finish. Cancelling returns
        // to the game, whose timer never stopped.
        dialog.setNegativeButton("יציאה", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new LifeDB(CatchWordActivity.this).updateLife(-1);
                finish();
            }
        });
        dialog.setPositiveButton("בטל", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
}
