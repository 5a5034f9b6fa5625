/*
 * Supplies QuizFragment's page view with one OptionsQuizView per question of the category, in
 * stored order. Each item id is the question's database row id.
 */
package quiz.core.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririlin.jeemainexampreparationoffline.model.Category;
import com.pririlin.jeemainexampreparationoffline.model.quiz.OptionsQuiz;
import com.pririlin.jeemainexampreparationoffline.widget.quiz.OptionsQuizView;

import java.util.List;

/**
 * A page per question, its AbsQuizView. AdapterViewAnimator puts each page into a frame of its
 * own, as QuizFragment.onSaveInstanceState expects.
 */
public class QuizAdapter extends BaseAdapter {

    public Context context;
    public List<OptionsQuiz> quizzes;

    public QuizAdapter(Context context, Category category) {
        this.context = context;
        // Holds the category's own list, so the flags QuizActivity sets on these objects are seen
        // by anything else holding the category.
        this.quizzes = category.quizzes;
    }

    @Override
    public int getCount() {
        return quizzes.size();
    }

    @Override
    public OptionsQuiz getItem(int position) {
        return quizzes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and each call builds a fresh view, so an unsubmitted pick lives
        // only in that view until getUserInput captures it.
        return new OptionsQuizView(context, getItem(position));
    }
}
