/*
 * Finishes the given activity when the transition it is registered on ends.
 */
package quiz.app.common.listener;

import android.app.Activity;
import android.transition.Transition;
import android.transition.TransitionListenerAdapter;

import com.pririlin.jeemainexampreparationoffline.fragment.SignInFragment;

/**
 * Finishes the sign-in screen once its shared-element exit transition has run.
 */
public class ExitTransitionListener extends TransitionListenerAdapter {

    public Activity activity;

    public ExitTransitionListener(SignInFragment fragment, Activity activity) {
        // Only the activity is kept; the fragment argument is not stored.
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Detaching first means one registration finishes the activity at most once.
        transition.removeListener(this);
        activity.finish();
    }
}
