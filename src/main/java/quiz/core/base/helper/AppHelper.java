/*
 * Static helpers whose only shared state is the "playerPreferences" file. They cover API level
 * checks against Build.VERSION.SDK_INT, saving and loading the Player as three strings, and
 * building the view and name pairs for a scene transition.
 */
package quiz.core.base.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import androidx.core.util.Pair;

import com.pririlin.jeemainexampreparationoffline.model.Player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quiz.app.common.model.Avatar;

/**
 * The app's helpers: API level checks, the stored player and the shared-element pairs.
 */
public class AppHelper {

    public static final String PLAYER_PREFERENCES = "playerPreferences";

    /** True when the device's API level is below level. */
    public static boolean isLowerThan(int level) {
        return Build.VERSION.SDK_INT < level;
    }

    /** True when the device's API level is level or above. */
    public static boolean isAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /** The stored player, or null before the first sign-in. */
    public static Player getPlayer(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PLAYER_PREFERENCES, Context.MODE_PRIVATE);
        // A missing avatar key is taken to mean no player is saved; the names fall back to empty
        // strings.
        String avatar = prefs.getString("avatar", null);
        if (avatar == null) {
            return null;
        }
        // Avatar.valueOf throws IllegalArgumentException when the stored name matches no constant.
        return new Player(prefs.getString("firstName", ""), prefs.getString("lastName", ""),
                Avatar.valueOf(avatar));
    }

    public static void savePlayer(Context context, Player player) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getPlayer already sees the new values.
        context.getSharedPreferences(PLAYER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("firstName", player.firstName)
                .putString("lastName", player.lastName)
                .putString("avatar", player.avatar.name())
                .apply();
    }

    /**
     * The pairs that can go into a scene transition: the status bar's first when asked for, and
     * only pairs with both a view and a transition name.
     */
    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar,
            Pair<View, String>... sharedElements) {
        List<Pair<View, String>> candidates = new ArrayList<>();
        if (includeStatusBar) {
            // The decor view's status bar background, which a window may lack, hence the null
            // check.
            View statusBar = activity.getWindow().getDecorView().findViewById(android.R.id.statusBarBackground);
            if (statusBar != null) {
                // Its transition name may be null, in which case the filter below drops the pair.
                candidates.add(new Pair<>(statusBar, statusBar.getTransitionName()));
            }
        }
        // Caller pairs follow the status bar pair, which keeps it first.
        candidates.addAll(Arrays.asList(sharedElements));
        List<Pair<View, String>> pairs = new ArrayList<>();
        for (Pair<View, String> pair : candidates) {
            // A null pair, view or name is dropped, so a shared element without a transition name
            // is left out; with nothing left an empty array is returned.
            if (pair != null && pair.first != null && pair.second != null) {
                pairs.add(pair);
            }
        }
        return pairs.toArray(new Pair[0]);
    }
}
