/*
 * Builds the home screen. onCreateView inflates the layout, keeps the chart, buttons and header in
 * public fields that the sibling listener and callback classes read, wires each control to an
 * activity call, and starts loading tasks for the selected day. getSelectedDate supplies the day
 * that every action uses: first the settings store's cached value, then three stored preference
 * ints, and finally the device's current date. The load passes its result to HeaderUpdater, which
 * updates the chart and the header text.
 */
package app.chart2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.PreferencesStore;
import com.obvovo.paralleus.R;
import com.obvovo.paralleus.customviews.ImageButton48Center;
import com.obvovo.paralleus.customviews.TextButton48To36;
import com.obvovo.paralleus.customviews.charts.ChartView;

import app.activityactions.AlarmFragment;
import app.activityactions.TimelineBuilder;
import ui.days.MiniChartBinder;
import app.model.SimpleDate;
import app.reminder.ReminderUtilsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeFragment extends AlarmFragment {
    /**
     * These view fields stay null until onCreateView runs. The other classes that read them throw
     * UninitializedPropertyAccessException if they are still null.
     */
    public ImageButton48Center deleteDayButton;
    public ChartView chartView;
    /**
     * HeaderUpdater uses this formatter for the header text, and it is built in the device's
     * default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    public MiniChartBinder miniChart;
    public TextView headerText;
    public ImageButton48Center taskListButton;
    public TimelineBuilder algorithm;
    public static final int homeIndex;

    static {
        homeIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inf, "inf");
        View rootView = inf.inflate(R.layout.fragment_home, container, false);
        View view1 = rootView.findViewById(R.id.miniChart);
        ActivityParalleus activityParalleus = this.getActivityParalleus();
        Intrinsics.checkNotNullExpressionValue(view1, "miniChart");
        this.miniChart = new MiniChartBinder(activityParalleus, view1, true);

        Boolean is24HourFormat = this.getActivityParalleus().getSettings().getIs24HourFormat();
        // The 24-hour setting must be present; a null value throws here, before the timeline
        // builder is created.
        Intrinsics.checkNotNull(is24HourFormat);
        this.algorithm = new TimelineBuilder(is24HourFormat.booleanValue());

        View v1 = rootView.findViewById(R.id.chartView);
        Intrinsics.checkNotNullExpressionValue(v1, "rootView.findViewById(R.id.chartView)");
        final class ChartBlockListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                // The clicked block arrives as a Number and is passed to showTaskFragment as a
                // long.
                long longValue = ((Number) o).longValue();
                HomeFragment.this.getActivityParalleus().showTaskFragment(longValue);
                return Unit.INSTANCE;
            }

            public ChartBlockListener() {
                super(1);
            }
        }
        (this.chartView = (ChartView) v1).setOnBlockClickListener(new ChartBlockListener());

        final class CreateTaskListener extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // A new task is prefilled with the selected day at the current time of day, not at
                // the start of that day.
                HomeFragment.this.getActivityParalleus().showNewTaskFragment(HomeFragment.this.getSelectedDate().toCalendarWithCurrentTime().getTimeInMillis());
                return Unit.INSTANCE;
            }

            public CreateTaskListener() {
                super(0);
            }
        }
        ((TextButton48To36) rootView.findViewById(R.id.buttonCreateTask)).setOnClickListener(new CreateTaskListener());

        View v3 = rootView.findViewById(R.id.buttonTaskList);
        Intrinsics.checkNotNullExpressionValue(v3, "rootView.findViewById(R.id.buttonTaskList)");
        final class TaskListListener extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // The calendar opens at the start-of-day millis of the selected day.
                HomeFragment.this.getActivityParalleus().showCalendarFragment(HomeFragment.this.getSelectedDate().toCalendarAtStart().getTimeInMillis());
                return Unit.INSTANCE;
            }

            public TaskListListener() {
                super(0);
            }
        }
        (this.taskListButton = (ImageButton48Center) v3).setOnClickListener(new TaskListListener());

        View v4 = rootView.findViewById(R.id.buttonDeleteDay);
        Intrinsics.checkNotNullExpressionValue(v4, "rootView.findViewById(R.id.buttonDeleteDay)");
        final class DeleteDayListener extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                HomeFragment home = HomeFragment.this;
                int i = HomeFragment.homeIndex;
                SimpleDate date = home.getSelectedDate();
                // The day to delete is read when the button is clicked, and ReloadTasksAction
                // captures that same day. When the activity invokes it, it reloads that day rather
                // than whatever day is selected by then.
                HomeFragment.this.getActivityParalleus().confirmDeleteDay(date.toCalendarAtStart().getTimeInMillis(), new ReloadTasksAction(HomeFragment.this, date));
                return Unit.INSTANCE;
            }

            public DeleteDayListener() {
                super(0);
            }
        }
        (this.deleteDayButton = (ImageButton48Center) v4).setOnClickListener(new DeleteDayListener());

        View v5 = rootView.findViewById(R.id.header_text);
        Intrinsics.checkNotNullExpressionValue(v5, "rootView.findViewById(R.id.header_text)");
        this.headerText = (TextView) v5;

        View v6 = rootView.findViewById(R.id.imageSelectDate);
        Intrinsics.checkNotNullExpressionValue(v6, "imageSelectDate");
        ReminderUtilsKt.setCircleRipple(v6, R.color.color_ripple, null, 2);
        // The date icon and the menu icon both use MainMenuClickListener, told apart by the
        // numbers 0 and 1.
        v6.setOnClickListener(new MainMenuClickListener(this, 0));
        View v7 = rootView.findViewById(R.id.imageMenu);
        v7.setOnClickListener(new MainMenuClickListener(this, 1));
        ReminderUtilsKt.setCircleRipple(v7, R.color.color_ripple, null, 2);

        SimpleDate selectedDate = this.getSelectedDate();
        // The first task load starts as soon as the views are bound, so HeaderUpdater fills in the
        // header for the stored day or the current day.
        this.getActivityParalleus().getTasksForChart(selectedDate.getDayRange(), new HeaderUpdater(this, selectedDate));
        return rootView;
    }

    public final SimpleDate getSelectedDate() {
        PreferencesStore prefStore = this.getActivityParalleus().getSettings();
        // The cache in the settings store is filled lazily from three preference ints, each
        // defaulting to -1. A date is built only when all three are present, so one missing value
        // leaves the cache null. While the cache stays null, every call reads the preferences
        // again.
        if (prefStore.selectedDate == null) {
            int storedYear = prefStore.homePrefs.getInt("PARAM_SELECTED_YEAR_FOR_HOME", -1);
            int storedMonth = prefStore.homePrefs.getInt("PARAM_SELECTED_MONTH_FOR_HOME", -1);
            int storedDay = prefStore.homePrefs.getInt("PARAM_SELECTED_DAY_FOR_HOME", -1);
            prefStore.selectedDate = storedYear != -1 && storedMonth != -1 && storedDay != -1
                    ? new SimpleDate(storedYear, storedMonth, storedDay) : null;
        }

        SimpleDate stored = prefStore.selectedDate;
        int year;
        int month;
        int day;
        // With a stored year of 5, month of 2 and day of -1, the -1 leaves the cache null, and
        // this branch returns today's year, zero-based month and day.
        if (stored == null) {
            // nothing stored: fall back to today
            Calendar c3 = Calendar.getInstance();
            c3.setTime(new Date());
            year = c3.get(1);
            month = c3.get(2);
            day = c3.get(5);
        } else {
            year = stored.year;
            month = stored.month;
            day = stored.day;
        }
        // Each call returns a new SimpleDate rather than the cached instance held by the settings
        // store.
        return new SimpleDate(year, month, day);
    }
}
