/*
 * Shows the timer setting dialog: the stored duration as text, plus a radio choice between timer
 * and no timer. All values live in the "mysettings" preferences, under the same keys
 * TimePickerDialogFragment reads and writes. Tapping the time text opens that picker as a child
 * fragment; the picker saves the new time itself and writes it back into timeText. OK stores only
 * the on/off choice, and when none of the three time keys is stored yet, 00:00:15 is written as
 * the default.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.pririlin.jeemainexampreparationoffline.R;

public class TimePickDialog extends DialogFragment {

    /**
     * Public so the child picker can update it after saving a new time.
     */
    public TextView timeText;
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view;
        try {
            // Inflated with no parent because MaterialDialog hosts it as a custom view.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.timepicker, null);
        } catch (InflateException e) {
            throw new IllegalStateException("This device does not support Web Views.");
        }
        timeText = (TextView) view.findViewById(R.id.txtTimePicker);
        String hours = loadSetting("HOURS", getContext());
        String minutes = loadSetting("MINUTES", getContext());
        String seconds = loadSetting("SECONDS", getContext());
        // loadSetting returns "" for a missing key, so this branch runs only when none of the
        // three time keys has been stored.
        if (hours.isEmpty() && minutes.isEmpty() && seconds.isEmpty())
        {
            saveSetting("HOURS", "00", getContext());
            saveSetting("MINUTES", "00", getContext());
            saveSetting("SECONDS", "15", getContext());
            // Read back so the text shows exactly what was stored.
            hours = loadSetting("HOURS", getContext());
            minutes = loadSetting("MINUTES", getContext());
            seconds = loadSetting("SECONDS", getContext());
        }
        // Produces, for example, "00 : 00 :15", the same layout the picker writes.
        timeText.setText(hours+" : "+minutes+" :"+seconds);

        //Timer on off setting
        Context ctx = getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // A missing key reads as false, which checks the no-timer option.
        Boolean timersetting = prefs.getBoolean("TIMERSETTING", false);
        RadioButton noTimerOptionb = (RadioButton) view.findViewById(R.id.optionnotimer);
        RadioButton timerOption = (RadioButton) view.findViewById(R.id.optiontimer);
        RadioGroup timerGroupb = (RadioGroup) view.findViewById(R.id.timergroup);
        // Clearing first leaves exactly one option checked after the branch below.
        timerGroupb.clearCheck();
        if (timersetting)
            timerOption.setChecked(timersetting);
        else
            noTimerOptionb.setChecked(!timersetting);



        timeText.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                TimePickerDialogFragment timePickerFragment = new TimePickerDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("dark_theme", false);
                bundle.putInt("accent_color", R.color.accent);
                bundle.putInt("loadfile_index", 1);
                timePickerFragment.setArguments(bundle);
                // shown as a child so the picker can update this dialog's text
                timePickerFragment.show(getChildFragmentManager(), "changelog");
            }
        });


        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // Needs arguments, as newInstance sets them; of those arguments, this method reads only
        // dark_theme.
        builder.theme(getArguments().getBoolean("dark_theme") ? Theme.DARK : Theme.LIGHT);
        builder.customView(view, false);
        builder.positiveText(android.R.string.ok);
        builder.negativeText("Cancel");
        // Cancel saves nothing here, but a time already confirmed in the picker stays saved, since
        // the picker commits it on its own OK.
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
                        RadioGroup timerGroup = (RadioGroup) view.findViewById(R.id.timergroup);
                        int selectedId = timerGroup.getCheckedRadioButtonId();
                        RadioButton selectedOption = (RadioButton) view.findViewById(selectedId);
                        String valueofselectedtimer = selectedOption.getText().toString();
                        // The timer counts as on whenever the checked option's label differs from
                        // the timeroff string, so the no-timer radio's text has to equal that
                        // string.
                        String timeroff = getContext().getResources().getString(R.string.timeroff);
                        saveBoolean("TIMERSETTING", !valueofselectedtimer.equals(timeroff), getContext());

                    }
                });
        return builder.build();

    }

    /**
     * commit writes synchronously, so a loadSetting straight afterwards sees the new value; its
     * boolean result is not checked.
     */
    public static void saveSetting(String key, String value, Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveBoolean(String key, boolean value, Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }




    public static TimePickDialog newInstance(boolean darkTheme, int accentColor, int loadfileIndex) {
        TimePickDialog instance = new TimePickDialog();
        Bundle args = new Bundle();
        args.putBoolean("dark_theme", darkTheme);
        args.putInt("accent_color", accentColor);
        args.putInt("loadfile_index", loadfileIndex);
        instance.setArguments(args);
        return instance;
    }
   /**
    * Returns "" when the key has never been stored.
    */
   public static String loadSetting(String key, Context context){
       SharedPreferences prefs = context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
       String value = prefs.getString(key, "");
       return value;

   }


}
