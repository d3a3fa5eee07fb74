/*
 * Persists one setting when a settings switch or week-start radio button changes, and index picks
 * which setting. For indices 0 to 4 it compares the new boolean with the matching cached field in
 * the activity's PreferencesStore. Only if they differ does it update the field and write the
 * value to SharedPreferences under that setting's key with apply(). Index 5, and every index other
 * than 0 to 5, sets the week start to Monday or Sunday through setWeekStart, but only on a checked
 * event. SettingsFragment creates one instance per control, and each instance holds nothing
 * besides index and fragment.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.activityactions.AlarmFragment;

import com.obvovo.paralleus.PreferencesStore;

/**
 * Shared listener for the settings switches and radio buttons; {@link #index} selects the setting:
 * 0-4 are the switches, 5 is the Monday week start, any other value the Sunday week start.
 */
public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fixed at construction. It chooses the case in onCheckedChanged.
     */
    public final int index;
    /**
     * Used only to reach the activity's PreferencesStore each time a change arrives.
     */
    public final SettingsFragment fragment;


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Each case ends in return, so no setting falls through into the next.
        switch (index) {
            case 0: {
                AlarmFragment this_ = this.fragment;
                int i = SettingsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The store is looked up on each call rather than held by the listener.
                PreferencesStore preferencesStore = this_.getActivityParalleus().getPreferencesStore();
                final Boolean value = z;
                PreferencesStore store;
                store = preferencesStore;
                // areEqual is null-safe, so a stored null always differs from the boxed switch
                // state and gets written.
                if (!Intrinsics.areEqual(store.is24HourFormat, value)) {
                    store.is24HourFormat = value;
                    // value is boxed from a primitive boolean, so this check always passes.
                    Intrinsics.checkNotNull(value);
                    boolean booleanValue = value;
                    SharedPreferences.Editor editor = store.preferences.edit();
                    editor.putBoolean("PARAM_IS_24_HOUR_FORMAT", booleanValue);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                }
                return;
            }

            case 1: {
                AlarmFragment this_ = this.fragment;
                int i = SettingsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                PreferencesStore preferencesStore2 = this_.getActivityParalleus().getPreferencesStore();
                final Boolean value = z;
                // Same compare-then-write steps as case 0, under the PARAM_SHOW_FREE_MINUTES key.
                if (!Intrinsics.areEqual(preferencesStore2.showFreeMinutes, value)) {
                    preferencesStore2.showFreeMinutes = value;
                    Intrinsics.checkNotNull(value);
                    boolean booleanValue = value;
                    SharedPreferences.Editor editor = preferencesStore2.preferences.edit();
                    editor.putBoolean("PARAM_SHOW_FREE_MINUTES", booleanValue);
                    editor.apply();
                }
                return;
            }

            case 2: {
                AlarmFragment this_ = this.fragment;
                int i = SettingsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                PreferencesStore preferencesStore3 = this_.getActivityParalleus().getPreferencesStore();
                final Boolean value = z;
                PreferencesStore preferencesStore = preferencesStore3;
                // The compare reads through the alias and the write goes through
                // preferencesStore3, and both refer to the same store object.
                if (!Intrinsics.areEqual(preferencesStore.showCollisionMinutes, value)) {
                    preferencesStore3.showCollisionMinutes = value;
                    Intrinsics.checkNotNull(value);
                    boolean booleanValue = value;
                    SharedPreferences.Editor editor = preferencesStore3.preferences.edit();
                    editor.putBoolean("PARAM_SHOW_COLLISION_MINUTES", booleanValue);
                    editor.apply();
                }
                return;
            }

            case 3: {
                AlarmFragment this_ = this.fragment;
                int i = SettingsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                PreferencesStore preferencesStore4 = this_.getActivityParalleus().getPreferencesStore();
                final Boolean value = z;
                PreferencesStore preferencesStore = preferencesStore4;
                // Grid visibility follows the same compare, cache, then persist order.
                if (!Intrinsics.areEqual(preferencesStore.showGrid, value)) {
                    preferencesStore4.showGrid = value;
                    Intrinsics.checkNotNull(value);
                    boolean booleanValue = value;
                    SharedPreferences.Editor editor = preferencesStore4.preferences.edit();
                    editor.putBoolean("PARAM_SHOW_GRID", booleanValue);
                    editor.apply();
                }
                return;
            }

            case 4: {
                AlarmFragment this_ = this.fragment;
                int i = SettingsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                PreferencesStore preferencesStore5 = this_.getActivityParalleus().getPreferencesStore();
                Boolean value = z;
                PreferencesStore preferencesStore = preferencesStore5;
                // Text visibility is written only when it differs from the cached value.
                if (!Intrinsics.areEqual(preferencesStore.showText, value)) {
                    preferencesStore5.showText = value;
                    Intrinsics.checkNotNull(value);
                    boolean booleanValue = value;
                    SharedPreferences.Editor editor = preferencesStore5.preferences.edit();
                    editor.putBoolean("PARAM_SHOW_TEXT", booleanValue);
                    editor.apply();
                }
                return;
            }

            case 5: {
                AlarmFragment this_ = this.fragment;
                int i = SettingsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // Only a checked event changes the week start. An unchecked event returns without
                // writing.
                if (z) {
                    this_.getActivityParalleus().getPreferencesStore().setWeekStart(PreferencesStore.WeekStart.MONDAY);
                    return;
                }
                return;
            }

            // Covers index 6 and any index not handled above.
            default: {
                AlarmFragment this_ = this.fragment;
                int i = SettingsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                if (z) {
                    this_.getActivityParalleus().getPreferencesStore().setWeekStart(PreferencesStore.WeekStart.SUNDAY);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Arguments come in fragment, index order, matching the calls made in SettingsFragment.
     */
    public SettingsSwitchListener(SettingsFragment settingsFragment, int i) {
        index = i;
        fragment = settingsFragment;
    }
}
