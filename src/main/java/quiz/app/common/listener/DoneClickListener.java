/*
 * On done, turns the form into a Player, saves it, and hands the chosen avatar's grid cell, or
 * null, on to SignInFragment.proceedToCategories.
 */
package quiz.app.common.listener;

import android.view.View;
import android.widget.GridView;

import com.pririlin.jeemainexampreparationoffline.fragment.SignInFragment;
import com.pririlin.jeemainexampreparationoffline.model.Player;

import quiz.core.base.helper.AppHelper;

/**
 * Stores the player from the form and goes on to the categories, the picked avatar's view being
 * the shared element.
 */
public class DoneClickListener implements View.OnClickListener {

    public SignInFragment fragment;

    public DoneClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.player = new Player(fragment.firstNameInput.getText().toString(),
                fragment.lastInitialInput.getText().toString(), fragment.selectedAvatar);
        // Saved before leaving, so a later AppHelper.getPlayer returns these values.
        AppHelper.savePlayer(fragment.getActivity(), fragment.player);

        GridView grid = fragment.avatarGrid;
        // Only visible cells are grid children, so the ordinal is offset by the first visible
        // position: ordinal 3 with first visible 2 gives child 1. A cell scrolled out of view, or
        // a null grid, yields null.
        View avatarView = grid == null ? null
                : grid.getChildAt(fragment.selectedAvatar.ordinal() - grid.getFirstVisiblePosition());
        SignInFragment.proceedToCategories(fragment, avatarView);
    }
}
