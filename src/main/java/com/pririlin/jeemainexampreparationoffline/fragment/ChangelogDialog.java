/*
 * Builds a themed material dialog whose body is a WebView showing one bundled HTML asset, chosen
 * by an index argument. newInstance packs the theme flag, accent colour and index into the
 * arguments bundle. onCreateDialog reads them back, so the dialog has to be created through
 * newInstance for getArguments to hold them. Indexes 0 and 2 give an OK-only dialog; index 1 adds
 * a rating button that opens this app's store page.
 */
package com.pririlin.jeemainexampreparationoffline.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.pririlin.jeemainexampreparationoffline.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChangelogDialog extends DialogFragment {


    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view;
        try {
            // A null root is passed because the dialog hosts the view; an inflation failure is
            // rethrown as IllegalStateException with a message about Web View support.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.aboutus, null);
        } catch (InflateException e) {
            throw new IllegalStateException("This device does not support Web Views.");
        }

        MaterialDialog.Builder builder;
        MaterialDialog result = null;
        String fileName = "";

        // The index picks both buttons and page: 0 gives aboutapp.html, 1 gives rateus.html plus a
        // Rate Us button, and 2 gives aboutGATE.html. Any other value leaves result null and
        // fileName empty.
        final int webformID = getArguments().getInt("loadfile_index");

        switch (webformID) {
            case 0:
                builder = new MaterialDialog.Builder(getActivity());
                // The stored dark_theme flag selects the dark or light dialog theme.
                builder.theme(getArguments().getBoolean("dark_theme") ? Theme.DARK : Theme.LIGHT);
                builder.customView(view, false);
                builder.positiveText(android.R.string.ok);
                result = builder.build();
                fileName = "aboutapp.html";
                break;
            case 1:

                builder = new MaterialDialog.Builder(getActivity());
                builder.theme(getArguments().getBoolean("dark_theme") ? Theme.DARK : Theme.LIGHT);
                builder.customView(view, false);
                builder.positiveText(android.R.string.ok);
                builder.negativeText("Rate Us!");
                // The negative button is used for rating, next to the plain OK positive button.
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        try {
                            // First tries the store's market: scheme for this package name, which
                            // opens an installed store app.
                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // If no activity handles the market: scheme, the same details page is
                            // opened over https instead.
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    getActivity().getPackageName() + "");
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }

                    }
                });
                result = builder.build();
                fileName = "rateus.html";

                break;
            case 2:

                builder = new MaterialDialog.Builder(getActivity());
                builder.theme(getArguments().getBoolean("dark_theme") ? Theme.DARK : Theme.LIGHT);
                builder.customView(view, false);
                builder.positiveText(android.R.string.ok);
                result = builder.build();
                fileName = "aboutGATE.html";

                break;

        }

        // WebView
        final WebView web = (WebView) view.findViewById(R.id.webview);
        try {
            StringBuilder sb = new StringBuilder();
            // An exception from opening or reading this asset jumps to the catch below, so the
            // WebView settings that follow are then skipped.
            InputStream is = getActivity().getAssets().open("aboutapp.html");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            final int accentColor = getArguments().getInt("accent_color");
            // The chosen asset is loaded by file URL from the app's asset folder, so relative
            // links in the page resolve against that folder.
            web.loadUrl("file:///android_asset/" + fileName);
            web.getSettings().setJavaScriptEnabled(true);
            // Pinch zoom is enabled while the on-screen zoom buttons are hidden by the next
            // setting.
            web.getSettings().setBuiltInZoomControls(true);
            web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            web.getSettings().setDisplayZoomControls(false);
            web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // LOAD_NO_CACHE makes the WebView skip its cache on each load.
            web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } catch (Throwable e) {
            // Catching Throwable means any failure in this setup shows a small HTML error page
            // with the exception message instead of breaking the dialog.
            web.loadData("<h1>Unable to load</h1><p>" + e.getLocalizedMessage() + "</p>",
                    "text/html", "UTF-8");
        }
        return result;
    }

    /**
     * The values go into the arguments bundle so they survive the system recreating the fragment;
     * onCreateDialog reads them by the same keys.
     */
    public static ChangelogDialog newInstance(boolean darkTheme, int accentColor, int loadfile) {
        ChangelogDialog dialog = new ChangelogDialog();
        Bundle args = new Bundle();
        args.putBoolean("dark_theme", darkTheme);
        args.putInt("accent_color", accentColor);
        args.putInt("loadfile_index", loadfile);
        dialog.setArguments(args);
        return dialog;
    }
}
