/*
 * Robolectric tests of the sign-in screen. On a first run with no stored player, it shows the
 * about dialog and a form whose done button appears only while a first name, last initial and
 * avatar are all set. A stored player is sent straight to the category list. Edit mode is started
 * from the list's menu; it fills the form from the player and saves the changes. start() builds
 * the activity from the given intent and idles the main looper so dialogs and posted work are
 * done.
 */
package com.pririlin.jeemainexampreparationoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.pririlin.jeemainexampreparationoffline.activity.CategorySelectionActivity;
import com.pririlin.jeemainexampreparationoffline.activity.SignInActivity;
import com.pririlin.jeemainexampreparationoffline.model.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import quiz.app.common.model.Avatar;
import quiz.core.base.helper.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    static SignInActivity start(Intent intent) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstRunShowsTheFormAndTheAboutDialogAndDoneStoresThePlayer() {
        SignInActivity activity = start(new Intent());
        // The about dialog is the newest one and loads aboutapp.html.
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("file:///android_asset/aboutapp.html",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        about.dismiss();

        EditText firstName = activity.findViewById(R.id.first_name);
        EditText lastInitial = activity.findViewById(R.id.last_initial);
        View done = activity.findViewById(R.id.done);
        GridView avatars = activity.findViewById(R.id.avatars);
        firstName.setText("Asha");
        lastInitial.setText("K");
        // Both names are set but no avatar is picked yet, so done stays hidden.
        assertEquals(View.GONE, done.getVisibility());
        // Grid position 2 picks Avatar.THREE, since avatars follow their ordinal order.
        avatars.performItemClick(avatars.getChildAt(2), 2, 2);
        assertEquals(View.VISIBLE, done.getVisibility());
        // Clearing the initial hides done again, so every field is checked again on each change.
        lastInitial.setText("");
        assertEquals(View.GONE, done.getVisibility());
        lastInitial.setText("K");

        // Done stores the player through AppHelper and starts the category list.
        done.performClick();
        Player player = AppHelper.getPlayer(activity);
        assertEquals("Asha", player.firstName);
        assertEquals("K", player.lastName);
        assertEquals(Avatar.THREE, player.avatar);
        assertEquals(CategorySelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningPlayerGoesStraightToTheCategories() {
        AppHelper.savePlayer(RuntimeEnvironment.getApplication(), new Player("Asha", "K", Avatar.ONE));
        SignInActivity activity = start(new Intent());
        // With a player already stored, the screen finishes itself, starts the list and shows no
        // dialog.
        assertTrue(activity.isFinishing());
        assertEquals(CategorySelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void editModeFillsTheFormAndDoneStoresTheChange() {
        Player player = new Player("Asha", "K", Avatar.TWO);
        AppHelper.savePlayer(RuntimeEnvironment.getApplication(), player);
        CategorySelectionActivity categories = Robolectric.buildActivity(CategorySelectionActivity.class,
                new Intent().putExtra("player", player)).setup().get();
        shadowOf(categories).clickMenuItem(R.id.edit_profile);
        // The edit intent is the one the list's edit_profile menu item started.
        SignInActivity activity = start(shadowOf(categories).getNextStartedActivity());
        EditText firstName = activity.findViewById(R.id.first_name);
        assertEquals("Asha", firstName.getText().toString());
        assertEquals("K", ((EditText) activity.findViewById(R.id.last_initial)).getText().toString());
        // The grid is checked at the stored avatar's ordinal.
        assertEquals(Avatar.TWO.ordinal(), ((GridView) activity.findViewById(R.id.avatars)).getCheckedItemPosition());

        firstName.setText("Ravi");
        activity.findViewById(R.id.done).performClick();
        assertEquals("Ravi", AppHelper.getPlayer(activity).firstName);
        // Only the first name changed, so the avatar kept from the form stays TWO.
        assertEquals(Avatar.TWO, AppHelper.getPlayer(activity).avatar);
    }
}
