/*
 * Records the tapped grid position as the fragment's chosen Avatar and rechecks whether the done
 * button may show.
 */
package quiz.app.common.listener;

import android.view.View;
import android.widget.AdapterView;

import com.pririlin.jeemainexampreparationoffline.fragment.SignInFragment;

import quiz.app.common.model.Avatar;

/**
 * Picks the tapped avatar; the grid's single choice mode checks it.
 */
public class AvatarClickListener implements AdapterView.OnItemClickListener {

    public SignInFragment fragment;

    public AvatarClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexing values() works because AvatarAdapter lists the constants in the same order.
        fragment.selectedAvatar = Avatar.values()[position];
        SignInTextWatcher.showDoneWhenReady(fragment);
    }
}
