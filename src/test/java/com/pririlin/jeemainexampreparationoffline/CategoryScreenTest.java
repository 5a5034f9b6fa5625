/*
 * Robolectric tests of the category list screen. Each test clears the cached categories and starts
 * CategorySelectionActivity with a player extra. The tests then drive the list, the menu and the
 * dialogs it opens. The helpers open a menu item and return the newest dialog, press dialog
 * buttons and read text. They idle the main looper after every action, so posted work has run
 * before the assertions.
 */
package com.pririlin.jeemainexampreparationoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pririlin.jeemainexampreparationoffline.activity.CategorySelectionActivity;
import com.pririlin.jeemainexampreparationoffline.fragment.TimePickDialog;
import com.pririlin.jeemainexampreparationoffline.model.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.quiz.core.data.CategoryRepository;
import quiz.app.common.model.Avatar;
import quiz.core.base.theme.Theme;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    CategorySelectionActivity activity;

    @Before
    public void start() {
        // With the static cache cleared, each test starts without categories left over from an
        // earlier test.
        CategoryRepository.categories = null;
        activity = Robolectric.buildActivity(CategorySelectionActivity.class,
                new Intent().putExtra("player", new Player("Asha", "K", Avatar.ONE))).setup().get();
        idle();
    }

    static void idle() {
        // Runs the tasks now due on the main looper, so list binding and dialogs posted by the
        // activity exist before the code looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes the menu item opens an AlertDialog; any other dialog makes the cast fail.
     */
    AlertDialog fromMenu(int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void listShowsEachCategoryWithItsQuizNumberInItsColours() {
        RecyclerView list = activity.findViewById(R.id.categories);
        // Four rows are expected: row 1 is Physics showing quiz number 2, and row 2 is Chemistry
        // with the green theme's background colour.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Physics", text(list.getChildAt(1).findViewById(android.R.id.text1)));
        assertEquals("Quiz 2", text(list.getChildAt(1).findViewById(android.R.id.text2)));
        assertEquals("Chemistry", text(list.getChildAt(2).findViewById(android.R.id.text1)));
        assertEquals(Theme.green.primaryColor, ((ColorDrawable) list.getChildAt(2).getBackground()).getColor());
    }

    @Test
    public void timerSettingsStoreTheChoiceAndTheTimeWithA15SecondMinimum() {
        AlertDialog timer = fromMenu(R.id.timer_settings);
        TextView time = timer.findViewById(R.id.txtTimePicker);
        // The dialog opens with the no-timer option checked and the 15 second minimum shown.
        assertEquals("00 : 00 :15", text(time));
        assertTrue(((RadioButton) timer.findViewById(R.id.optionnotimer)).isChecked());

        // Tapping the time opens a second dialog with number pickers; it becomes the latest
        // dialog.
        time.performClick();
        idle();
        AlertDialog pickers = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) pickers.findViewById(R.id.numpicker_minutes)).setValue(2);
        ((NumberPicker) pickers.findViewById(R.id.numpicker_seconds)).setValue(30);
        press(pickers, Dialog.BUTTON_POSITIVE);
        assertEquals("00 : 02 :30", text(time));
        // Choosing 2:30 shows it in the timer dialog and logs the JEEMainTimerValue analytics
        // event.
        assertTrue(FirebaseAnalytics.getInstance(activity).events.containsKey("JEEMainTimerValue"));

        time.performClick();
        idle();
        pickers = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) pickers.findViewById(R.id.numpicker_minutes)).setValue(0);
        ((NumberPicker) pickers.findViewById(R.id.numpicker_seconds)).setValue(5);
        press(pickers, Dialog.BUTTON_POSITIVE);
        // Five seconds is below the minimum, so the shown time is raised back to 00:00:15.
        assertEquals("00 : 00 :15", text(time));

        ((RadioButton) timer.findViewById(R.id.optiontimer)).setChecked(true);
        press(timer, Dialog.BUTTON_POSITIVE);
        assertTrue(activity.getSharedPreferences("mysettings", 0).getBoolean("TIMERSETTING", false));
        // Only the last time shown is stored, 00 minutes and 15 seconds rather than the earlier
        // 2:30, together with the timer flag.
        assertEquals("00", TimePickDialog.loadSetting("MINUTES", activity));
        assertEquals("15", TimePickDialog.loadSetting("SECONDS", activity));
    }

    @Test
    public void rateUsOpensTheStoreAndAboutShowsItsPage() {
        AlertDialog rate = fromMenu(R.id.rate_us);
        assertEquals("file:///android_asset/rateus.html",
                shadowOf((WebView) rate.findViewById(R.id.webview)).getLastLoadedUrl());
        // The rate dialog's negative button opens this package's page on the market.
        press(rate, Dialog.BUTTON_NEGATIVE);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        AlertDialog about = fromMenu(R.id.about);
        assertEquals("file:///android_asset/aboutGATE.html",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
