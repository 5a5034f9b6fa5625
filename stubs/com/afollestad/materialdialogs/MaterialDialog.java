/*
 * Stand-in for the material-dialogs library (com.afollestad.material-dialogs:core 0.9.x). Its
 * published build needs the old support library, which Maven Central does not serve. Only the
 * members the fragments call are here, and the dialog hands on to androidx appcompat's AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * In this stub the dialog is built on appcompat's AlertDialog, while the library's MaterialDialog
 * has its own layout and does not extend AlertDialog.
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Builder builder) {
        super(builder.context, builder.theme == Theme.DARK
                ? androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert
                : androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
        setTitle(builder.title);
        setMessage(builder.content);
        if (builder.customView != null) {
            setView(builder.customView);
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (d, w) -> {
                if (builder.onPositiveCallback != null) builder.onPositiveCallback.onClick(this, DialogAction.POSITIVE);
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (d, w) -> {
                if (builder.onNegativeCallback != null) builder.onNegativeCallback.onClick(this, DialogAction.NEGATIVE);
            });
        }
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title, content, positiveText, negativeText;
        protected View customView;
        protected Theme theme = Theme.LIGHT;
        protected SingleButtonCallback onPositiveCallback, onNegativeCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            if (customView != null) {
                throw new IllegalStateException("You cannot set content() when you're using a custom view.");
            }
            this.content = content;
            return this;
        }

        /**
         * wrapInScrollView is ignored here, while the library wraps the view in a scroll view when
         * it is true.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        public Builder positiveText(int positiveText) {
            this.positiveText = context.getText(positiveText);
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegativeCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
