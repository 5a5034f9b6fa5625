/*
 * Base page for one question, stacked vertically as the question text, the subclass's answer view
 * and a submit button. A subclass inserts its view between the two, calls onAnswerGiven on a pick,
 * and decides isAnswerCorrect when submit is pressed. QuizActivity.onAnswered then takes over
 * storing the answer and moving to the next page.
 */
package com.pririlin.jeemainexampreparationoffline.widget.quiz;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririlin.jeemainexampreparationoffline.R;
import com.pririlin.jeemainexampreparationoffline.model.quiz.OptionsQuiz;

import quiz.core.base.activity.QuizActivity;

/**
 * A question, the subclass's answer view and a submit button that hands the answer to
 * QuizActivity. The answer being given goes out through getUserInput and back through
 * setUserInput.
 */
public abstract class AbsQuizView extends LinearLayout {

    public OptionsQuiz quiz;
    public Button submit;

    public AbsQuizView(Context context, OptionsQuiz quiz) {
        super(context);
        this.quiz = quiz;
        setOrientation(VERTICAL);
        // Focus marks the page whose answer onSaveInstanceState keeps.
        setFocusableInTouchMode(true);

        TextView question = new TextView(context);
        question.setText(quiz.question);
        question.setTextSize(20);
        addView(question);

        submit = new Button(context);
        submit.setText(R.string.submit);
        // Stays disabled until onAnswerGiven, so a page cannot be submitted before something is
        // picked.
        submit.setEnabled(false);
        // The view's context must be a QuizActivity; with any other host the cast throws
        // ClassCastException on click.
        submit.setOnClickListener(v -> ((QuizActivity) getContext()).onAnswered(quiz, isAnswerCorrect()));
        addView(submit);
    }

    public abstract boolean isAnswerCorrect();

    public abstract Bundle getUserInput();

    public abstract void setUserInput(Bundle input);

    /** Called by subclasses once an answer is given. */
    public void onAnswerGiven() {
        submit.setEnabled(true);
        requestFocus();
    }
}
