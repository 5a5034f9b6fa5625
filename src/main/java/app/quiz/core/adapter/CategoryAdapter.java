/*
 * Binds the cached category list to RecyclerView rows built from the platform's two-line list
 * item: the name goes in the first line and the quiz number, or its solved form, in the second.
 * Colours come from each category's theme. Every row shares the one click listener the owner
 * assigns to the public listener field, and that listener maps the tapped row back into this same
 * list.
 */
package app.quiz.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririlin.jeemainexampreparationoffline.R;
import com.pririlin.jeemainexampreparationoffline.model.Category;

import java.util.List;

import app.quiz.core.data.CategoryRepository;
import app.quiz.core.listener.OnCategoryClickListener;

/**
 * A row per category: its name, its quiz number and whether it is solved, in its theme's colours.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Holds the list object the repository returned at construction; a later reload there assigns
     * a new list, which this field does not follow.
     */
    public List<Category> categories;
    public Context context;
    public OnCategoryClickListener listener;

    public CategoryAdapter(Context context) {
        this.context = context;
        // Passing false reuses the cached list when one exists, so building the adapter reads the
        // database only on first use.
        categories = CategoryRepository.getCategories(context, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.name.setText(category.name);
        // The shown number is one more than the stored quizNumber, so quiz 0 reads as 1; the
        // solved flag picks which string receives it.
        holder.quiz.setText(context.getString(
                category.solved ? R.string.quiz_number_solved : R.string.quiz_number, category.quizNumber + 1));
        holder.itemView.setBackgroundColor(category.theme.primaryColor);
        holder.name.setTextColor(category.theme.textColor);
        holder.quiz.setTextColor(category.theme.textColor);
        // Stays null until the owner sets listener, so rows bound before that get no click
        // handler.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView quiz;

        public ViewHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews of the simple_list_item_2 layout inflated in
            // onCreateViewHolder.
            name = itemView.findViewById(android.R.id.text1);
            quiz = itemView.findViewById(android.R.id.text2);
        }
    }
}
