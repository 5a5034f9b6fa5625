/*
 * Each constant pairs an ARGB list colour with a quiz style resource, and every theme uses opaque
 * white text.
 */
package quiz.core.base.theme;

import com.pririlin.jeemainexampreparationoffline.R;

/**
 * A category's colours in the list and the style its quiz screen is inflated with.
 */
public enum Theme {
    blue(0xFF1565C0, R.style.Quiz_Blue),
    green(0xFF2E7D32, R.style.Quiz_Green),
    purple(0xFF6A1B9A, R.style.Quiz_Purple);

    public final int primaryColor;
    public final int textColor = 0xFFFFFFFF;
    public final int styleId;

    Theme(int primaryColor, int styleId) {
        this.primaryColor = primaryColor;
        this.styleId = styleId;
    }
}
