/*
 * Fragment that shows one day's tasks as a chart. onCreateView inflates the layout, builds a
 * TimelineBuilder with the 24-hour setting, and wires block clicks and the back button. If a date
 * was passed in, it starts a chain of callbacks: TasksListener receives the tasks,
 * AlarmsUpdateAction attaches the alarms and fills the ChartView, and ChartLayoutListener lays out
 * the blocks after layout. Those callbacks share the fields chartView, scheduler and selectedDate.
 */
package app.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;
import com.obvovo.paralleus.R;
import com.obvovo.paralleus.customviews.charts.ChartView;

import app.activityactions.AlarmFragment;
import app.activityactions.TimelineBuilder;
import app.model.SimpleDate;
import app.reminder.ReminderUtilsKt;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChartFragment extends AlarmFragment {
    public static final int STATE_INITIAL = 0;

    public ChartView chartView;
    public TimelineBuilder scheduler;
    /**
     * Stays null when no date argument was given; TasksListener checks it before going on.
     */
    public SimpleDate selectedDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        final View rootView = inflater.inflate(R.layout.fragment_chart_one_day, container, false);
        final Boolean settings24HoursFormat = getActivityParalleus().getSettings().is24HoursFormat();
        // Throws if the 24-hour setting is null, unlike the chart flags, which fall back to false.
        Intrinsics.checkNotNull(settings24HoursFormat);
        createAlgorithmWith24HoursFormat(settings24HoursFormat.booleanValue());

        //Retrieve layout components
        final View viewById = rootView.findViewById(R.id.chart_view);
        Intrinsics.checkNotNullExpressionValue(viewById, "rootView.findViewById(R.id.chart_view)");
        //Init chart view
        chartView = (ChartView) viewById;
        chartView.setOnBlockClickListener(new ChartBlockClickListener());
        //Init back button
        final View imageBackView = rootView.findViewById(R.id.imageBack);
        Intrinsics.checkNotNullExpressionValue(imageBackView, "imageBack");
        ReminderUtilsKt.setCircleRipple(imageBackView, R.color.color_ripple, null, 2);
        imageBackView.setOnClickListener(new ChartClickListener(this));
        //Init title
        final MaterialTextView textTitle = (MaterialTextView) rootView.findViewById(R.id.textTitle);
        final Bundle args = getArguments();
        // -1 means no date, both when there are no arguments and when the key is absent.
        final long selectedDate = args == null ? -1L : args.getLong("SELECTED_DATE", -1L);
        //If date time is set in arguments --> load its tasks and set it to TextView
        if (selectedDate != -1) {
            final Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(selectedDate);
            Intrinsics.checkNotNullParameter(instance, "calendar");

            // Calendar.MONTH is zero-based, so March gives 2, and that value is passed to
            // SimpleDate as is.
            final int value3 = instance.get(Calendar.YEAR);
            final int get = instance.get(Calendar.MONTH);
            final int value = instance.get(Calendar.DAY_OF_MONTH);

            this.selectedDate = new SimpleDate(value3, get, value);
            //Get tasks for selected date
            Intrinsics.checkNotNull(this.selectedDate);
            // Nothing is drawn here; the chart is filled only when TasksListener and then
            // AlarmsUpdateAction run.
            getActivityParalleus().getTasksForChart(this.selectedDate.getDayRange(), new TasksListener(this));

            Intrinsics.checkNotNull(this.selectedDate);
            textTitle.setText(this.selectedDate.formatDate());
        }
        return rootView;
    }

    private void createAlgorithmWith24HoursFormat(boolean value24HoursFormat) {
        scheduler = new TimelineBuilder(value24HoursFormat);
    }

    private final class ChartBlockClickListener extends Lambda implements Function1 {
        ChartBlockClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // The block click delivers a task id as a Number, read as a long and passed to the
            // activity to open that task.
            final long id = ((Number) o).longValue();
            getActivityParalleus().showTaskFragment(id);
            return Unit.INSTANCE;
        }
    }
}
