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

import com.pririlin.jeemainexampreparationoffline.R;

import e.a.a.b_2;
import e.a.a.g_2;
import e.a.a.q;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows a bundled HTML asset in a WebView dialog. The "loadfile_index" argument picks the asset
 * and buttons.
 */
public class ChangelogDialog extends DialogFragment {


    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view;
        // WebView inflation failure is rethrown, so creating the dialog fails instead of showing a
        // broken view.
        try {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.aboutus, null);
        } catch (InflateException e) {
            throw new IllegalStateException("This device does not support Web Views.");
        }

        g_2.a builder;
        g_2 result = null;
        String fileName = "";

        // 0 selects aboutapp.html, 1 selects rateus.html plus a "Rate Us!" button, and 2 selects
        // aboutGATE.html. Any other value leaves result null.
        final int webformID = getArguments().getInt("loadfile_index");

        switch (webformID) {
            case 0:
                builder = new g_2.a(getActivity());
                builder.J = getArguments().getBoolean("dark_theme") ? q.DARK : q.LIGHT;
                builder.a(view, false);
                builder.b(android.R.string.ok);
                result = new g_2(builder);
                fileName = "aboutapp.html";
                break;
            case 1:

                builder = new g_2.a(getActivity());
                builder.J = getArguments().getBoolean("dark_theme") ? q.DARK : q.LIGHT;
                builder.a(view, false);
                builder.b(android.R.string.ok);
                builder.o = "Rate Us!";
                builder.A = new g_2.i() {
                    @Override
                    public void a(g_2 dialog, b_2 which) {

                        // The market: scheme is tried first. If no activity handles it, the Play
                        // Store web URL is opened instead.
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    getActivity().getPackageName() + "");
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(goToMarket);
                        }

                    }
                };
                result = new g_2(builder);
                fileName = "rateus.html";

                break;
            case 2:

                builder = new g_2.a(getActivity());
                builder.J = getArguments().getBoolean("dark_theme") ? q.DARK : q.LIGHT;
                builder.a(view, false);
                builder.b(android.R.string.ok);
                result = new g_2(builder);
                fileName = "aboutGATE.html";

                break;

        }

        // WebView
        final WebView web = (WebView) view.findViewById(R.id.webview);
        // Any failure here, including a missing asset, is caught below and shown as an inline
        // error page.
        try {
            StringBuilder sb = new StringBuilder();
            InputStream is = getActivity().getAssets().open("aboutapp.html");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            final int accentColor = getArguments().getInt("accent_color");
            web.loadUrl("file:///android_asset/" + fileName);
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setBuiltInZoomControls(true);
            web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            web.getSettings().setDisplayZoomControls(false);
            // This call replaces the software layer set above, so the view ends with a hardware
            // layer.
            web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } catch (Throwable e) {
            web.loadData("<h1>Unable to load</h1><p>" + e.getLocalizedMessage() + "</p>",
                    "text/html", "UTF-8");
        }
        // Null when loadfile_index matched no case.
        return result;
    }

    /**
     * The keys written here must match the ones onCreateDialog reads back.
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
