/*
 * Owns quiz.db with two tables: category, one row per category, and quiz, one row per question
 * pointing back by category id. The static methods each open their own helper, do one read or
 * write, and close it. getCategories and getCategory build Category objects through readCategory;
 * updateQuiz and updateCategory write flags back through update.
 */
package quiz.core.base.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pririlin.jeemainexampreparationoffline.R;
import com.pririlin.jeemainexampreparationoffline.model.Category;
import com.pririlin.jeemainexampreparationoffline.model.quiz.OptionsQuiz;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import quiz.core.base.theme.Theme;

/**
 * The quiz database. Made and filled once from res/raw/questions.json; keeps which questions and
 * categories are solved and whether each answer was right.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public Context context;

    public DatabaseHelper(Context context) {
        // Version 1; SQLiteOpenHelper calls onCreate only when the database file is first made.
        super(context, "quiz.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: readCategory reads these by index, from id at 0 to solved at 4.
        db.execSQL("CREATE TABLE category (id TEXT PRIMARY KEY, name TEXT, quiz INTEGER, theme TEXT,"
                + " solved INTEGER)");
        // _id comes first and category second; readCategory reads type from 2 and skips 1.
        // AUTOINCREMENT ids grow in insertion order, which the "_id" sort in readCategory relies
        // on.
        db.execSQL("CREATE TABLE quiz (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, type TEXT,"
                + " question TEXT, options TEXT, answer INTEGER, solved INTEGER, correct INTEGER)");
        try (Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.questions), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // resource as one token; an empty resource makes next throw NoSuchElementException.
            JSONArray categories = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", category.getString("id"));
                values.put("name", category.getString("name"));
                values.put("quiz", category.getInt("quiz"));
                values.put("theme", category.getString("theme"));
                // Every category and question starts unsolved; only update changes these flags
                // later.
                values.put("solved", 0);
                // insertOrThrow raises SQLException on a failed insert, such as a repeated id
                // hitting the primary key, instead of returning -1.
                db.insertOrThrow("category", null, values);

                JSONArray quizzes = category.getJSONArray("quizzes");
                for (int j = 0; j < quizzes.length(); j++) {
                    JSONObject quiz = quizzes.getJSONObject(j);
                    ContentValues quizValues = new ContentValues();
                    quizValues.put("category", category.getString("id"));
                    quizValues.put("type", quiz.getString("type"));
                    quizValues.put("question", quiz.getString("question"));
                    // The options array is stored as its JSON text and parsed again in
                    // readCategory.
                    quizValues.put("options", quiz.getJSONArray("options").toString());
                    quizValues.put("answer", quiz.getInt("answer"));
                    quizValues.put("solved", 0);
                    quizValues.put("correct", 0);
                    db.insertOrThrow("quiz", null, quizValues);
                }
            }
        } catch (JSONException e) {
            // Rewrapped because onCreate cannot declare JSONException; a malformed resource
            // surfaces as an unchecked exception.
            throw new IllegalStateException("The bundled questions can not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static List<Category> getCategories(Context context) {
        List<Category> categories = new ArrayList<>();
        try (SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
             Cursor cursor = db.query("category", null, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                // Question rows are read on the same open database before the try closes it.
                categories.add(readCategory(db, cursor));
            }
        }
        return categories;
    }

    /**
     * The category with this name and quiz number, or null.
     */
    public static Category getCategory(Context context, String name, int quizNumber) {
        try (SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
             Cursor cursor = db.query("category", null, "name = ? AND quiz = ?",
                     new String[]{name, String.valueOf(quizNumber)}, null, null, null)) {
            return cursor.moveToFirst() ? readCategory(db, cursor) : null;
        }
    }

    public static Category readCategory(SQLiteDatabase db, Cursor cursor) {
        Category category = new Category();
        // Index reads depend on query returning every column in table order, which a null column
        // list gives.
        category.id = cursor.getString(0);
        category.name = cursor.getString(1);
        category.quizNumber = cursor.getInt(2);
        // The stored theme text must be a name that Theme.valueOf accepts.
        category.theme = Theme.valueOf(cursor.getString(3));
        category.solved = cursor.getInt(4) == 1;
        category.quizzes = new ArrayList<>();
        try (Cursor quizzes = db.query("quiz", null, "category = ?", new String[]{category.id},
                null, null, "_id")) {
            while (quizzes.moveToNext()) {
                OptionsQuiz quiz = new OptionsQuiz();
                // Column 0 is _id, the id that QuizAdapter and updateQuiz use.
                quiz.id = quizzes.getLong(0);
                quiz.type = quizzes.getString(2);
                quiz.question = quizzes.getString(3);
                JSONArray options = new JSONArray(quizzes.getString(4));
                quiz.options = new String[options.length()];
                for (int i = 0; i < options.length(); i++) {
                    quiz.options[i] = options.getString(i);
                }
                quiz.answer = quizzes.getInt(5);
                // Booleans are stored as 0 or 1 and read back by comparing with 1.
                quiz.solved = quizzes.getInt(6) == 1;
                quiz.correct = quizzes.getInt(7) == 1;
                category.quizzes.add(quiz);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Stored options can not be read", e);
        }
        return category;
    }

    public static void updateQuiz(Context context, OptionsQuiz quiz) {
        ContentValues values = new ContentValues();
        values.put("solved", quiz.solved ? 1 : 0);
        values.put("correct", quiz.correct ? 1 : 0);
        // Matches the row by _id as text; an id that matches no row changes nothing.
        update(context, "quiz", values, "_id = ?", String.valueOf(quiz.id));
    }

    public static void updateCategory(Context context, Category category) {
        ContentValues values = new ContentValues();
        values.put("solved", category.solved ? 1 : 0);
        update(context, "category", values, "id = ?", category.id);
    }

    /**
     * Opens a writable database for each call and closes it afterwards; the where clause takes
     * exactly one argument, such as "id = ?" with the category id from updateCategory.
     */
    public static void update(Context context, String table, ContentValues values, String where, String arg) {
        try (SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase()) {
            db.update(table, values, where, new String[]{arg});
        }
    }
}
