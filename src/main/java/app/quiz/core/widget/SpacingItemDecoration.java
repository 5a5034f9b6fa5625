/*
 * Adds a fixed pixel margin on all four sides of every RecyclerView item.
 */
package app.quiz.core.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same spacing on every side of each item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add their own margin, so a spacing of 8 leaves 16 between two items and
        // 8 between an item and the list edge.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
