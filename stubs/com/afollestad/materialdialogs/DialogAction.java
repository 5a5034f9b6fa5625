/* Stand-in for the material-dialogs library: the button a callback is for. See MaterialDialog. */
package com.afollestad.materialdialogs;

public enum DialogAction {
    /**
     * This stub has no NEUTRAL constant, unlike the library, which also has a neutral button.
     */
    POSITIVE, NEGATIVE
}
