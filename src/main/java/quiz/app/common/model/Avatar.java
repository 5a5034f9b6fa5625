/*
 * The four fixed avatars, each tied to a drawable. AppHelper stores a constant's name(), so
 * renaming a constant makes valueOf fail for players saved under the old name.
 */
package quiz.app.common.model;

import com.pririlin.jeemainexampreparationoffline.R;

/**
 * The avatars a player can pick. The ordinal is the avatar's position in the sign-in grid.
 */
public enum Avatar {
    ONE(R.drawable.avatar_1),
    TWO(R.drawable.avatar_2),
    THREE(R.drawable.avatar_3),
    FOUR(R.drawable.avatar_4);

    public final int drawableId;

    Avatar(int drawableId) {
        this.drawableId = drawableId;
    }
}
