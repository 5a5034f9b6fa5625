/*
 * One stored question row: id is the quiz table's _id, answer indexes options, and solved and
 * correct mirror the flags that updateQuiz writes.
 */
package com.pririlin.jeemainexampreparationoffline.model.quiz;

/**
 * A question of type "four-quarter", "single-select" or "single-select-item": String options and
 * the index of the one right answer.
 */
public class OptionsQuiz {

    public long id;
    public String type;
    public String question;
    public String[] options;
    public int answer;
    public boolean solved;
    public boolean correct;
}
