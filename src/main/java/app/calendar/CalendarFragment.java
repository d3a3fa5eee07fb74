/*
 * Builds the month calendar screen and keeps the state its click handlers share. onCreateView
 * inflates the layout, stores the calendar view, mini chart and four action buttons in fields, and
 * registers listeners. When months load, they are stored in months and their task events are
 * bound. When a day is selected, selectedDay is filled, a ChartMini is built from that day's
 * tasks, and the action buttons are pointed at it. The handler classes in this package read and
 * write these fields directly, and they throw if a field is still null.
 */
package app.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activityactions.AlarmFragment;
import app.activityactions.TimelineBuilder;
import app.model.ChartMini;
import app.model.SimpleDate;
import app.model.SimpleTaskBlock;

import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.PreferencesStore;
import com.obvovo.paralleus.R;
import com.obvovo.paralleus.customviews.ImageButton48Center;
import com.obvovo.paralleus.customviews.TextButton48To36;
import com.obvovo.paralleus.customviews.calendar.CalendarView;
import com.obvovo.paralleus.customviews.calendar.MonthView;

import ui.days.MiniChartBinder;
import app.reminder.ReminderUtilsKt;

import java.util.ArrayList;
import java.util.List;

import java.util.Collections;
import kotlin.jvm.functions.Function0;
import functional.UnaryFunction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/** Fragment that shows a month calendar with the tasks of each day, and a
 * mini chart with actions for the selected day. */
public final class CalendarFragment extends AlarmFragment {

    /**
     * Set in onCreateView; the handlers that find it null throw
     * UninitializedPropertyAccessException.
     */
    public CalendarView calendarView;
    public View miniChart;
    public ImageButton48Center buttonSelect;
    public ImageButton48Center buttonShowList;
    public ImageButton48Center buttonShowChart;
    public ImageButton48Center buttonDelete;

    /**
     * Holds the months most recently delivered by the load listener. It starts as an empty list,
     * so a CalendarRefreshCallback rebind before any load returns at once inside bindEvents.
     */
    public List<CalendarView.MonthItem> months = Collections.emptyList();
    /**
     * The day whose mini chart was last shown, or null for none. It decides the date given to a
     * new task and whether the mini chart is visible when the view is rebuilt.
     */
    public SimpleDate selectedDay;

    /**
     * Turns a day's tasks into start and end event lists for ChartMini; DateSelectedListener does
     * nothing while it is null.
     */
    public TimelineBuilder timelineBuilder;
    public MiniChartBinder miniChartController;

    public CalendarFragment() { }

    @Override
    public View onCreateView(LayoutInflater inf,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inf, "inf");

        final View rootView = inf.inflate(R.layout.fragment_calendar,
                container, false);

        // checkNotNull makes a null 24-hour setting fail here rather than at the unboxing on the
        // next line.
        final Boolean wasStart24Hour = getActivityParalleus().getSettings().getIs24HourFormat();
        Intrinsics.checkNotNull(wasStart24Hour);

        final boolean is24Hour = wasStart24Hour;

        timelineBuilder = new TimelineBuilder(is24Hour);
        final View miniChartView = rootView.findViewById(R.id.miniChart);
        Intrinsics.checkNotNullExpressionValue(miniChartView, "rootView.findViewById(R.id.miniChart)");
        miniChart = miniChartView;

        miniChartController = new MiniChartBinder(getActivityParalleus(), miniChart, false);

        final View imageBack = rootView.findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new CalendarClickHandler(this, 0));
        ReminderUtilsKt.setCircleRipple(imageBack, R.color.color_ripple, null, 2);

        // Opens the new-task screen. With a selected day it passes that day's time in millis from
        // toCalendarKeepingTime; otherwise it passes null.
        final class CreateTaskClick extends Lambda implements Function0 {
            CreateTaskClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                SimpleDate day = selectedDay;
                ActivityParalleus paralleus = getActivityParalleus();
                if (day != null) {
                    SimpleDate selected = selectedDay;
                    Intrinsics.checkNotNull(selected);
                    paralleus.showNewTaskFragment(selected.toCalendarKeepingTime().
                            getTimeInMillis());
                } else {
                    int defaultId = ActivityParalleus.defaultId;
                    paralleus.showNewTaskFragment(null);
                }
                return Unit.INSTANCE;
            }

        }

        ((TextButton48To36) rootView.findViewById(R.id.buttonCreateTask)).setOnClickListener(
                new CreateTaskClick());

        // The reset button is also handed to MonthTitleListener, which hides or shows it on each
        // month change.
        final View resetView = rootView.findViewById(R.id.imageResetToCurrentDay);
        Intrinsics.checkNotNullExpressionValue(resetView, "imageResetToCurrentDay");
        ReminderUtilsKt.setCircleRipple(resetView, R.color.color_ripple, null, 2);
        resetView.setOnClickListener(new CalendarClickHandler(this, 1));

        final View selectView = rootView.findViewById(R.id.buttonSelect);
        Intrinsics.checkNotNullExpressionValue(selectView, "rootView.findViewById(R.id.buttonSelect)");
        buttonSelect = (ImageButton48Center) selectView;

        final View showListView = rootView.findViewById(R.id.buttonShowList);
        Intrinsics.checkNotNullExpressionValue(showListView, "rootView.findViewById(R.id.buttonShowList)");
        buttonShowList = (ImageButton48Center) showListView;

        final View showChartView = rootView.findViewById(R.id.buttonShowChart);
        Intrinsics.checkNotNullExpressionValue(showChartView, "rootView.findViewById(R.id.buttonShowChart)");
        buttonShowChart = (ImageButton48Center) showChartView;

        final View deleteView = rootView.findViewById(R.id.buttonDelete);
        Intrinsics.checkNotNullExpressionValue(deleteView, "rootView.findViewById(R.id.buttonDelete)");
        buttonDelete = (ImageButton48Center) deleteView;

        final TextView monthTitle = (TextView) rootView.findViewById(R.id.textMonth);
        final View calendarViewView =
                rootView.findViewById(R.id.calendarView);
        Intrinsics.checkNotNullExpressionValue(calendarViewView, "rootView.findViewById(R.id.calendarView)");

        // Receives each newly loaded list of months. It replaces the stored months rather than
        // adding to them, then asks CalendarEventsKt to mark their days.
        final class MonthsLoadedCallback extends Lambda implements UnaryFunction {
            MonthsLoadedCallback() {
                super(1);
            }

            @Override
            public Object apply(Object obj) {
                List<CalendarView.MonthItem> newMonths = (List<CalendarView.MonthItem>) obj;
                Intrinsics.checkNotNullParameter(newMonths, "months");

                // Stored so that CalendarRefreshCallback can reload events for the same months
                // after tasks are deleted.
                CalendarFragment.this.months = newMonths;
                final ActivityParalleus paralleus = getActivityParalleus();
                // Read from the field rather than a local, so calendarView must be assigned before
                // this callback can run.
                final CalendarView view = CalendarFragment.this.calendarView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calendarView");
                    throw null;
                }
                CalendarEventsKt.bindEvents(paralleus, view, newMonths);

                return Unit.INSTANCE;
            }

        }

        // Assigned before the listeners and setup below, so any callback fired from setup already
        // finds the field set.
        calendarView = (CalendarView) calendarViewView;
        // Invoked with each batch of loaded months, which MonthsLoadedCallback stores and binds.
        calendarView.setOnLoadNextFiveListener(new MonthsLoadedCallback());

        // Gets both the month label and the reset button so that it can update the two together.
        calendarView.setOnMonthChangedListener(new MonthTitleListener(monthTitle, resetView));

        calendarView.setOnDateSelectedListener(new DateSelectedListener());

        final SimpleDate day = selectedDay;
        final PreferencesStore.WeekStart weekStart = getActivityParalleus().getSettings().getWeekStart();
        Intrinsics.checkNotNull(weekStart);
        // A null selected day is passed to setup as is; weekStart comes from settings and must not
        // be null.
        calendarView.setup(day, weekStart);

        final View prevMonth = rootView.findViewById(R.id.prevMonth);
        Intrinsics.checkNotNullExpressionValue(prevMonth, "prevMonth");

        ReminderUtilsKt.setCircleRipple(prevMonth, R.color.color_ripple, null, 2);
        prevMonth.setOnClickListener(new CalendarClickHandler(this, 2));

        final View nextMonth = rootView.findViewById(R.id.nextMonth);
        Intrinsics.checkNotNullExpressionValue(nextMonth, "nextMonth");

        ReminderUtilsKt.setCircleRipple(nextMonth, R.color.color_ripple, null, 2);
        // Code 3 falls into CalendarClickHandler's default branch, which shows the next month.
        nextMonth.setOnClickListener(new CalendarClickHandler(this, 3));

        // Restores the mini chart's visibility from selectedDay, which lasts as long as this
        // fragment instance, even when the view is rebuilt.
        if (selectedDay == null) {
            miniChart.setVisibility(View.GONE);
        } else {
            miniChart.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /** Shows the mini chart and its actions for the selected day's event. */
    private final class DateSelectedListener extends Lambda implements UnaryFunction {
        DateSelectedListener() {
            super(1);
        }

        @Override
        public Object apply(Object obj) {
            MonthView.CalendarEvent selectedEvent = (MonthView.CalendarEvent) obj;
            Intrinsics.checkNotNullParameter(selectedEvent, "selectedEvent");

            final CalendarFragment thisFragment = CalendarFragment.this;
            final TimelineBuilder builder = thisFragment.timelineBuilder;
            // When timelineBuilder is null nothing changes, including selectedDay and the button
            // listeners.
            if (builder != null) {
                thisFragment.selectedDay = selectedEvent.date;

                Intrinsics.checkNotNull(builder);
                // setTasks runs before startEvents, endEvents and describeRanges are read below,
                // because those three come from the builder's state for this day.
                builder.setTasks(selectedEvent.date, selectedEvent.tasks);

                // The chart holds the day's start time in millis and the day's task count; the
                // action buttons later read its date.
                final ChartMini newChartMini = new ChartMini(selectedEvent.date.toCalendarAtStart().getTimeInMillis(), selectedEvent.tasks.size());

                TimelineBuilder builder2 = thisFragment.timelineBuilder;
                Intrinsics.checkNotNull(builder2);
                ArrayList<SimpleTaskBlock> startEvents = builder2.startEvents;
                builder2 = thisFragment.timelineBuilder;
                Intrinsics.checkNotNull(builder2);
                ArrayList<SimpleTaskBlock> endEvents = builder2.endEvents;
                builder2 = thisFragment.timelineBuilder;
                Intrinsics.checkNotNull(builder2);

                newChartMini.update(startEvents, endEvents,
                        builder2.describeRanges());

                final MiniChartBinder binder = thisFragment.miniChartController;
                // The mini chart is rebound only when a binder exists; the buttons below are
                // rewired either way.
                if (binder != null) {
                    final Boolean is24HourFormat = thisFragment
                            .getActivityParalleus().getSettings().getIs24HourFormat();
                    Intrinsics.checkNotNull(is24HourFormat);
                    MiniChartBinder.bind$default(binder, newChartMini, is24HourFormat,
                            false, false, 12);
                }

                final ImageButton48Center buttonSelect = thisFragment.buttonSelect;
                if (buttonSelect == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("buttonSelect");
                    throw null;
                }
                // Each selection installs new listeners that replace those of the previous day, so
                // every button acts on the most recently selected event.
                buttonSelect.setOnClickListener(new SelectEventDateAction(thisFragment, selectedEvent));

                final ImageButton48Center buttonShowList = thisFragment.buttonShowList;
                if (buttonShowList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("buttonShowList");
                    throw null;
                }
                // ShowListAction, ShowChartAction and DeleteDayAction each receive this new
                // ChartMini, so each acts on the day it was built for.
                buttonShowList.setOnClickListener(new ShowListAction(thisFragment, newChartMini));

                final ImageButton48Center buttonShowChart = thisFragment.buttonShowChart;
                if (buttonShowChart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("buttonShowChart");
                    throw null;
                }
                buttonShowChart.setOnClickListener(new ShowChartAction(thisFragment, newChartMini));

                final ImageButton48Center buttonDelete = thisFragment.buttonDelete;
                if (buttonDelete == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("buttonDelete");
                    throw null;
                }
                buttonDelete.setOnClickListener(new DeleteDayAction(thisFragment, newChartMini));

                final View miniChart = thisFragment.miniChart;
                if (miniChart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("miniChart");
                    throw null;
                }
                // Made visible last, after its contents and buttons have been updated.
                miniChart.setVisibility(View.VISIBLE);
            }

            return Unit.INSTANCE;
        }

    }

    public static final int DEFAULT_INDEX = 0;

}
