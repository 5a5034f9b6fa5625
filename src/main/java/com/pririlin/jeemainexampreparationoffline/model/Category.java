/*
 * One category row from the database plus its questions in stored order, as
 * DatabaseHelper.readCategory fills them.
 */
package com.pririlin.jeemainexampreparationoffline.model;

import com.pririlin.jeemainexampreparationoffline.model.quiz.OptionsQuiz;

import java.util.List;

import quiz.core.base.theme.Theme;

/**
 * One quiz of a subject: the name and the quiz number pick it, id names it in the database.
 */
public class Category {

    public String id;
    public String name;
    public int quizNumber;
    public Theme theme;
    public List<OptionsQuiz> quizzes;
    /**
     * Kept apart from the questions' own flags: QuizActivity sets it after the last answer and
     * DatabaseHelper.updateCategory stores it.
     */
    public boolean solved;

    /**
     * The quiz count when every question is answered.
     */
    public int getFirstUnsolvedQuizPosition() {
        // Returns the index of the first question whose solved flag is false, so [solved,
        // unsolved, unsolved] gives 1 and an empty list gives 0.
        for (int i = 0; i < quizzes.size(); i++) {
            if (!quizzes.get(i).solved) {
                return i;
            }
        }
        return quizzes.size();
    }
}
