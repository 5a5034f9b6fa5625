package com.pririlin.jeemainexampreparationoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pririlin.jeemainexampreparationoffline.activity.CategorySelectionActivity;
import com.pririlin.jeemainexampreparationoffline.fragment.QuizFragment;
import com.pririlin.jeemainexampreparationoffline.model.Category;
import com.pririlin.jeemainexampreparationoffline.model.Player;
import com.pririlin.jeemainexampreparationoffline.widget.quiz.OptionsQuizView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.quiz.core.data.CategoryRepository;
import e.c.b.b.c0.f_2;
import quiz.app.common.model.Avatar;
import quiz.core.base.activity.QuizActivity;
import quiz.core.base.helper.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    Player player = new Player("Asha", "K", Avatar.ONE);
    CategorySelectionActivity list;
    ShadowActivity.IntentForResult quizRequest;

    @Before
    public void signIn() {
        CategoryRepository.categories = null;
        f_2.savePlayer(RuntimeEnvironment.getApplication(), player);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the category list and taps the given row; returns the quiz screen it starts. */
    ActivityController<QuizActivity> open(int row) {
        list = Robolectric.buildActivity(CategorySelectionActivity.class,
                new Intent().putExtra("player", player)).setup().get();
        idle();
        RecyclerView categories = list.findViewById(R.id.categories);
        categories.getChildAt(row).performClick();
        quizRequest = shadowOf(list).getNextStartedActivityForResult();
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class, quizRequest.intent).setup();
        idle();
        return controller;
    }

    static QuizFragment fragment(QuizActivity activity) {
        return (QuizFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragementview);
    }

    static OptionsQuizView shownQuestion(QuizActivity activity) {
        return (OptionsQuizView) ((ViewGroup) fragment(activity).quizView.getCurrentView()).getChildAt(0);
    }

    static void answer(QuizActivity activity, int option) {
        OptionsQuizView question = shownQuestion(activity);
        ((RadioButton) question.options.getChildAt(option)).performClick();
        question.submit.performClick();
        idle();
    }

    static String progress(QuizActivity activity) {
        return ((TextView) activity.findViewById(R.id.progress_text)).getText().toString();
    }

    @Test
    public void answeringEveryQuestionShowsTheResultAndSolvesTheCategory() {
        QuizActivity quiz = open(1).get();
        assertEquals("0 of 2", progress(quiz));
        answer(quiz, 1);
        Category stored = DatabaseHelper.getCategory(quiz, "Physics", 1);
        assertTrue(stored.quizzes.get(0).solved && stored.quizzes.get(0).correct);
        assertEquals("1 of 2", progress(quiz));

        answer(quiz, 0);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.scorecard).getVisibility());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        String resultText = "Total Questions : 2 \nTotal Correct Answers : 1 \n% : 50.00";
        assertEquals(resultText, ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        result.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT).contains(resultText));
        assertTrue(FirebaseAnalytics.getInstance(quiz).events.containsKey("UserData"));

        assertTrue(DatabaseHelper.getCategory(quiz, "Physics", 1).solved);
        assertEquals(R.id.solved, shadowOf(quiz).getResultCode());
        Intent data = shadowOf(quiz).getResultIntent();
        assertEquals("physics_2", data.getStringExtra("id"));

        // back on the list: another result code changes nothing, R.id.solved shows the row solved
        RecyclerView categories = list.findViewById(R.id.categories);
        shadowOf(list).receiveResult(quizRequest.intent, QuizActivity.RESULT_CANCELED, data);
        idle();
        assertEquals("Quiz 2", ((TextView) categories.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
        categories.getChildAt(1).performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, R.id.solved, data);
        idle();
        assertEquals("Quiz 2 · solved", ((TextView) categories.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());

        // opened again, the solved category shows its score card at once
        QuizActivity again = Robolectric.buildActivity(QuizActivity.class, quizRequest.intent).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.scorecard).getVisibility());
        assertEquals(R.id.solved, shadowOf(again).getResultCode());
    }
}
