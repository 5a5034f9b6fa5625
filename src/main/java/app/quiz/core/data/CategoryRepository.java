/*
 * Keeps one category list in a static field, so callers that pass false all share the very same
 * list object.
 */
package app.quiz.core.data;

import android.content.Context;

import com.pririlin.jeemainexampreparationoffline.model.Category;

import java.util.List;

import quiz.core.base.helper.DatabaseHelper;

/**
 * Serves the category list, read from the database on first use and whenever reload is true.
 */
public class CategoryRepository {

    /**
     * Null until the first call; nothing here clears it, so only a call with reload true replaces
     * it.
     */
    public static List<Category> categories;

    public static List<Category> getCategories(Context context, boolean reload) {
        if (categories == null || reload) {
            categories = DatabaseHelper.getCategories(context);
        }
        return categories;
    }
}
