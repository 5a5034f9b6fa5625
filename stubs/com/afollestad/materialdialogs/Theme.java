/* Stand-in for the material-dialogs library: the dialog theme. See MaterialDialog. */
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT, DARK
}
