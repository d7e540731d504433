/*
 * Runs an untimed multiple-choice practice round over the practice word list. onCreate builds one
 * Quiz per stored word into _quizList. The play button reveals the nine option buttons and shows a
 * question drawn at random and removed from that list, so no question appears twice. A wrong pick
 * only marks and disables that button; a correct pick plays a sound and offers the next question,
 * or shows a finish dialog once the list is empty. _media holds the one sound player kept alive at
 * a time and is released in onDestroy.
 */
package com.mivilia.wizteach.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivilia.wizteach.R;
import com.mivilia.wizteach.db.PracticeDictionaryDB;
import com.mivilia.wizteach.db.WordsDB;
import com.mivilia.wizteach.utils.Quiz;
import com.mivilia.wizteach.utils.Word;

import java.util.ArrayList;
import java.util.Random;

public class PracticeQuizActivity  extends AppCompatActivity {

    /**
     * Holds only the most recent sound's player; each new sound stops and releases the previous
     * one first.
     */
    MediaPlayer _media;
    int _index;
    ArrayList<Word> _wordList = new ArrayList<>();
    int _questionNumber = 0;
    /**
     * Questions not yet shown. Displaying a question removes it, so the size is also the number of
     * questions left.
     */
    ArrayList<Quiz> _quizList = new ArrayList<>();
    Button play_button;
    /**
     * Nine option buttons; displayQuestion fills them from indexes 0 to 8 of the question's option
     * list.
     */
    Button[] _aryButton = new Button[9];
    /**
     * Index 2 shows the question counter, 4 the prompt word and 5 its label; the other entries are
     * looked up but not set here.
     */
    TextView[] _aryTextView = new TextView[7];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        _wordList = new PracticeDictionaryDB(this).getAllQuestions();

        _quizList = new ArrayList<>(_wordList.size());

        for (int i = 0; i < _wordList.size(); i++){
            // The options built here are replaced in displayQuestion, which fetches them again
            // from WordsDB for the same word pair.
            _quizList.add(new Quiz(_wordList.get(i).get_arabic(), new WordsDB(this).getOp(new Word(_wordList.get(i).get_hebrew(), _wordList.get(i).get_arabic())), _wordList.get(i).get_hebrew()));
        }

        initViews();
    }

    private void initViews(){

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

        _aryTextView[4].setVisibility(View.VISIBLE);


        play_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hiding the play button stops startTest from being run a second time.
                play_button.setVisibility(View.GONE);
                startTest();
            }
        });


    }

    private void startTest(){
        for (int i = 0;i < _aryButton.length ;i++){
            _aryButton[i].setVisibility(View.VISIBLE);
        }

            _aryTextView[5].setVisibility(View.VISIBLE);
            _aryTextView[2].setVisibility(View.VISIBLE);
            _aryTextView[4].setVisibility(View.VISIBLE);
            // Picks a random position from 0 to size minus 1 and removes it; for example, with 12
            // questions left one of positions 0 to 11 is shown and 11 remain.
            displayQuestion(_quizList.remove(new Random().nextInt(_quizList.size())));
    }

    private void displayQuestion(final Quiz _question){
        // The option list must hold at least nine entries, one for each button.
        _question.set_listOp(new WordsDB(this).getOp(new Word(_question.get_answer(), _question.get_word())));

        for (int i = 0; i < _aryButton.length; i++){
            _aryButton[i].setText(_question.get_listOp().get(i));
            // Each new question resets every button to the normal color and enables it again,
            // which undoes the marks left by wrong picks.
            _aryButton[i].setBackgroundColor(Color.parseColor("#009688"));
            _aryButton[i].setEnabled(true);
        }

        _questionNumber++;
        _aryTextView[5].setText("שאלה");
        // The counter shows how many questions have been displayed, over a fixed total of 20.
        _aryTextView[2].setText(_questionNumber + "/20");
        _aryTextView[4].setText(_question.get_word());

        for (int i = 0; i < _aryButton.length; i++){
            // Setting a new listener replaces the one from the previous question, so clicks are
            // checked only against the question on screen.
            _aryButton[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    checkAnswer(v, _question.get_answer());
                }
            });
        }
    }


    /**
     * Compares the clicked button's text with the expected answer. A match plays the
     * correct-answer sound, then opens the next-question dialog if questions remain, or the finish
     * dialog if none do. A miss marks and disables the button and plays the wrong-answer sound,
     * leaving the other buttons open for another try. Any exception here is caught and ignored.
     */
    public void checkAnswer(final View _v, String _answer){
        try{
            if(((Button)_v).getText().toString().equals(_answer)){

                // Stopping and releasing the earlier player before creating a new one keeps a
                // single player alive.
                if (_media != null){
                    _media.stop();
                    _media.release();
                }
                _media = MediaPlayer.create(this, R.raw.corret_answer);
                _media.start();

                if (_quizList.size() > 0){
                    displayPopUpNextQuestions();
                }
                else{
                    displayFinish();
                }


            } else {
                _v.setBackgroundColor(Color.parseColor("#a0333a"));
                _v.setEnabled(false);

                if (_media != null){
                    _media.stop();
                    _media.release();
                }
                _media = MediaPlayer.create(PracticeQuizActivity.this, R.raw.wrong);
                _media.start();
            }
        }
        catch (Exception _exc){
        }
    }


    private void displayPopUpNextQuestions(){

        // Touching outside does not dismiss the dialog, so the player must choose either to
        // continue or to leave.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        alertDialogBuilder.setTitle("לקבלת השאלה הבאה");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("כן",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // If questions remain, the next one is drawn at random and removed, as in
                        // startTest; otherwise the finish dialog opens.
                        if (_quizList.size() > 0){
                            displayQuestion(_quizList.remove(new Random().nextInt(_quizList.size())));
                        }
                        else{
                            displayFinish();
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("יציאה",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                // Leaving closes the screen, and the last player is released in onDestroy.
                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void displayFinish(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        // Shown once every question has been answered correctly; its only button closes the
        // screen.
        alertDialogBuilder.setTitle("סיימת את כל השאלות בהצלחה");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setNegativeButton("יציאה",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onDestroy(){
        // The last sound's player is released with the screen.
        if (_media != null){
            _media.release();
        }
        super.onDestroy();
    }
}
