/*
 * Handles a tap in the locale list dialog. The tapped position picks a locale from the list, which
 * is saved to the "mysettings" preferences under the UserLocale string key. It is then set on the
 * fragment's text-to-speech engine, and the fragment is marked ready to play.
 */
package quiz.core.base.listener;

import android.content.Context;
import android.content.DialogInterface;

import com.pririlin.jeemainexampreparationoffline.R;
import com.pririlin.jeemainexampreparationoffline.fragment.QuizFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stores the picked read-aloud locale, sets it on the engine and makes playback ready.
 */
public class LocaleClickListener implements DialogInterface.OnClickListener {

    public QuizFragment fragment;
    public ArrayList<Locale> locales;

    public LocaleClickListener(QuizFragment fragment, ArrayList<Locale> locales) {
        this.fragment = fragment;
        this.locales = locales;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row position, so the list must be in the same order as the dialog's items;
        // a position outside the list throws.
        Locale locale = locales.get(which);
        Context context = fragment.requireContext();
        context.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.UserLocale), locale.toString())
                .apply();
        fragment.textToSpeech.setLanguage(locale);
        fragment.readyToPlay = true;
    }
}
