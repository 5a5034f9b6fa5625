/*
 * Edits the timer duration with three number pickers for hours, minutes and seconds, loaded from
 * the "mysettings" preferences. A total under 15 seconds is raised to 15 seconds, both when the
 * dialog opens and when OK is pressed. On OK the values are stored as two-digit strings, the time
 * and the on/off setting are sent to Firebase Analytics, and the new text is written into the
 * parent TimePickDialog. The dialog must be shown as a child of TimePickDialog with arguments set,
 * and the three keys must already hold numbers.
 */
package com.pririlin.jeemainexampreparationoffline.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pririlin.jeemainexampreparationoffline.R;

public class TimePickerDialogFragment extends DialogFragment
{
    /**
     * Set in onCreateDialog before the OK callback, which uses it, can run.
     */
    public FirebaseAnalytics analytics;
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        View view;
        try
        {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.numberpicker, null);
        }
        catch (InflateException e)
        {
            throw new IllegalStateException("This device does not support Web Views.");
        }
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Integer.valueOf below needs numeric strings, which TimePickDialog ensures by storing
        // defaults before this picker can be opened.
        String hours = loadSetting("HOURS", getContext());
        String minutes = loadSetting("MINUTES", getContext());
        String seconds = loadSetting("SECONDS", getContext());

        final NumberPicker hoursPicker = (NumberPicker) view.findViewById(R.id.numpicker_hours);
        // No minimum is set for hours and minutes, so the NumberPicker default of 0 applies; a
        // stored "07" parses to 7.
        hoursPicker.setMaxValue(23);
        hoursPicker.setValue(Integer.valueOf(hours));
        hoursPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads the shown value to two digits, so 5 displays as "05".
                return String.format("%02d", value);
            }
        });
        final NumberPicker minutesPicker = (NumberPicker) view.findViewById(R.id.numpicker_minutes);
        minutesPicker.setMaxValue(59);
        minutesPicker.setValue(Integer.valueOf(minutes));
        minutesPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });

        final NumberPicker secondsPicker = (NumberPicker) view.findViewById(R.id.numpicker_seconds);
        secondsPicker.setMaxValue(59);
        secondsPicker.setMinValue(0);
        secondsPicker.setValue(Integer.valueOf(seconds));
        secondsPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        // A stored time under 15 seconds in all opens the picker at 15 seconds.
        if(Integer.valueOf(hours)==0&&Integer.valueOf(minutes)==0&&(Integer.valueOf(seconds))<15)
        {
            seconds="15";
            // Only the wheel moves here; nothing is stored until OK.
            secondsPicker.setValue(Integer.valueOf(seconds));
        }



        int fileIndex = getArguments().getInt("loadfile_index");

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.theme(getArguments().getBoolean("dark_theme") ? Theme.DARK : Theme.LIGHT);
        builder.customView(view, false);
        builder.positiveText(android.R.string.ok);
        builder.negativeText("Cancel");
        builder.onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which)
                    {

                    }
                });
        builder.onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which)
                    {
                        // the timer may not be shorter than 15 seconds
                        if(hoursPicker.getValue()==0&&minutesPicker.getValue()==0&&secondsPicker.getValue()<15)
                        {
                            // For example, 00:00:09 becomes 00:00:15 before saving, so "15" is
                            // what gets stored.
                            secondsPicker.setValue(15);
                        }

                        // Two-digit strings keep the displayed text consistent and still parse
                        // back through Integer.valueOf.
                        saveSetting("HOURS", String.format("%02d", hoursPicker.getValue()), getContext());
                        saveSetting("MINUTES", String.format("%02d", minutesPicker.getValue()), getContext());
                        saveSetting("SECONDS", String.format("%02d", secondsPicker.getValue()), getContext());
                        // Read back so analytics and the parent's text reflect the stored values.
                        String hours = loadSetting("HOURS", getContext());
                        String minutes = loadSetting("MINUTES", getContext());
                        String seconds = loadSetting("SECONDS", getContext());
                        Bundle params = new Bundle();
                        // The on/off flag comes from the same preferences as the time and is sent
                        // as "true" or "false", both as an event parameter and as a user property.
                        params.putString("timer_settingJEEMain", String.valueOf(getContext().getSharedPreferences("mysettings", Context.MODE_PRIVATE).getBoolean("TIMERSETTING", false)));
                        analytics.setUserProperty("timer_settingJEEMain", String.valueOf(getContext().getSharedPreferences("mysettings", Context.MODE_PRIVATE).getBoolean("TIMERSETTING", false)));
                        // For example, "00 : 01 :30", the same format TimePickDialog displays.
                        params.putString("timer_valueJEEMain", hours + " : " + minutes + " :" + seconds);
                        analytics.setUserProperty("timer_valueJEEMain", hours + " : " + minutes + " :" + seconds);
                        analytics.logEvent("JEEMainTimerValue", params);

                        // The cast requires this dialog to have been shown through
                        // TimePickDialog's child fragment manager.
                        TimePickDialog timePickDialog = (TimePickDialog) getParentFragment();
                        final TextView timeText = timePickDialog.timeText;



                        timeText.setText(hours+" : "+minutes+" :"+seconds);
                    }

                });
        return builder.build();
    }

   /**
    * Uses the same preferences file and keys as TimePickDialog's helper, so each dialog reads what
    * the other writes; commit finishes before the read-back below.
    */
   public static void saveSetting(String key, String value, Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Returns "" for a missing key, which Integer.valueOf in onCreateDialog cannot parse.
     */
    public static String loadSetting(String key, Context context){
        SharedPreferences prefs = context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        String value = prefs.getString(key, "");
        return value;

    }
}
