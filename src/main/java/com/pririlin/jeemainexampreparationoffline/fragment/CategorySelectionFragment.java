/*
 * Shows the quiz categories in a spaced list and redraws a single row when a category comes back
 * solved. onViewCreated builds the list, binding the adapter's click listener to this fragment. It
 * also adds a pre-draw listener that gets the fragment and the list before the first frame.
 * onActivityResult reloads the adapter's categories and refreshes only the row whose id matches
 * the returned one.
 */
package com.pririlin.jeemainexampreparationoffline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pririlin.jeemainexampreparationoffline.R;

import app.quiz.core.adapter.CategoryAdapter;
import app.quiz.core.data.CategoryRepository;
import app.quiz.core.listener.OnCategoryClickListener;
import app.quiz.core.listener.ScrollToSelectedListener;
import app.quiz.core.widget.SpacingItemDecoration;

public class CategorySelectionFragment extends Fragment {

    /**
     * Created in onViewCreated; onActivityResult replaces its category list and reads its context,
     * so the view must exist before a result arrives.
     */
    public CategoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        final RecyclerView categoryesrecyclerView = rootView.findViewById(R.id.categories);
        // The dimension is converted to whole pixels, so the item gap matches the resource on any
        // screen density.
        int spacing =
            requireContext().getResources()
                .getDimensionPixelSize(R.dimen.spacing_nano);
        categoryesrecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        adapter = new CategoryAdapter(getActivity());
        adapter.listener = new OnCategoryClickListener(this);
        categoryesrecyclerView.setAdapter(adapter);

        ViewTreeObserver observer = categoryesrecyclerView.getViewTreeObserver();
        // A pre-draw listener runs after layout but before drawing, once the adapter's items have
        // been measured.
        observer.addOnPreDrawListener(new ScrollToSelectedListener(this,
            categoryesrecyclerView));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code paired with the solved result code triggers a reload; every
        // result still reaches the superclass below.
        if (requestCode == 8960
            && resultCode == R.id.solved) {
            String categoryId = data.getStringExtra("id");
            // Reload the categories and refresh the one that was just solved
            adapter.categories = CategoryRepository.getCategories(adapter.context, true);
            // Linear search by id; with ids [a, b, c] and a returned id of "b", position becomes
            // 1.
            int position = -1;
            for (int i = 0; i < adapter.categories.size(); i++) {
                if (adapter.categories.get(i).id.equals(categoryId)) {
                    position = i;
                    break;
                }
            }
            // Rebinds only that one row instead of the whole list.
            adapter.notifyItemChanged(position);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
