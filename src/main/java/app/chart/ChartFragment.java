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

/**
 * Shows one day's tasks as a chart; the day comes from the SELECTED_DATE argument in milliseconds.
 */
public final class ChartFragment extends AlarmFragment {
    public static final int STATE_INITIAL = 0;

    public ChartView chartView;
    public TimelineBuilder scheduler;
    public SimpleDate selectedDate;

    @Override
    public View I(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        a2.e_2.d(inflater, "inflater");

        final View rootView = inflater.inflate(R.layout.fragment_chart_one_day, container, false);
        // The scheduler must exist before tasks arrive, since AlarmsUpdateAction fills it and
        // reads it back.
        final Boolean settings24HoursFormat = getActivityParalleus().getSettings().is24HoursFormat();
        a2.e_2.b(settings24HoursFormat);
        createAlgorithmWith24HoursFormat(settings24HoursFormat.booleanValue());

        //Retrieve layout components
        final View viewById = rootView.findViewById(R.id.chart_view);
        a2.e_2.c(viewById, "rootView.findViewById(R.id.chart_view)");
        //Init chart view
        chartView = (ChartView) viewById;
        chartView.setOnBlockClickListener(new ChartBlockClickListener());
        //Init back button
        final View imageBackView = rootView.findViewById(R.id.imageBack);
        a2.e_2.c(imageBackView, "imageBack");
        ReminderUtilsKt.setCircleRipple(imageBackView, R.color.color_ripple, null, 2);
        imageBackView.setOnClickListener(new ChartClickListener(this));
        //Init title
        final MaterialTextView textTitle = (MaterialTextView) rootView.findViewById(R.id.textTitle);
        final Bundle args = j_3;
        // -1 covers both missing arguments and a missing key; then no tasks load and the title
        // keeps its inflated text.
        final long selectedDate = args == null ? -1L : args.getLong("SELECTED_DATE", -1L);
        //If date time is set in arguments --> load its tasks and set it to TextView
        if (selectedDate != -1) {
            final Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(selectedDate);
            a2.e_2.d(instance, "calendar");

            final int value3 = instance.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March gives 2; SimpleDate receives it unchanged.
            final int get = instance.get(Calendar.MONTH);
            final int value = instance.get(Calendar.DAY_OF_MONTH);

            // Set before the task request so TasksListener and AlarmsUpdateAction find a date.
            this.selectedDate = new SimpleDate(value3, get, value);
            //Get tasks for selected date
            a2.e_2.b(this.selectedDate);
            getActivityParalleus().getTasksForChart(this.selectedDate.getDayRange(), new TasksListener(this));

            a2.e_2.b(this.selectedDate);
            textTitle.setText(this.selectedDate.formatDate());
        }
        return rootView;
    }

    private void createAlgorithmWith24HoursFormat(boolean value24HoursFormat) {
        scheduler = new TimelineBuilder(value24HoursFormat);
    }

    /**
     * Receives the clicked block's id as a Number and opens that task.
     */
    private final class ChartBlockClickListener extends d3.d_2 implements c3.b_2 {
        ChartBlockClickListener() {
            super(1);
        }

        @Override
        public Object f(Object o) {
            final long id = ((Number) o).longValue();
            getActivityParalleus().showTaskFragment(id);
            return u2.d_2.a;
        }
    }
}
