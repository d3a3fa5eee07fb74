/*
 * Loads display and sort settings from four SharedPreferences files and caches each one in a
 * nullable field the first time its getter is called. Later calls return the cached value, so
 * changes written to the files without going through this object's setters are not seen once a
 * field is loaded. Each setter returns early when the new value equals the cached one. Otherwise
 * it updates the cache and writes the value back with apply. The files are split by use:
 * PREFS_HOME holds the selected date, PREFS_TASKS the task sort, PREFS_DAYS the chart sort, and
 * PREFS_SETTINGS everything else. The alias methods only forward to these getters and setters.
 */
package com.obvovo.paralleus;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.NoWhenBranchMatchedException;

import app.model.DateSortOrder;
import app.model.SimpleDate;
import app.model.TaskSortOrder;

public final class PreferencesStore {
    public SharedPreferences homePrefs;
    public SharedPreferences tasksPrefs;
    public SharedPreferences daysPrefs;
    public SharedPreferences settingsPrefs;
    // The name the settings screen writes through; the same file as settingsPrefs.
    public SharedPreferences preferences;

    /**
     * Each cached field is null until its getter first reads it, so null means "not loaded yet",
     * not a stored null.
     */
    public DateSortOrder chartSortType;
    public Float chartScale;
    public Boolean showText;
    public Boolean showGrid;
    public Boolean showFreeMinutes;
    public Boolean showCollisionMinutes;
    public TaskSortOrder sortType;
    public PreferencesStore.WeekStart weekStart;
    public Boolean is24HourFormat;
    public SimpleDate selectedDate;

    public final DateSortOrder getChartSortType() {

        String stored;
        DateSortOrder fallback;

        if (this.chartSortType == null) {
            // Only the exact strings "DATE_ASC" and "DATE_DESC" are recognised. A missing key,
            // null or any other string gives DATE_ASC.
            stored = this.daysPrefs.getString("PARAM_CHART_MINI_SORT_TYPE", "DATE_ASC");
            fallback = DateSortOrder.DATE_ASC;
            this.chartSortType = Intrinsics.areEqual(stored, "DATE_ASC")
                    ? DateSortOrder.DATE_ASC
                    : (Intrinsics.areEqual(stored, "DATE_DESC")
                    ? DateSortOrder.DATE_DESC
                    : fallback);
        }
        return this.chartSortType;
    }

    public final Float getChartScale() {
        if (this.chartScale == null)
            this.chartScale = this.settingsPrefs.getFloat("PARAM_CHART_SCALE", 1.5F);
        return this.chartScale;
    }

    public final Boolean getShowCollisionMinutes() {
        if (this.showCollisionMinutes == null) {
            // Collision minutes and free minutes default to false when their keys are absent.
            this.showCollisionMinutes = this.settingsPrefs.getBoolean("PARAM_SHOW_COLLISION_MINUTES", false);
        }

        return this.showCollisionMinutes;
    }

    public final Boolean getShowFreeMinutes() {
        if (this.showFreeMinutes == null) {
            this.showFreeMinutes = this.settingsPrefs.getBoolean("PARAM_SHOW_FREE_MINUTES", false);
        }

        return this.showFreeMinutes;
    }

    public final Boolean getShowGrid() {
        if (this.showGrid == null)
            this.showGrid = this.settingsPrefs.getBoolean("PARAM_SHOW_GRID", true);
        return this.showGrid;
    }

    public final Boolean getShowText() {
        if (this.showText == null)
            this.showText = this.settingsPrefs.getBoolean("PARAM_SHOW_TEXT", true);
        return this.showText;
    }

    public final TaskSortOrder getSortType() {
        TaskSortOrder sortOrder;
        String stored;
        if (this.sortType == null) {
            stored = this.tasksPrefs.getString("PARAM_SORT_TYPE", "DATE_START_ASC");
            sortOrder = TaskSortOrder.DATE_START_ASC;
            if (stored != null) {
                // The hash picks a branch and equals confirms the exact string. Any other string,
                // or a hash match that fails equals, keeps DATE_START_ASC.
                switch (stored.hashCode()) {
                    case -1892175457:
                        if (stored.equals("DATE_START_DESC"))
                            sortOrder = TaskSortOrder.DATE_START_DESC;
                        break;
                    case -1637913338:
                        if (stored.equals("DATE_END_DESC"))
                            sortOrder = TaskSortOrder.DATE_END_DESC;
                        break;
                    case 77506947:
                        // DATE_START_ASC is already set as the default, so this match needs no
                        // assignment.
                        if (stored.equals("DATE_START_ASC")) {}
                        break;
                    case 1332634940:
                        if (stored.equals("DATE_END_ASC"))
                            sortOrder = TaskSortOrder.DATE_END_ASC;
                        break;
                }
            }
            this.sortType = sortOrder;
        }

        return this.sortType;
    }

    public final PreferencesStore.WeekStart getWeekStart() {
        if (this.weekStart == null) {
            SharedPreferences prefs = this.settingsPrefs;
            PreferencesStore.WeekStart start = PreferencesStore.WeekStart.MONDAY;
            String stored = prefs.getString("PARAM_WEEK_START", "MONDAY");
            if (stored != null) {
                // valueOf throws IllegalArgumentException for a stored string that does not name a
                // WeekStart constant. Names written by setWeekStart come from name(), so they read
                // back unchanged.
                start = PreferencesStore.WeekStart.valueOf(stored);
            }

            this.weekStart = start;
        }

        return this.weekStart;
    }

    public final Boolean getIs24HourFormat() {
        if (this.is24HourFormat == null)
            this.is24HourFormat = this.settingsPrefs.getBoolean("PARAM_IS_24_HOUR_FORMAT", true);
        return this.is24HourFormat;
    }


    public final void setChartSortType(DateSortOrder value) {
        // Enum constants are compared by reference. Setting the cached value again writes nothing.
        if (this.chartSortType == value) {
            return;
        } else {
            this.chartSortType = value;
            SharedPreferences.Editor editor = this.daysPrefs.edit();
            String stored;
            switch (value) {
                case DATE_ASC:
                    stored = "DATE_ASC";
                    break;
                case DATE_DESC:
                    stored = "DATE_DESC";
                    break;
                default:
                    // Only a constant other than the two listed can reach this throw.
                    throw new NoWhenBranchMatchedException();
            }

            editor.putString("PARAM_CHART_MINI_SORT_TYPE", stored);
            editor.apply();
        }
    }

    public final void setSelectedDate(SimpleDate value) {
        // A non-null date is stored as three ints. Null is stored as -1 in each of the same three
        // keys, not by removing them.
        if (!Intrinsics.areEqual(this.selectedDate, value)) {
            this.selectedDate = value;
            if (value != null) {
                SharedPreferences.Editor editor = this.homePrefs.edit();
                int year = value.year;

                int month = value.month;

                int day = value.day;
                editor.putInt("PARAM_SELECTED_YEAR_FOR_HOME", year);
                editor.putInt("PARAM_SELECTED_MONTH_FOR_HOME", month);
                editor.putInt("PARAM_SELECTED_DAY_FOR_HOME", day);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = this.homePrefs.edit();
                editor.putInt("PARAM_SELECTED_YEAR_FOR_HOME", -1);
                editor.putInt("PARAM_SELECTED_MONTH_FOR_HOME", -1);
                editor.putInt("PARAM_SELECTED_DAY_FOR_HOME", -1);
                editor.apply();
            }

        }
    }

    public final void setWeekStart(PreferencesStore.WeekStart value) {
        if (this.weekStart != value) {
            this.weekStart = value;
            SharedPreferences.Editor editor = this.settingsPrefs.edit();
            // The constant's name() is stored, which is the form getWeekStart parses with valueOf.
            editor.putString("PARAM_WEEK_START", value.name());
            editor.apply();
        }
    }

    public PreferencesStore(Context context) {
        super();
        // Mode 0 is Context.MODE_PRIVATE. Each lookup is checked for null before it is assigned.
        SharedPreferences prefs = context.getSharedPreferences("PREFS_HOME", 0);

        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        this.homePrefs = prefs;
        prefs = context.getSharedPreferences("PREFS_CHART", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026RT, Context.MODE_PRIVATE)");
        prefs = context.getSharedPreferences("PREFS_TASKS", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026KS, Context.MODE_PRIVATE)");
        this.tasksPrefs = prefs;
        prefs = context.getSharedPreferences("PREFS_DAYS", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026YS, Context.MODE_PRIVATE)");
        this.daysPrefs = prefs;
        prefs = context.getSharedPreferences("PREFS_SETTINGS", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026GS, Context.MODE_PRIVATE)");
        this.settingsPrefs = prefs;
        // preferences and settingsPrefs hold the same object, so writes through either reach
        // PREFS_SETTINGS.
        this.preferences = prefs;
    }

    // Names other files call the getters and setters above by.
    public final Boolean is24HoursFormat() {
        return getIs24HourFormat();
    }

    public final Boolean is24HourFormat() {
        return getIs24HourFormat();
    }

    public final Boolean use24HourFormat() {
        return getIs24HourFormat();
    }

    public final Boolean showFreeMinutes() {
        return getShowFreeMinutes();
    }

    public final Boolean showCollisionMinutes() {
        return getShowCollisionMinutes();
    }

    public final Boolean showGrid() {
        return getShowGrid();
    }

    public final Boolean showText() {
        return getShowText();
    }

    /**
     * The days sort order and the chart sort type share one cached field and the
     * PARAM_CHART_MINI_SORT_TYPE key in PREFS_DAYS.
     */
    public final DateSortOrder getDaysSortOrder() {
        return getChartSortType();
    }

    public final void setDaysSortOrder(DateSortOrder value) {
        setChartSortType(value);
    }


    /**
     * Constant names are what PARAM_WEEK_START stores, so renaming a constant makes values saved
     * under the old name fail to parse.
     */
    public static enum WeekStart {
        MONDAY,
        SUNDAY;

        WeekStart() {
        }
    }
}
