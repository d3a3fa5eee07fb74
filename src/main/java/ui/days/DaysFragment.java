/*
 * Builds the days screen. It loads every task asynchronously, splits each task across the calendar
 * days it touches, groups the pieces per day and turns each day into a ChartMini with timeline
 * statistics. onCreateView wires the header buttons, the TimelineBuilder, the empty view and the
 * RecyclerView adapter, then calls updateCharts; that order matters because the load callback uses
 * emptyView, algorithm and adapter. The adapter keeps its own chart list and receives changes
 * through a DiffUtil pass keyed on day starts. Row buttons report a day's start through
 * DayActions, which selects that day, opens its chart or task list, or deletes its tasks and
 * reloads.
 */
package ui.days;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.activityactions.AlarmFragment;
import app.activityactions.GetAllTasksSuspendLambda;
import app.activityactions.ListUiCallbackLambda;
import app.activityactions.TimelineBuilder;
import app.chart.ChartFragment;
import app.model.ChartMini;
import app.model.ChartMiniTasks;
import app.model.DateSortOrder;
import app.model.SimpleDate;
import app.model.Task;
import app.reminder.ReminderUtilsKt;

import com.obvovo.paralleus.ActivityParalleus;
import com.obvovo.paralleus.PreferencesStore;
import com.obvovo.paralleus.R;
import com.obvovo.paralleus.customviews.ImageButton48Center;
import com.obvovo.paralleus.customviews.TextButton48To36;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DaysFragment extends AlarmFragment {
    public static final int ZERO_INDEX = 0;
    public View emptyView;
    public View rootView;
    public ImageView imageSort;
    public MiniChartAdapter adapter;
    /**
     * Created in onCreateView from the 24-hour setting; it must exist before the task load
     * returns, and it is reused for every day of a rebuild.
     */
    public TimelineBuilder algorithm;
    /**
     * Charts built by the latest load, in display order; cleared at the start of each updateCharts
     * and copied element by element into the adapter's own list.
     */
    public final ArrayList<ChartMini> miniCharts = new ArrayList<>();

    /**
     * The charts are rebuilt only inside TasksLoadedCallback, so this list stays empty until the
     * load returns, while the adapter's separate list keeps showing the previous charts until
     * then.
     */
    public final void updateCharts() {
        miniCharts.clear();
        ActivityParalleus activity = getActivityParalleus();
        final class TasksLoadedCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                List tasks = (List) o;
                Intrinsics.checkNotNullParameter(tasks, "tasks");
                // The empty placeholder is set to 0 (VISIBLE) for an empty task list and to 8
                // (GONE) otherwise; for an empty list the grouping is skipped and the diff below
                // removes every old row.
                if (tasks.isEmpty()) {
                    DaysFragment.this.emptyView.setVisibility(0);
                } else {
                    DaysFragment.this.emptyView.setVisibility(8);
                }
                if (!tasks.isEmpty()) {
                    // Split every task into the days it spans and group the tasks by day start
                    ArrayList<ChartMiniTasks> days = new ArrayList<>();
                    for (Task task : (List<Task>) tasks) {
                        // Starts from local midnight of the task's start day and keeps each
                        // midnight that lies before endDate. Example: a task from 22:00 to 02:00
                        // the next day yields both midnights; one ending exactly at the next
                        // midnight yields only its first day; one whose endDate is not after its
                        // start-day midnight yields none.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(task.startDate);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        ArrayList<Long> dayStarts = new ArrayList<>();
                        while (calendar.getTimeInMillis() < task.endDate) {
                            dayStarts.add(Long.valueOf(calendar.getTimeInMillis()));
                            // Adding DAY_OF_MONTH instead of a fixed 24 hours keeps each step on
                            // local midnight across daylight-saving changes.
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        for (Long dayStartValue : dayStarts) {
                            long dayStart = dayStartValue.longValue();
                            // The first day needs no scan, and the scan below never appends to an
                            // empty list.
                            if (days.isEmpty()) {
                                ArrayList dayTasks = CollectionsKt.arrayListOf(new Task[]{task});
                                days.add(new ChartMiniTasks(dayStart, dayTasks));
                                continue;
                            }
                            // index counts entries that did not match, so after a match it trails
                            // the loop position by one, and the append check at the last entry can
                            // no longer fire; a new day is appended only when every existing entry
                            // has a different date.
                            int index = 0;
                            for (ChartMiniTasks day : days) {
                                if (day.getDate() == dayStart) {
                                    day.getTasks().add(task);
                                    continue;
                                }
                                if (index == days.size() - 1) {
                                    ArrayList dayTasks = CollectionsKt.arrayListOf(new Task[]{task});
                                    days.add(new ChartMiniTasks(dayStart, dayTasks));
                                    // The list just grew, so iterating it further would throw.
                                    break;
                                }
                                index++;
                            }
                        }
                    }
                    // Ordinal 0 sorts days ascending and ordinal 1 descending; any other ordinal
                    // throws NoWhenBranchMatchedException.
                    DateSortOrder sortOrder = DaysFragment.this.getActivityParalleus().getSettings().getDaysSortOrder();
                    int ordinal = sortOrder.ordinal();
                    Comparator comparator;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new NoWhenBranchMatchedException();
                        }
                        comparator = new ChartDateDescComparator<>();
                    } else {
                        comparator = new ChartDateComparator<>();
                    }
                    // sortedWith returns a new sorted list, so days itself keeps its insertion
                    // order.
                    for (Iterator iterator = CollectionsKt.sortedWith(days, comparator).iterator(); iterator.hasNext();) {
                        ChartMiniTasks day = (ChartMiniTasks) iterator.next();
                        // The day's own task list is refilled in place, ordered by endDate,
                        // because dayTasks and the timeline below read that same list object.
                        List sortedTasks = CollectionsKt.sortedWith(day.getTasks(), new TaskEndComparator<>());
                        day.getTasks().clear();
                        day.getTasks().addAll(sortedTasks);
                        long date = day.getDate();
                        List dayTasks = day.getTasks();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(date);
                        TimelineBuilder timeline = DaysFragment.this.algorithm;
                        // setTasks must run before startEvents, endEvents and describeRanges are
                        // read, because the same builder served the previous day.
                        timeline.setTasks(ReminderUtilsKt.toCalendarDate(calendar), dayTasks);
                        // The chart stores the day start and the number of tasks on that day; a
                        // task spanning several days is counted on each of them.
                        ChartMini chart = new ChartMini(date, dayTasks.size());
                        chart.setStatistics(timeline.startEvents, timeline.endEvents, timeline.describeRanges());
                        DaysFragment.this.miniCharts.add(chart);
                    }
                }
                MiniChartAdapter currentAdapter = DaysFragment.this.adapter;
                // The diff must be computed before the adapter's list is cleared, because
                // DaysDiffCallback holds that same list object as its old list; clearing first
                // would turn the diff into a comparison against an empty list.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                        new DaysDiffCallback(currentAdapter.miniCharts, DaysFragment.this.miniCharts));
                currentAdapter.miniCharts.clear();
                currentAdapter.miniCharts.addAll(DaysFragment.this.miniCharts);
                // Dispatching after the copy lets the adapter animate moves, inserts and removals
                // and rebind only the rows whose contents changed.
                diffResult.dispatchUpdatesTo(currentAdapter);
                return Unit.INSTANCE;
            }

            public TasksLoadedCallback() {
                super(1);
            }
        }
        TasksLoadedCallback onSuccess = new TasksLoadedCallback();
        // onSuccess goes to runAsync wrapped in ListUiCallbackLambda; its invoke expects a List of
        // Task.
        activity.runAsync(new GetAllTasksSuspendLambda(activity, null),
                new ListUiCallbackLambda(activity, onSuccess), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_days, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026t_days, container, false)");
        rootView = view;
        Boolean is24HourFormat = getActivityParalleus().getSettings().getIs24HourFormat();
        // The 24-hour flag is read once here, so later changes to the setting do not reach this
        // builder.
        algorithm = new TimelineBuilder(is24HourFormat.booleanValue());
        View imageBack = rootView.findViewById(R.id.imageBack);
        // Action 0 makes DaysClickListener run the activity's back handling.
        imageBack.setOnClickListener(new DaysClickListener(this, 0));
        ReminderUtilsKt.setRippleBackground(imageBack, R.color.color_ripple, null);
        final class CreateTaskClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                DaysFragment.this.getActivityParalleus().openTaskEditor(null);
                return Unit.INSTANCE;
            }

            public CreateTaskClick() {
                super(0);
            }
        }
        ((TextButton48To36) rootView.findViewById(R.id.buttonCreateTask)).setOnClickListener(new CreateTaskClick());
        View foundEmptyView = rootView.findViewById(R.id.empty_chart_view);
        Intrinsics.checkNotNullExpressionValue(foundEmptyView, "rootView.findViewById(R.id.empty_chart_view)");
        emptyView = foundEmptyView;
        ActivityParalleus activity = getActivityParalleus();
        DayActions actions = new DayActions() {
            @Override
            public void onSelect(long date) {
                // Calendar.MONTH is zero-based, so SimpleDate receives January as 0. The selected
                // date is stored in settings before showSelectedDay is called.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date);
                PreferencesStore settings = DaysFragment.this.getActivityParalleus().getSettings();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                settings.setSelectedDate(new SimpleDate(year, month, day));
                DaysFragment.this.getActivityParalleus().showSelectedDay();
            }

            @Override
            public void onShowChart(long date) {
                ActivityParalleus activity = DaysFragment.this.getActivityParalleus();
                Fragment fragment = new ChartFragment();
                Bundle arguments = new Bundle();
                // The day start is passed to ChartFragment under the SELECTED_DATE argument key.
                arguments.putLong("SELECTED_DATE", date);
                fragment.setArguments(arguments);
                activity.showFragment(fragment);
            }

            @Override
            public void onDelete(long date) {
                // ReloadCallback rebuilds the charts through updateCharts when the activity
                // invokes it.
                DaysFragment.this.getActivityParalleus().deleteTasksOfDay(date, new ReloadCallback(DaysFragment.this));
            }

            @Override
            public void onShowList(long date) {
                DaysFragment.this.getActivityParalleus().showTasksOfDay(date);
            }
        };
        this.adapter = new MiniChartAdapter(activity, actions);
        RecyclerView chartsList = (RecyclerView) rootView.findViewById(R.id.mini_charts);
        chartsList.setAdapter(this.adapter);
        View foundImageSort = rootView.findViewById(R.id.imageSort);
        Intrinsics.checkNotNullExpressionValue(foundImageSort, "rootView.findViewById(R.id.imageSort)");
        imageSort = (ImageView) foundImageSort;
        ReminderUtilsKt.setRippleBackground(imageSort, R.color.color_ripple, null);
        // The initial icon matches the stored order: ordinal 0 shows ic_sort_asc, ordinal 1 shows
        // ic_sort_desc, and any other ordinal keeps the layout's drawable.
        DateSortOrder sortOrder = getActivityParalleus().getSettings().getDaysSortOrder();
        int ordinal = sortOrder.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                imageSort.setImageResource(R.drawable.ic_sort_desc);
            }
        } else {
            imageSort.setImageResource(R.drawable.ic_sort_asc);
        }
        // Action 1 toggles the sort order; imageSort is assigned above because DaysClickListener
        // uses it to swap the icon.
        imageSort.setOnClickListener(new DaysClickListener(this, 1));
        updateCharts();
        return rootView;
    }

    /**
     * Function0 that reloads the given fragment's charts, passed along when a day's tasks are
     * deleted.
     */
    public static final class ReloadCallback extends Lambda implements Function0 {
        public final DaysFragment fragment;

        @Override
        public Object invoke() {
            fragment.updateCharts();
            return Unit.INSTANCE;
        }

        public ReloadCallback(DaysFragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    /**
     * Owns its own chart list, which updateCharts replaces wholesale and then reports through
     * DiffUtil. Each row is filled by MiniChartBinder and forwards button presses to listener.
     */
    public static final class MiniChartAdapter extends RecyclerView.Adapter<MiniChartAdapter.MiniChartHolder> {
        public final ActivityParalleus activity;
        public final DayActions listener;
        public final ArrayList<ChartMini> miniCharts;

        public MiniChartAdapter(ActivityParalleus activity, DayActions listener) {
            this.activity = activity;
            this.listener = listener;
            this.miniCharts = new ArrayList<>();
        }

        @Override
        public MiniChartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            return new MiniChartHolder(ReminderUtilsKt.inflateView(parent, R.layout.item_mini_chart, false));
        }

        @Override
        public void onBindViewHolder(MiniChartHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            ChartMini miniChart = this.miniCharts.get(position);
            Intrinsics.checkNotNullExpressionValue(miniChart, "miniCharts[position]");
            // Keeping the chart in the holder lets the button lambdas read the date of whichever
            // chart the row shows at click time, even after the holder is recycled.
            holder.chart = miniChart;
            // Mask 8 resets isBigFont to false and leaves compact true, so rows skip the free-time
            // title and text.
            MiniChartBinder.bind$default(holder.binder, holder.getChart(), this.activity.getSettings().getIs24HourFormat().booleanValue(),
                    true, false, 8);
        }

        @Override
        public int getItemCount() {
            return this.miniCharts.size();
        }

        public final class MiniChartHolder extends RecyclerView.ViewHolder {
            public ChartMini chart;
            public final MiniChartBinder binder;

            public final ChartMini getChart() {
                return this.chart;
            }

            /**
             * The four click lambdas look up the chart on each press, so wiring them once per
             * holder stays correct across rebinds.
             */
            public MiniChartHolder(View itemView) {
                super(itemView);
                this.binder = new MiniChartBinder(MiniChartAdapter.this.activity, itemView, false);
                View button = itemView.findViewById(R.id.buttonSelect);
                ImageButton48Center buttonSelect = (ImageButton48Center) button;
                button = itemView.findViewById(R.id.buttonShowList);
                ImageButton48Center buttonShowList = (ImageButton48Center) button;
                button = itemView.findViewById(R.id.buttonShowChart);
                ImageButton48Center buttonShowChart = (ImageButton48Center) button;
                button = itemView.findViewById(R.id.buttonDelete);
                ImageButton48Center buttonDelete = (ImageButton48Center) button;
                buttonSelect.setOnClickListener((new DaysFragment.MiniChartAdapter.MiniChartHolder.SelectClick()));
                buttonShowList.setOnClickListener((new DaysFragment.MiniChartAdapter.MiniChartHolder.ShowListClick()));
                buttonShowChart.setOnClickListener((new DaysFragment.MiniChartAdapter.MiniChartHolder.ShowChartClick()));
                buttonDelete.setOnClickListener((new DaysFragment.MiniChartAdapter.MiniChartHolder.DeleteClick()));
            }

            public final class SelectClick extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    listener.onSelect(getChart().getDate());
                    return Unit.INSTANCE;
                }

                public SelectClick() {
                    super(0);
                }
            }

            public final class ShowListClick extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    listener.onShowList(getChart().getDate());
                    return Unit.INSTANCE;
                }

                public ShowListClick() {
                    super(0);
                }
            }

            public final class ShowChartClick extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    listener.onShowChart(getChart().getDate());
                    return Unit.INSTANCE;
                }

                public ShowChartClick() {
                    super(0);
                }
            }

            public final class DeleteClick extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    listener.onDelete(getChart().getDate());
                    return Unit.INSTANCE;
                }

                public DeleteClick() {
                    super(0);
                }
            }
        }
    }

    public static final class DaysDiffCallback extends DiffUtil.Callback {
        public final List<ChartMini> oldList;
        public final List<ChartMini> newList;

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows match by day start, so a day that keeps its date is moved or rebound instead of
            // removed and inserted again.
            return this.oldList.get(oldItemPosition).getDate() == this.newList.get(newItemPosition).getDate();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // A chart whose task count or free or overlapping minutes changed is rebound; the
            // others are only moved.
            ChartMini oldChart = this.oldList.get(oldItemPosition);
            ChartMini newChart = this.newList.get(newItemPosition);
            if (oldChart.getTasksSize() != newChart.getTasksSize() || !oldChart.getFreeMinutes().equals(newChart.getFreeMinutes())
                    || !oldChart.getCollisionMinutes().equals(newChart.getCollisionMinutes())) {
                return false;
            }
            return true;
        }

        public DaysDiffCallback(List<ChartMini> oldList, List<ChartMini> newList) {
            super();
            this.oldList = oldList;
            this.newList = newList;
        }
    }

    /**
     * Row actions; each receives the day's local-midnight start in milliseconds.
     */
    public interface DayActions {
        void onSelect(long date);

        void onShowChart(long date);

        void onDelete(long date);

        void onShowList(long date);
    }
}
