/*
 * Builds the settings screen: it inflates the layout, fills each control from the activity's
 * PreferencesStore, and attaches listeners that write changes back. The five switches and the two
 * week-start radio buttons share SettingsSwitchListener, told apart by an index from 0 to 6. The
 * chart-scale seek bar is handled inline. onProgressChanged keeps a pending value in chartScale
 * and refreshes the label, and onStopTrackingTouch saves that value once and resets it to 0. Each
 * control is given its stored value before its listener is attached, so loading the screen writes
 * nothing back.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.activityactions.AlarmFragment;
import app.chart.ChartClickListener;
import app.reminder.ReminderUtilsKt;

import com.google.android.material.switchmaterial.SwitchMaterial;

import com.obvovo.paralleus.PreferencesStore;
import com.obvovo.paralleus.R;

import java.text.MessageFormat;

public final class SettingsFragment extends AlarmFragment {
    public static final int defaultIndex = 0;
    /**
     * Pending scale from the current drag, where 0 means nothing is waiting to be saved.
     * onProgressChanged sets it, and onStopTrackingTouch saves and clears it.
     */
    public float chartScale;
    public View rootView;
    public TextView renderMultiplierText;
    /**
     * Steps run from 0 to 5. Step 1 stands for 1.5, and step 0 is pushed back to 1 during a drag,
     * so the usable scales are 1.5, 2, 3, 4 and 5.
     */
    public SeekBar scaleSeek;

    /**
     * Shows the seek bar value in {@link #renderMultiplierText};
     * progress 1 stands for a multiplier of 1.5.
     */
    public final void updateRenderMultiplierText() {
        String multiplier;
        // For example, progress 1 shows "1.5" and progress 4 shows "4".
        if (scaleSeek.getProgress() == 1) {
            multiplier = "1.5";
        } else {
            multiplier = String.valueOf(scaleSeek.getProgress());
        }

        // The localized pattern receives the multiplier string as its first argument.
        renderMultiplierText.setText(MessageFormat.format(getActivityParalleus().getString(R.string.settings_render_multiplier), multiplier));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        View imageBack = rootView.findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new ChartClickListener(this));
        ReminderUtilsKt.setCircleRipple(imageBack, R.color.color_ripple, null, 2);

        ((TextView) rootView.findViewById(R.id.version)).setText(
                MessageFormat.format(
                        getActivityParalleus().getString(R.string.settings_version),
                        "3.0.1",
                        Integer.valueOf(12)
                )
        );

        //24 Hour Format
        SwitchMaterial switchALl = rootView.findViewById(R.id.switch_24_hour_format);
        // Comparing with true means a stored null leaves the switch off. The listener is attached
        // after this, so this setChecked does not trigger a write.
        switchALl.setChecked(Intrinsics.areEqual(getActivityParalleus().getPreferencesStore().getIs24HourFormat(), true));
        // Index 0 sends changes to the 24-hour setting. Indices 1 to 4 below follow the same
        // pattern for the other switches.
        switchALl.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));

        //Show free minutes
        SwitchMaterial switchWd = rootView.findViewById(R.id.switch_show_free_minutes);
        switchWd.setChecked(Intrinsics.areEqual(getActivityParalleus().getPreferencesStore().getShowFreeMinutes(), true));
        switchWd.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));

        //Show collision minutes
        SwitchMaterial switchWe = rootView.findViewById(R.id.switch_show_collision_minutes);
        switchWe.setChecked(Intrinsics.areEqual(getActivityParalleus().getPreferencesStore().getShowCollisionMinutes(), true));
        switchWe.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));

        //Show grid
        SwitchMaterial switchGrid = rootView.findViewById(R.id.switch_show_grid);
        switchGrid.setChecked(Intrinsics.areEqual(getActivityParalleus().getPreferencesStore().getShowGrid(), true));
        switchGrid.setOnCheckedChangeListener(new SettingsSwitchListener(this, 3));

        //Show text
        SwitchMaterial switchText = rootView.findViewById(R.id.switch_show_text);
        switchText.setChecked(Intrinsics.areEqual(getActivityParalleus().getPreferencesStore().getShowText(), true));
        switchText.setOnCheckedChangeListener(new SettingsSwitchListener(this, 4));

        renderMultiplierText = rootView.findViewById(R.id.render_multiplier_text);
        scaleSeek = rootView.findViewById(R.id.scale_seek);

        // A stored 1.5 maps back to step 1. Any other value is truncated to an int step, so 3.0
        // becomes 3.
        if (Intrinsics.areEqual(getActivityParalleus().getPreferencesStore().getChartScale(), 1.5f)) {
            scaleSeek.setProgress(1);
        } else {
            scaleSeek.setProgress((int) (float) getActivityParalleus().getPreferencesStore().getChartScale());
        }

        scaleSeek.setMax(5);
        // Shows the loaded value before any drag happens.
        updateRenderMultiplierText();

        scaleSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Step 0 is not a valid scale, so the bar is moved to 1. That can re-enter this
                // method with progress 1, after which the next line sets 1.5. Either value is
                // stored as 1.5.
                if (progress < 1) {
                    if (seekBar != null)
                        seekBar.setProgress(1);
                    chartScale = 1.5f;
                } else {
                    // Steps 1 to 5 are kept as is. Step 1 is translated to 1.5 only when saved.
                    chartScale = progress;
                }
                updateRenderMultiplierText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing is pending since the last save, so nothing is written.
                if (chartScale == 0f) return;

                PreferencesStore preferencesStore = getActivityParalleus().getPreferencesStore();
                Float value = chartScale == 1f ? 1.5f : chartScale; // progress 1 stands for 1.5
                Float current = preferencesStore.chartScale;
                // Null-safe comparison. The write happens only when the value differs from the
                // cached field, so releasing on an unchanged step causes no disk write.
                if (!(current == null ? value == null : value != null && current.floatValue() == value.floatValue())) {
                    // The in-memory field is updated first, then the value is persisted under
                    // PARAM_CHART_SCALE with apply(), which writes in the background.
                    preferencesStore.chartScale = value;
                    Intrinsics.checkNotNull(value);
                    float floatValue = value;
                    SharedPreferences.Editor editor = preferencesStore.preferences.edit();
                    editor.putFloat("PARAM_CHART_SCALE", floatValue);
                    editor.apply();
                }

                // Clears the pending value so that a later release without movement does nothing.
                chartScale = 0f;
            }
        });

        // checkNotNull throws if the store returns no week start.
        PreferencesStore.WeekStart weekStart = getActivityParalleus().getPreferencesStore().getWeekStart();
        Intrinsics.checkNotNull(weekStart);

        RadioButton monday = rootView.findViewById(R.id.calendarStartMonday);
        monday.setChecked(weekStart == PreferencesStore.WeekStart.MONDAY);
        // Indices 5 and 6 act only when their button becomes checked, so an unchecked event writes
        // nothing.
        monday.setOnCheckedChangeListener(new SettingsSwitchListener(this, 5));

        RadioButton sunday = rootView.findViewById(R.id.calendarStartSunday);
        sunday.setChecked(weekStart == PreferencesStore.WeekStart.SUNDAY);
        sunday.setOnCheckedChangeListener(new SettingsSwitchListener(this, 6));
        return rootView;
    }

}
