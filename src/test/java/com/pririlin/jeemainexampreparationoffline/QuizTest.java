/*
 * Robolectric tests of the quiz screen reached from the category list. open() builds the list,
 * taps a row, and builds QuizActivity from the intent the list started for a result. It keeps both
 * the list and that request, so a test can reopen the same category or send a result back. Helpers
 * find the QuizFragment and the OptionsQuizView on the current page, answer by clicking an option
 * and then submit, and read the progress text. Before each test a player is saved and the cached
 * categories are cleared.
 */
package com.pririlin.jeemainexampreparationoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.quiz.core.data.CategoryRepository;
import quiz.app.common.model.Avatar;
import quiz.core.base.activity.QuizActivity;
import quiz.core.base.helper.AppHelper;
import quiz.core.base.helper.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    Player player = new Player("Asha", "K", Avatar.ONE);
    CategorySelectionActivity list;
    /**
     * The request from the last open(), kept so a test can rebuild QuizActivity for the same
     * category or deliver a result to the list.
     */
    ShadowActivity.IntentForResult quizRequest;

    @Before
    public void signIn() {
        CategoryRepository.categories = null;
        AppHelper.savePlayer(RuntimeEnvironment.getApplication(), player);
    }

    static void idle() {
        // Moves the main looper clock forward 100 ms and runs what falls due; this is far short of
        // the 15 second timer, which one test advances on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the category list and taps the given row; returns the quiz screen it starts. */
    ActivityController<QuizActivity> open(int row) {
        list = Robolectric.buildActivity(CategorySelectionActivity.class,
                new Intent().putExtra("player", player)).setup().get();
        idle();
        RecyclerView categories = list.findViewById(R.id.categories);
        categories.getChildAt(row).performClick();
        // Taking the started intent off Robolectric's queue means a later call sees only newer
        // starts.
        quizRequest = shadowOf(list).getNextStartedActivityForResult();
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class, quizRequest.intent).setup();
        idle();
        return controller;
    }

    static QuizFragment fragment(QuizActivity activity) {
        return (QuizFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragementview);
    }

    static OptionsQuizView shownQuestion(QuizActivity activity) {
        // Assumes the current page is a ViewGroup whose first child is an OptionsQuizView, the
        // same layout RestoreStateListener relies on.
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
        // Physics row 1 holds two questions, and none is answered yet.
        assertEquals("0 of 2", progress(quiz));
        // Option 1 answers the first question correctly, and it is stored solved and correct at
        // once, before the quiz ends.
        answer(quiz, 1);
        Category stored = DatabaseHelper.getCategory(quiz, "Physics", 1);
        assertTrue(stored.quizzes.get(0).solved && stored.quizzes.get(0).correct);
        assertEquals("1 of 2", progress(quiz));

        // A wrong option on the last question ends the quiz: the score card shows and a result
        // dialog gives 1 correct of 2, or 50.00 %.
        answer(quiz, 0);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.scorecard).getVisibility());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        String resultText = "Total Questions : 2 \nTotal Correct Answers : 1 \n% : 50.00";
        assertEquals(resultText, ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        // The negative button shares the result text through a chooser and logs the UserData
        // event.
        result.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT).contains(resultText));
        assertTrue(FirebaseAnalytics.getInstance(quiz).events.containsKey("UserData"));

        assertTrue(DatabaseHelper.getCategory(quiz, "Physics", 1).solved);
        // The finished screen sets R.id.solved as its result code and names the quiz physics_2 in
        // the id extra.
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
        // A category already solved sets the same result again, without any answer being given.
        assertEquals(R.id.solved, shadowOf(again).getResultCode());
        again.findViewById(R.id.ic_play).performClick(); // nothing to read: no crash
    }

    @Test
    public void reopenedCategoryResumesAtItsFirstUnsolvedQuestion() {
        // Row 0 is the first Physics quiz, with three questions.
        ActivityController<QuizActivity> first = open(0);
        answer(first.get(), 2);
        TextToSpeech engine = fragment(first.get()).textToSpeech;
        // Tearing the activity down must also shut down its speech engine.
        first.pause().stop().destroy();
        assertTrue(shadowOf(engine).isShutdown());
        QuizActivity again = Robolectric.buildActivity(QuizActivity.class, quizRequest.intent).setup().get();
        idle();
        // Rebuilt from the same request, the quiz skips the answered first question: progress
        // reads 1 of 3 and displayed child 1 is shown.
        assertEquals("1 of 3", progress(again));
        assertEquals(1, fragment(again).quizView.getDisplayedChild());
    }

    @Test
    public void timeRunningOutCountsTheQuestionWrongAndMovesOn() {
        // Turns the timer on with 00:00:15, in the same preferences the timer dialog writes.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit()
                .putBoolean("TIMERSETTING", true).putString("HOURS", "00").putString("MINUTES", "00")
                .putString("SECONDS", "15").commit();
        QuizActivity quiz = open(0).get();
        // At 14 seconds the time has not run out; by 16 seconds it has, so the question is stored
        // solved but not correct and progress moves to 1 of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals("0 of 3", progress(quiz));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1 of 3", progress(quiz));
        Category stored = DatabaseHelper.getCategory(quiz, "Physics", 0);
        assertTrue(stored.quizzes.get(0).solved);
        assertFalse(stored.quizzes.get(0).correct);
    }

    @Test
    public void chosenOptionSurvivesRecreation() {
        ActivityController<QuizActivity> controller = open(0);
        ((RadioButton) shownQuestion(controller.get()).options.getChildAt(2)).performClick();
        // recreate() runs the save and restore path, so the chosen option must come back through
        // saved state rather than the old view.
        controller.recreate();
        idle();
        assertEquals(2, shownQuestion(controller.get()).getSelectedOption());
    }

    @Test
    public void bannerIsNonPersonalizedWithoutConsentAndEmptyWhenAdsAreRemoved() {
        AdView banner = open(0).get().findViewById(R.id.adView);
        // With no consent stored, the request carries npa set to "1" in the AdMob adapter's
        // extras, and the banner holds one child.
        assertEquals("1", banner.request.networkExtras.get(AdMobAdapter.class).getString("npa"));
        assertEquals(1, banner.getChildCount());

        // With removeadvertisements stored as 1 and userEUShowOptions true, a newly built screen's
        // banner request has no extras and the banner has no children.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit()
                .putInt("removeadvertisements", 1).putBoolean("userEUShowOptions", true).commit();
        AdView removed = Robolectric.buildActivity(QuizActivity.class, quizRequest.intent).setup().get()
                .findViewById(R.id.adView);
        assertTrue(removed.request.networkExtras.isEmpty());
        assertEquals(0, removed.getChildCount());
    }

    @Test
    public void readAloudAsksForALocaleThenSpeaksTheQuestionWithItsOptions() throws Exception {
        // Runs AsyncTasks inline, so work the screen hands to one finishes within the call that
        // starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "GB", "voice"));
        QuizActivity quiz = open(0).get();
        QuizFragment fragment = fragment(quiz);

        // A failed engine start shows the unable_to_play_audio snackbar instead of asking for a
        // locale.
        fragment.onInit(TextToSpeech.ERROR);
        idle();
        assertEquals(quiz.getString(R.string.unable_to_play_audio), ((TextView) quiz.findViewById(
                com.google.android.material.R.id.snackbar_text)).getText().toString());

        // A successful start opens the locale dialog; picking row 0 stores en_GB under the
        // UserLocale key and sets that locale on the engine.
        fragment.onInit(TextToSpeech.SUCCESS);
        AlertDialog locales = (AlertDialog) ShadowDialog.getLatestDialog();
        locales.getListView().performItemClick(null, 0, 0);
        assertEquals("en_GB", QuizFragment.getPreference(quiz.getString(R.string.UserLocale), quiz));
        assertEquals(new Locale("en", "GB"), shadowOf(fragment.textToSpeech).getCurrentLanguage());

        View play = quiz.findViewById(R.id.ic_play);
        // Play speaks the question and its four lettered options as one text joined with pauses,
        // and switches the icon to pause.
        play.performClick();
        assertEquals("Question The SI unit of magnetic flux is ......................... Option A. tesla"
                        + "..... Option B. weber..... Option C. henry..... Option D. gauss",
                shadowOf(fragment.textToSpeech).getLastSpokenText());
        assertEquals(R.drawable.ic_pause, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
        // the engine reports the last chunk done on its own thread
        Thread engine = new Thread(() -> shadowOf(fragment.textToSpeech).getUtteranceProgressListener().onDone("0"));
        engine.start();
        engine.join();
        // the view is changed on the main thread, not the engine's
        assertEquals(R.drawable.ic_pause, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
        idle();
        assertEquals(R.drawable.ic_play, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
        // Play and then pause: the second tap stops the engine and leaves the play icon showing.
        play.performClick();
        play.performClick();
        assertTrue(shadowOf(fragment.textToSpeech).isStopped());
        assertEquals(R.drawable.ic_play, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
    }
}
