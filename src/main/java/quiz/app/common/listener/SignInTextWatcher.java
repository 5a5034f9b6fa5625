/*
 * Recomputes the done button's visibility after every edit of a sign-in field. showDoneWhenReady
 * is static so AvatarClickListener can run the same check after an avatar pick.
 */
package quiz.app.common.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pririlin.jeemainexampreparationoffline.fragment.SignInFragment;

/**
 * Shows the done button while both fields are filled and an avatar is picked, hides it otherwise.
 */
public class SignInTextWatcher implements TextWatcher {

    public SignInFragment fragment;

    public SignInTextWatcher(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the finished edit matters, which is why the two other callbacks stay empty.
        showDoneWhenReady(fragment);
    }

    public static void showDoneWhenReady(SignInFragment fragment) {
        // Both conditions are needed: a valid form and a chosen avatar.
        boolean ready = SignInFragment.isFormValid(fragment) && fragment.selectedAvatar != null;
        // GONE also frees the button's layout space, unlike INVISIBLE.
        fragment.doneButton.setVisibility(ready ? View.VISIBLE : View.GONE);
    }
}
