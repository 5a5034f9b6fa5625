/*
 * An ImageView that implements Checkable so a GridView in choice mode can mark it. Checking sets
 * the accent colour resource as the background, and unchecking passes 0, which clears the
 * background. Callers set the picture through setAvatar with an Avatar's drawableId.
 */
package com.pririlin.jeemainexampreparationoffline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.pririlin.jeemainexampreparationoffline.R;

/**
 * A player's avatar. Checked in the sign-in grid, it shows the accent colour behind it.
 */
public class AvatarView extends ImageView implements Checkable {

    public boolean checked;

    public AvatarView(Context context) {
        // Delegates with no attributes, because AvatarAdapter builds these views in code.
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(int drawableId) {
        setImageResource(drawableId);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundResource(checked ? R.color.accent : 0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
