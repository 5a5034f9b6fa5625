/*
 * Runs once, before the category list is first drawn, and scrolls to the first category whose
 * solved flag is false, or to the last one when every category is solved.
 */
package app.quiz.core.listener;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.pririlin.jeemainexampreparationoffline.fragment.CategorySelectionFragment;
import com.pririlin.jeemainexampreparationoffline.model.Category;

import java.util.List;

/**
 * Before the list is first drawn, scrolls it to the first category not yet solved.
 */
public class ScrollToSelectedListener implements ViewTreeObserver.OnPreDrawListener {

    public CategorySelectionFragment fragment;
    public RecyclerView recyclerView;

    public ScrollToSelectedListener(CategorySelectionFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so later frames do not scroll the list again.
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        List<Category> categories = fragment.adapter.categories;
        int position = 0;
        // Stops at the last index: [solved, solved, unsolved] gives 2, and three solved categories
        // also give 2. An empty list skips the loop and leaves 0.
        while (position < categories.size() - 1 && categories.get(position).solved) {
            position++;
        }
        recyclerView.scrollToPosition(position);
        // Returning true lets the pending frame draw.
        return true;
    }
}
