/*
 * Adds a RadioGroup with one RadioButton per option string. Each button's child index equals its
 * option's index in quiz.options, so it compares directly with quiz.answer.
 */
package com.pririlin.jeemainexampreparationoffline.widget.quiz;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pririlin.jeemainexampreparationoffline.model.quiz.OptionsQuiz;

/**
 * An OptionsQuiz (four-quarter, single-select, single-select-item) as a list of options to pick
 * one from.
 */
public class OptionsQuizView extends AbsQuizView {

    public RadioGroup options;

    public OptionsQuizView(Context context, OptionsQuiz quiz) {
        super(context, quiz);
        options = new RadioGroup(context);
        for (String text : quiz.options) {
            RadioButton option = new RadioButton(context);
            option.setText(text);
            options.addView(option);
        }
        // Any check, including one made by setUserInput, enables submit through onAnswerGiven.
        options.setOnCheckedChangeListener((group, checkedId) -> onAnswerGiven());
        // Index 1 places the options between the question at 0 and the submit button.
        addView(options, 1);
    }

    public int getSelectedOption() {
        // The checked id is -1 when nothing is picked; findViewById then returns null and
        // indexOfChild returns -1.
        return options.indexOfChild(options.findViewById(options.getCheckedRadioButtonId()));
    }

    @Override
    public boolean isAnswerCorrect() {
        return getSelectedOption() == quiz.answer;
    }

    @Override
    public Bundle getUserInput() {
        Bundle input = new Bundle();
        input.putInt("selected", getSelectedOption());
        return input;
    }

    @Override
    public void setUserInput(Bundle input) {
        // The default of -1 covers a bundle without the key and leaves every option unchecked.
        int selected = input.getInt("selected", -1);
        if (selected >= 0) {
            ((RadioButton) options.getChildAt(selected)).setChecked(true);
        }
    }
}
