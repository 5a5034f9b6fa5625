/*
 * Puts a saved answer back after the quiz view's next layout. It unregisters itself at once so it
 * runs a single time, reads the "USER_INPUT" bundle from the saved state, and hands it to the
 * AbsQuizView that is the first child of the current page.
 */
package quiz.core.base.listener;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pririlin.jeemainexampreparationoffline.fragment.QuizFragment;
import com.pririlin.jeemainexampreparationoffline.widget.quiz.AbsQuizView;

/**
 * Once the quiz view is laid out, puts the saved answer ("USER_INPUT") back into the shown
 * question.
 */
public class RestoreStateListener implements View.OnLayoutChangeListener {

    public QuizFragment fragment;
    public Bundle savedInstanceState;

    public RestoreStateListener(QuizFragment fragment, Bundle savedInstanceState) {
        this.fragment = fragment;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        // Removing itself first keeps later layouts from putting the old answer back over what the
        // player has picked since.
        v.removeOnLayoutChangeListener(this);
        Bundle input = savedInstanceState.getBundle("USER_INPUT");
        View page = fragment.quizView.getCurrentView();
        // Nothing happens when no answer was saved or the page is not a group holding an
        // AbsQuizView first.
        if (input != null && page instanceof ViewGroup
                && ((ViewGroup) page).getChildAt(0) instanceof AbsQuizView) {
            ((AbsQuizView) ((ViewGroup) page).getChildAt(0)).setUserInput(input);
        }
    }
}
