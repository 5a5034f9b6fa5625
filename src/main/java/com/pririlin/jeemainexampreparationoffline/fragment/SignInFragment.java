/*
 * Shows the sign-in form, or sends a player who already exists straight on to category selection.
 * onCreate restores the chosen avatar's index. onCreateView inflates the layout and puts off
 * building the avatar grid until the first layout pass. onViewCreated then either starts
 * CategorySelectionActivity and finishes the host activity, or wires up the name fields, the done
 * button and the changelog dialog. The static helpers take the fragment as a parameter, so outside
 * listeners can call them with it.
 */
package com.pririlin.jeemainexampreparationoffline.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pririlin.jeemainexampreparationoffline.R;
import com.pririlin.jeemainexampreparationoffline.activity.CategorySelectionActivity;
import com.pririlin.jeemainexampreparationoffline.model.Player;

import quiz.app.common.adapter.AvatarAdapter;
import quiz.app.common.listener.AvatarClickListener;
import quiz.app.common.listener.DoneClickListener;
import quiz.app.common.listener.ExitTransitionListener;
import quiz.app.common.listener.SignInTextWatcher;
import quiz.app.common.model.Avatar;
import quiz.core.base.helper.AppHelper;

public class SignInFragment extends Fragment {



  /**
   * Read from the "EDIT" argument in onViewCreated, and false when there are no arguments; when
   * true, the form shows even though a player already exists.
   */
  public boolean editMode;

  public EditText firstNameInput;
  public EditText lastInitialInput;

  public GridView avatarGrid;
  public FloatingActionButton doneButton;
  public View rootView;

  /**
   * Comes either from the saved grid index or from the player's avatar, and is used to pre-check
   * that cell in the grid.
   */
  public Avatar selectedAvatar;

  /**
   * Only fetched through AppHelper when still null, so a value set beforehand is kept.
   */
  public Player player;


  /**
   * The flag is stored under "EDIT", the key onViewCreated reads back.
   */
  public static SignInFragment newInstance(boolean editMode) {
    Bundle args = new Bundle();
    args.putBoolean("EDIT", editMode);
    SignInFragment fragment = new SignInFragment();


    fragment.setArguments(args);

    return fragment;
  }




  /**
   * Restores the selected avatar from the saved state.
   *
   * @see #onCreateView(LayoutInflater, ViewGroup, Bundle)
   */
  @Override
  public void onCreate(Bundle state) {

    // state is null on a first creation; -1 is what onSaveInstanceState writes when no cell was
    // checked or the grid was never built.
    if (state != null) {
      int index = state.getInt("selectedAvatarIndex");
      // Treats a grid position as an Avatar ordinal, the same mapping setupAvatarGrid uses in the
      // other direction.
      if (index != -1) selectedAvatar = Avatar.values()[index];
    }

    super.onCreate(state);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sign_in, container, false);

    // wait for layout to setup grid columns
    view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
          int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first makes the grid setup run once and not on every later
        // relayout.
        v.removeOnLayoutChangeListener(this);
        // The grid's column count needs a measured width, which is only known once layout has
        // happened.
        setupAvatarGrid(SignInFragment.this, getView());
      }
    });

    return view;
  }

  public static void setupAvatarGrid(SignInFragment fragment, View root) {
    fragment.avatarGrid = (GridView) root.findViewById(R.id.avatars);
    fragment.avatarGrid.setAdapter(new AvatarAdapter(fragment.getActivity()));

    fragment.avatarGrid.setOnItemClickListener(new AvatarClickListener(fragment));

    int itemSize = fragment.getResources().getDimensionPixelSize(R.dimen.size_fab);
    int padding = fragment.getResources().getDimensionPixelSize(R.dimen.spacing_double);
    // Integer division gives whole cells only; for example, a width of 1080 with itemSize 168 and
    // padding 48 gives 1080 / 216 = 5 columns.
    fragment.avatarGrid.setNumColumns(fragment.avatarGrid.getWidth() / (itemSize + padding));

    if (fragment.selectedAvatar != null) {
      fragment.avatarGrid.setItemChecked(fragment.selectedAvatar.ordinal(), true);
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    if (player == null)
      player = AppHelper.getPlayer(getActivity());
    Bundle arg = getArguments();
    if (arg == null)
      editMode = false;
    else
      editMode = arg.getBoolean("EDIT", false);

    // A stored player outside edit mode skips the form entirely.
    if (player != null && !editMode) {
      //Start activity
      Activity activity = getActivity();
      CategorySelectionActivity.start(activity, player);
      activity.finish();
    } else {
        // Swaps the empty placeholder for the form content.
        view.findViewById(R.id.empty).setVisibility(View.GONE);
        view.findViewById(R.id.content).setVisibility(View.VISIBLE);

        // One watcher instance is shared by both inputs.
        TextWatcher watcher = new SignInTextWatcher(this);

        firstNameInput = (EditText) view.findViewById(R.id.first_name);
        firstNameInput.addTextChangedListener(watcher);

        lastInitialInput = (EditText) view.findViewById(R.id.last_initial);
        lastInitialInput.addTextChangedListener(watcher);

        doneButton = (FloatingActionButton) view.findViewById(R.id.done);
        doneButton.setOnClickListener(new DoneClickListener(this));

      if (player == null)
        player = AppHelper.getPlayer(getActivity());
      if (player != null) {
        //populate fields in edit mode
        firstNameInput.setText(player.firstName);
        // The player's lastName fills the last-initial field.
        lastInitialInput.setText(player.lastName);
        // Replaces any avatar restored in onCreate; the grid is built on the later layout pass, so
        // this is the cell that gets checked.
        selectedAvatar = player.avatar;
      }
      // Shown every time the form is displayed, unless one restored after a recreation is showing.
      if (getActivity().getSupportFragmentManager().findFragmentByTag("changelog") == null)
        ChangelogDialog.newInstance(false, R.color.accent, 0).show(getActivity().getSupportFragmentManager(), "changelog");
    }
  }



  /**
   * TextUtils.isEmpty only tests for null or zero length, so a field holding only spaces still
   * counts as filled; the avatar is not checked here.
   */
  public static boolean isFormValid(SignInFragment fragment) {
    Editable firstName = fragment.firstNameInput.getText();
    Editable lastInitial = fragment.lastInitialInput.getText();

    return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastInitial);
  }

  public static void proceedToCategories(SignInFragment fragment, View avatarView) {
    final Activity activity = fragment.getActivity();

    // Without an avatar view, or below Lollipop, there is no shared-element animation: the
    // activity starts directly and the current one finishes.
    if (avatarView == null || AppHelper.isLowerThan(Build.VERSION_CODES.LOLLIPOP)) {
      CategorySelectionActivity.start(activity, fragment.player);
      activity.finish();
    } else if (AppHelper.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
      // wait for shared element transition to finish before proceeding to categories
      Window window = activity.getWindow();
      Transition sharedElementExit = window.getSharedElementExitTransition();
      // In this branch the activity is not finished here; the exit-transition listener receives
      // both the fragment and the activity.
      sharedElementExit.addListener(new ExitTransitionListener(fragment, activity));

      @SuppressWarnings("unchecked")
      Pair<View, String> sharedElement = new Pair<>(avatarView, activity.getString(R.string.transition_avatar));
      ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
          AppHelper.createSafeTransitionParticipants(activity, true, sharedElement));

      CategorySelectionActivity.startWithOptions(activity, fragment.player, options);
    }
  }

  @Override public void onSaveInstanceState(Bundle state) {
    // getCheckedItemPosition returns -1 when nothing is checked, and that value matches the
    // sentinel onCreate tests for.
    state.putInt("selectedAvatarIndex", avatarGrid != null ? avatarGrid.getCheckedItemPosition() : -1);
  }
}
