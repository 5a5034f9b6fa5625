/*
 * Lists each question of a finished category in a two-line row. The question goes on top; below it
 * goes either the right-answer text or the wrong-answer text naming the correct option. The totals
 * are counted once, when the adapter is built, from the questions' correct flags.
 */
package quiz.core.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririlin.jeemainexampreparationoffline.R;
import com.pririlin.jeemainexampreparationoffline.model.Category;
import com.pririlin.jeemainexampreparationoffline.model.quiz.OptionsQuiz;

import java.util.List;

/**
 * The score card: each question with whether it was answered right, and the totals.
 */
public class ScoreAdapter extends BaseAdapter {

    public List<OptionsQuiz> quizzes;
    public int quizCount;
    /**
     * With five questions of which three have correct set, quizCount is 5 and correctCount is 3;
     * later flag changes do not update either.
     */
    public int correctCount;

    public ScoreAdapter(Category category) {
        quizzes = category.quizzes;
        quizCount = quizzes.size();
        for (OptionsQuiz quiz : quizzes) {
            if (quiz.correct) {
                correctCount++;
            }
        }
    }

    @Override
    public int getCount() {
        // Uses the count fixed at construction, not the current list size.
        return quizCount;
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
        // Reuses convertView when one is given, so only the two texts are rewritten.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        OptionsQuiz quiz = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(quiz.question);
        ((TextView) view.findViewById(android.R.id.text2)).setText(quiz.correct
                ? parent.getContext().getString(R.string.answer_right)
                : parent.getContext().getString(R.string.answer_wrong, quiz.options[quiz.answer]));
        return view;
    }
}
