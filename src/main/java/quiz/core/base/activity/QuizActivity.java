/*
 * Runs one category's questions. It builds a bare frame, puts QuizFragment in it, and receives
 * each answer from the question views through onAnswered. Answers are written to the database one
 * at a time. After the last one, the category is marked solved, the score is shown, and the
 * activity result is set so the caller learns which id was finished.
 */
package quiz.core.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlin.jeemainexampreparationoffline.R;
import com.pririlin.jeemainexampreparationoffline.fragment.QuizFragment;
import com.pririlin.jeemainexampreparationoffline.model.Category;
import com.pririlin.jeemainexampreparationoffline.model.quiz.OptionsQuiz;

import quiz.core.base.helper.DatabaseHelper;

/**
 * Hosts a category's QuizFragment. Once the category is solved, the result is R.id.solved with
 * the category's "id".
 */
public class QuizActivity extends AppCompatActivity implements QuizFragment.QuizCompletionListener {

    /**
     * Only the id, name and quiz number are passed, not the question list.
     */
    public static Intent getStartIntent(Activity activity, Category category) {
        return new Intent(activity, QuizActivity.class)
                .putExtra("id", category.id)
                .putExtra("name", category.name)
                .putExtra("quiz", category.quizNumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id must be set before the transaction, which finds the container by it; onAnswered
        // looks the fragment up by the same id.
        container.setId(R.id.fragementview);
        setContentView(container);
        setTitle(getIntent().getStringExtra("name"));
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragementview, QuizFragment.newInstance(
                            getIntent().getStringExtra("name"), this, getIntent().getIntExtra("quiz", 0)))
                    .commit();
        }
    }

    public void onQuizCompleted() {
        // The result code is R.id.solved rather than RESULT_OK, so the caller has to compare
        // against that id.
        setResult(R.id.solved, new Intent().putExtra("id", getIntent().getStringExtra("id")));
    }

    /**
     * Stores the answer to the current question, then shows the next question or, after the last,
     * the result.
     */
    public void onAnswered(OptionsQuiz quiz, boolean correct) {
        // Sets the flags on the shared question object, then writes them to its row.
        quiz.solved = true;
        quiz.correct = correct;
        DatabaseHelper.updateQuiz(this, quiz);

        QuizFragment fragment = (QuizFragment) getSupportFragmentManager().findFragmentById(R.id.fragementview);
        // With five questions, answering index 3 shows index 4; answering index 4 gives 5, which
        // is not below 5, so the result branch runs.
        int next = fragment.currentQuestion + 1;
        if (next < fragment.questionCount) {
            // Flips the fragment's page view first, then calls showQuestion with the same index.
            fragment.quizView.setDisplayedChild(next);
            fragment.showQuestion(next);
        } else {
            fragment.category.solved = true;
            // The flag is stored before the result is shown, so it is saved even if the screen
            // closes at once.
            DatabaseHelper.updateCategory(this, fragment.category);
            fragment.showResult();
            onQuizCompleted();
        }
    }
}
