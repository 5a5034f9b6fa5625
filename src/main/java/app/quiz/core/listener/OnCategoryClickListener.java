/*
 * Maps a tapped row to its category and launches QuizActivity for it from the fragment, so the
 * fragment's own result handling sees the quiz outcome.
 */
package app.quiz.core.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pririlin.jeemainexampreparationoffline.fragment.CategorySelectionFragment;
import com.pririlin.jeemainexampreparationoffline.model.Category;

import quiz.core.base.activity.QuizActivity;

/**
 * Opens the tapped category's quiz. Its result comes back to the fragment with request code 8960.
 */
public class OnCategoryClickListener implements View.OnClickListener {

    public CategorySelectionFragment fragment;

    public OnCategoryClickListener(CategorySelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View row) {
        // The row's parent is the RecyclerView, and the adapter position indexes the same list the
        // adapter binds, so row and category stay matched after scrolling.
        int position = ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
        Category category = fragment.adapter.categories.get(position);
        // QuizActivity sets R.id.solved as the result code once the last question is answered.
        fragment.startActivityForResult(QuizActivity.getStartIntent(fragment.getActivity(), category), 8960);
    }
}
