/*
 * The screen after sign-in. It reads the Player passed in the "player" extra, shows its avatar and
 * name, and hosts CategorySelectionFragment in the category container. The static starters all
 * build their intent through getStartIntent, and one of them adds activity options so a
 * shared-element transition can run. Menu items either reopen SignInActivity in edit mode or show
 * a dialog in this activity's fragment manager.
 */
package com.pririlin.jeemainexampreparationoffline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.pririlin.jeemainexampreparationoffline.R;
import com.pririlin.jeemainexampreparationoffline.fragment.CategorySelectionFragment;
import com.pririlin.jeemainexampreparationoffline.fragment.ChangelogDialog;
import com.pririlin.jeemainexampreparationoffline.fragment.TimePickDialog;
import com.pririlin.jeemainexampreparationoffline.model.Player;
import com.pririlin.jeemainexampreparationoffline.widget.AvatarView;

/**
 * Shows the player and the categories. Its menu opens edit profile, the timer settings, rate us
 * and about.
 */
public class CategorySelectionActivity extends AppCompatActivity {

    /**
     * Plain start, with no transition options.
     */
    public static void start(Activity activity, Player player) {
        activity.startActivity(getStartIntent(activity, player));
    }

    public static void startWithOptions(Activity activity, Player player, ActivityOptionsCompat options) {
        // The options bundle goes to ActivityCompat, which applies it where the platform supports
        // activity options.
        ActivityCompat.startActivity(activity, getStartIntent(activity, player), options.toBundle());
    }

    // CLEAR_TOP: after an edit of the profile, this screen replaces the one the edit came from.
    public static Intent getStartIntent(Activity activity, Player player) {
        return new Intent(activity, CategorySelectionActivity.class)
                .putExtra("player", player)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_selection);
        // The extra must be present, because the next lines dereference player without a check;
        // getStartIntent always puts it in.
        Player player = (Player) getIntent().getSerializableExtra("player");
        ((AvatarView) findViewById(R.id.avatar)).setAvatar(player.avatar.drawableId);
        ((TextView) findViewById(R.id.player_name)).setText(player.firstName + " " + player.lastName);
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.category_container, new CategorySelectionFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.categories, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit_profile:
                // SignInActivity passes this EDIT flag on to SignInFragment.newInstance.
                startActivity(new Intent(this, SignInActivity.class).putExtra("EDIT", true));
                return true;
            case R.id.timer_settings:
                // The dialog is shown under the tag "timer".
                TimePickDialog.newInstance(false, R.color.accent, 0).show(getSupportFragmentManager(), "timer");
                return true;
            case R.id.rate_us:
                // Rate us and about use the same dialog class and the same "changelog" tag, and
                // differ only in the last argument, 1 or 2.
                ChangelogDialog.newInstance(false, R.color.accent, 1).show(getSupportFragmentManager(), "changelog");
                return true;
            case R.id.about:
                ChangelogDialog.newInstance(false, R.color.accent, 2).show(getSupportFragmentManager(), "changelog");
                return true;
        }
        // Any item not handled above falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
