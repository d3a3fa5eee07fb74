/*
 * Shows a five-month calendar in a ViewPager2 and reports date selection and month changes through
 * Kotlin function callbacks. setup must run first: it creates the DayListener adapter, wires the
 * pager and calls updateMonths. updateMonths builds a 42-cell grid for each month from two before
 * to two after currentCalendar and hands the list to onLoadNextFiveListener. setEvents copies one
 * event list into every MonthItem, and each bind matches those events to grid cells by date. Cell
 * clicks go through CellClickListener, which records the adapter's selectedDay and forwards the
 * event to the adapter's dateSelectedListener, set by setup to a DateSelectionListener for this
 * view.
 */
package com.obvovo.paralleus.customviews.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.activityactions.TaskCallbackRunnable;
import app.model.SimpleDate;
import app.reminder.ReminderUtilsKt;

import com.obvovo.paralleus.PreferencesStore.WeekStart;
import com.obvovo.paralleus.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import listeners.DateSelectionListener;
import listeners.ViewPagerPageListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class CalendarView extends ConstraintLayout {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Standalone month name plus year in the default locale; notifyMonthChanged capitalises its
     * first letter.
     */
    public final SimpleDateFormat monthFormat;
    public ViewPager2 pager;
    public DayListener pagerAdapter;
    /**
     * Anchor date for updateMonths, kept at midnight so the month offsets and grid cells built
     * from its clones carry no time of day.
     */
    public Calendar currentCalendar;
    /**
     * Index of the middle page: the five months are built for offsets -2 to 2, so the anchor month
     * lands at index 2.
     */
    public final int maxPageIndex = 2;
    public Function1<? super MonthView.CalendarEvent, Unit> onDateSelectedListener;
    public Function1<? super List<MonthItem>, Unit> onLoadNextFiveListener;
    public Function3<? super SimpleDate, ? super Boolean, ? super String, Unit> onMonthChangedListener;
    /**
     * Captured once at construction and not updated in this class, so isCurrentMonth in
     * notifyMonthChanged compares against the day the view was created.
     */
    public final Calendar todayCalendar;
    /**
     * Read by updateMonths to align the grid; the adapter keeps its own copy from setup for the
     * weekday labels.
     */
    public WeekStart weekStart;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        monthFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
        todayCalendar = Calendar.getInstance();
        weekStart = WeekStart.MONDAY;

        LayoutInflater
                .from(context)
                .inflate(R.layout.calendar_view, this, true);

        // Starts on today at midnight; setup replaces this only when given a default date.
        currentCalendar = Calendar.getInstance();
        currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
        currentCalendar.set(Calendar.MINUTE, 0);
        currentCalendar.set(Calendar.SECOND, 0);
        currentCalendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Returns the cell last clicked, as recorded by CellClickListener; null until a click, and
     * setup must have created the adapter first.
     */
    public final MonthView.CalendarEvent getSelectedDay() {
        return pagerAdapter.selectedDay;
    }

    /**
     * Must run once before any method that touches pager or pagerAdapter, since both are null
     * until here.
     */
    public final void setup(SimpleDate defaultSelectedDate, WeekStart weekStart) {
        // Assigned before the adapter is built because DayListener copies the week start into a
        // final field.
        this.weekStart = weekStart;
        final Context context = this.getContext();
        final WeekStart currentWeekStart = this.weekStart;
        pagerAdapter = new DayListener(context, currentWeekStart);
        pagerAdapter.dateSelectedListener = new DateSelectionListener(this);
        pager = (ViewPager2) this.findViewById(R.id.viewPager);
        pager.setAdapter(pagerAdapter);
        pager.registerOnPageChangeCallback(new ViewPagerPageListener(this));
        // Keeps three pages on each side alive, so from the middle page all five months stay
        // bound.
        pager.setOffscreenPageLimit(3);
        // The pager's first child is its internal RecyclerView; disabling overscroll there removes
        // the edge effect at the first and last month.
        View innerView = pager.getChildAt(0);
        innerView.setOverScrollMode(OVER_SCROLL_NEVER);

        if (defaultSelectedDate != null) {
            currentCalendar = Calendar.getInstance();
            // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so SimpleDate.month is
            // used zero-based like Calendar's, matching how updateMonths builds dates.
            currentCalendar.set(1, defaultSelectedDate.year);
            currentCalendar.set(2, defaultSelectedDate.month);
            currentCalendar.set(5, defaultSelectedDate.day);
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            pagerAdapter.selectedDate = defaultSelectedDate;
        }
        // Builds the first five months around the chosen date, or around today when none was
        // given.
        updateMonths(false);
    }

    /**
     * Every month gets the same full list; onBindViewHolder keeps only events whose date equals a
     * cell date, so events outside a month's 42 cells are not shown.
     */
    public final void setEvents(List<MonthView.CalendarEvent> events) {
        for (MonthItem item : pagerAdapter.items) {
            item.events.clear();
            item.events.addAll(events);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * After the first call the adapter's existing MonthItems are reused, so their event lists
     * survive a rebuild.
     */
    public final void updateMonths(boolean scroll) {
        ArrayList<MonthItem> items = new ArrayList<>();
        int idx = -2;

        int monthWeekStartOffset;
        int startCellOffset;
        // builds the months from two before to two after the current one
        do {
            // Post-increment makes i run -2, -1, 0, 1, 2 while idx reaches 3 and ends the loop.
            int i = idx++;
            Calendar monthCalendar = (Calendar) currentCalendar.clone();
            // Calendar.add clamps the day, e.g. an anchor on the 31st moved into a 30-day month
            // lands on the 30th, and that day goes into the stored date.
            monthCalendar.add(Calendar.MONTH, i);
            int year = monthCalendar.get(Calendar.YEAR);
            int month = monthCalendar.get(Calendar.MONTH);
            int dayOfMonth = monthCalendar.get(Calendar.DAY_OF_MONTH);
            final SimpleDate date = new SimpleDate(year, month, dayOfMonth);
            Calendar calendar = (Calendar) monthCalendar.clone();
            ArrayList<MonthView.CalendarDay> days = new ArrayList<>();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The week offset below is measured from the weekday of the month's first day.
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            // DAY_OF_WEEK value of the first day of the week (Monday = 2, Sunday = 1)
            switch (weekStart.ordinal()) {
                case 0:
                    monthWeekStartOffset = 2;
                    break;
                case 1:
                    monthWeekStartOffset = 1;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Number of leading cells from the previous month. With a Monday start, a month
            // beginning on Wednesday gives 4 - 2 = 2; one beginning on Sunday gives 1 - 2 = -1,
            // wrapped to 6.
            startCellOffset = calendar.get(Calendar.DAY_OF_WEEK) - monthWeekStartOffset;
            if (startCellOffset < 0) {
                startCellOffset += 7;
            }

            // Steps back to the first weekday of the grid's first row.
            calendar.add(Calendar.DAY_OF_MONTH, -startCellOffset);

            // six full weeks of cells
            while (days.size() < 42) {
                // The largest offset (6) plus 31 days is 37, so 42 cells always cover the whole
                // month, with the remainder taken from the next month.
                int cellYear = calendar.get(Calendar.YEAR);
                int cellMonth = calendar.get(Calendar.MONTH);
                int cellDay = calendar.get(Calendar.DAY_OF_MONTH);
                SimpleDate day = new SimpleDate(cellYear, cellMonth, cellDay);
                days.add(new MonthView.CalendarDay(day));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Flag 4 makes MonthItem create an empty events list in place of the null.
            items.add(new MonthItem(date, days, null, 4));
        } while (idx <= 2);

        int index = 0;
        // The loop above builds five items; the adapter's pages and maxPageIndex rely on that
        // count.
        if (items.size() == 5) {
            if (pagerAdapter.items.isEmpty()) {
                pagerAdapter.items.clear();
                pagerAdapter.items.addAll(items);
            } else {
                // Later calls overwrite date and days in place, pairing adapter item k with new
                // item k, and leave events untouched so an earlier setEvents still applies.
                for (MonthItem item : pagerAdapter.items) {
                    item.date = items.get(index).date;
                    item.days.clear();
                    item.days.addAll(items.get(index).days);
                    index++;
                }
            }
            pagerAdapter.notifyDataSetChanged();
        }

        // Requires at least three pages so that index 2 exists.
        if (pagerAdapter.getItemCount() > maxPageIndex) {
            pager.setCurrentItem(maxPageIndex, scroll);
        }

        Function1<? super List<MonthItem>, Unit> listener = onLoadNextFiveListener;
        if (listener != null) {
            // Receives the newly built list, whose events lists are empty; after the first call
            // these are separate objects from the adapter's items.
            listener.invoke(items);
        }
    }

    /**
     * Reads the visible month from the pager's current page and reports it with a capitalised
     * label and whether it is the current month.
     */
    public final void notifyMonthChanged() {
        SimpleDate currentDate = null;
        int currentItem = pager.getCurrentItem();
        // Guards against a page index past the adapter list; currentDate then stays null, giving
        // an empty label and false.
        if (pagerAdapter.items.size() > currentItem) {
            currentDate = pagerAdapter.items.get(currentItem).date;
        }
        String dateLabel;
        if (currentDate != null) {
            String formatted = monthFormat.format(new Date(currentDate.toCalendarAtStart().getTimeInMillis()));
            // Capitalises only the first character, so in a locale whose month names are lowercase
            // the label starts with a capital.
            dateLabel = Character.toUpperCase(formatted.charAt(0)) + formatted.substring(1);
        } else {
            dateLabel = "";
        }
        SimpleDate today = ReminderUtilsKt.toCalendarDate(todayCalendar);
        Function3<? super SimpleDate, ? super Boolean, ? super String, Unit> listener = onMonthChangedListener;
        if (listener != null) {
            // True only when year and month both match todayCalendar; the day is ignored.
            boolean isCurrentMonth = currentDate != null
                    && currentDate.year == today.year
                    && currentDate.month == today.month;
            listener.invoke(currentDate, isCurrentMonth, dateLabel);
        }
    }

    /**
     * Narrows the stored wildcard type with an unchecked cast; nothing is checked at runtime.
     */
    public final Function1<MonthView.CalendarEvent, Unit> getOnDateSelectedListener() {
        return (Function1<MonthView.CalendarEvent, Unit>) onDateSelectedListener;
    }

    public final Function1<List<MonthItem>, Unit> getOnLoadNextFiveListener() {
        return (Function1<List<MonthItem>, Unit>) onLoadNextFiveListener;
    }

    public final Function3<SimpleDate, Boolean, String, Unit> getOnMonthChangedListener() {
        return (Function3<SimpleDate, Boolean, String, Unit>) onMonthChangedListener;
    }

    public final void setOnDateSelectedListener(Function1<? super MonthView.CalendarEvent, Unit> listener) {
        onDateSelectedListener = listener;
    }

    public final void setOnLoadNextFiveListener(Function1<? super List<MonthItem>, Unit> listener) {
        onLoadNextFiveListener = listener;
    }

    public final void setOnMonthChangedListener(Function3<? super SimpleDate, ? super Boolean, ? super String, Unit> listener) {
        onMonthChangedListener = listener;
    }

    /**
     * Only the five built months exist as pages, so past the last page there is no next page until
     * updateMonths rebuilds around a new currentCalendar.
     */
    public final void goToNextMonth() {
        pager.setCurrentItem(pager.getCurrentItem()+1);
    }

    public final void goToPreviousMonth() {
        pager.setCurrentItem(pager.getCurrentItem()-1);
    }

    /** The names the calendar screen's buttons call. */
    public final void showNextMonth() {
        goToNextMonth();
    }

    public final void showPreviousMonth() {
        goToPreviousMonth();
    }

    public final void reset(boolean scroll) {
        updateMonths(scroll);
    }

    public final void refresh() {
        notifyMonthChanged();
    }

    /**
     * One pager page: the month's date, its 42 grid cells and the events that bind matches to
     * those cells.
     */
    public static final class MonthItem {
        public SimpleDate date;
        public final ArrayList<MonthView.CalendarDay> days;
        public final ArrayList<MonthView.CalendarEvent> events;

        /**
         * vararg is a bit mask: bit 2 replaces days and bit 4 replaces events with new empty
         * lists, ignoring the argument passed for them.
         */
        public MonthItem(SimpleDate date, ArrayList days, ArrayList events, int vararg) {
            if ((vararg & 2) != 0) {
                days = new ArrayList();
            }

            if ((vararg & 4) != 0) {
                events = new ArrayList();
            }

            this.date = date;
            this.days = days;
            this.events = events;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof MonthItem)) {
                return false;
            } else {
                MonthItem item = (MonthItem) other;
                if (!Objects.equals(this.date, item.date)) {
                    return false;
                } else if (!Objects.equals(this.days, item.days)) {
                    return false;
                } else {
                    return Objects.equals(this.events, item.events);
                }
            }
        }

        @Override
        public int hashCode() {
            // Depends on the mutable date and on list contents, so it changes when updateMonths
            // rewrites an item; date must be non-null here.
            return (31 * (31 * this.date.hashCode() + this.days.hashCode()) + this.events.hashCode());
        }

        @Override
        public String toString() {
            return "MonthItem(date=" + this.date + ", days=" + this.days + ", events=" + this.events + ")";
        }
    }

    /**
     * RecyclerView adapter behind the pager, one page per MonthItem; it also holds the selection
     * state shared by CellClickListener and getSelectedDay.
     */
    public static final class DayListener extends RecyclerView.Adapter<DayListener.MonthViewHolder> {

        public Function1<? super MonthView.CalendarEvent, Unit> dateSelectedListener;
        public final ArrayList<MonthItem> items;
        public final Context context;
        public SimpleDate selectedDate;
        public MonthView.CalendarEvent selectedDay;
        /**
         * Fixed at construction, so a different week start needs a new adapter from setup.
         */
        public final WeekStart weekStart;

        @Override
        public void onBindViewHolder(MonthViewHolder holder, int position) {
            holder.item = this.items.get(position);
            // Ordinal 0 gives Monday-first labels and 1 Sunday-first, matching the grid offsets in
            // updateMonths; any other value leaves the labels from an earlier bind.
            switch (this.weekStart.ordinal()) {
                case 0: {
                    String monday = this.context.getString(R.string.monday);
                    String tuesday = this.context.getString(R.string.tuesday);
                    String wednesday = this.context.getString(R.string.wednesday);
                    String thursday = this.context.getString(R.string.thursday);
                    String friday = this.context.getString(R.string.friday);
                    String saturday = this.context.getString(R.string.saturday);
                    String sunday = this.context.getString(R.string.sunday);
                    String[] names = new String[]{monday, tuesday, wednesday, thursday, friday, saturday, sunday};
                    holder.monthView.daysOfWeek.clear();
                    holder.monthView.daysOfWeek.addAll(CollectionsKt.arrayListOf(names));
                    break;
                }
                case 1: {
                    String sunday = this.context.getString(R.string.sunday);
                    String monday = this.context.getString(R.string.monday);
                    String tuesday = this.context.getString(R.string.tuesday);
                    String wednesday = this.context.getString(R.string.wednesday);
                    String thursday = this.context.getString(R.string.thursday);
                    String friday = this.context.getString(R.string.friday);
                    String saturday = this.context.getString(R.string.saturday);
                    String[] names = new String[]{sunday, monday, tuesday, wednesday, thursday, friday, saturday};
                    holder.monthView.daysOfWeek.clear();
                    holder.monthView.daysOfWeek.addAll(CollectionsKt.arrayListOf(names));
                    break;
                }
                default:
                    break;
            }

            MonthView monthView = holder.monthView;
            List<MonthView.CalendarDay> days = holder.getItem().days;
            SimpleDate currentDate = holder.getItem().date;
            monthView.days.clear();
            monthView.days.addAll(days);
            monthView.currentDate = currentDate;
            // dayEvents is rebuilt parallel to days, so one index refers to the same cell in both
            // lists.
            monthView.dayEvents.clear();
            for (MonthView.CalendarDay day : days) {
                monthView.dayEvents.add(new MonthView.CalendarEvent(day.date, null, 2));
            }

            // copies the tasks of matching events into the cell of the same date
            List<MonthView.CalendarEvent> events = holder.getItem().events;
            int index = 0;
            for (MonthView.CalendarDay day : monthView.days) {
                for (MonthView.CalendarEvent event : events) {
                    // When several events share a date, each match clears the cell's tasks first,
                    // so only the last one's tasks remain.
                    if (Objects.equals(day.date, event.date)) {
                        monthView.dayEvents.get(index).tasks.clear();
                        monthView.dayEvents.get(index).tasks.addAll(event.tasks);
                    }
                }
                index++;
            }

            // Clears any highlight left from the page's previous month before the posted callback
            // runs 100 ms later with this holder and adapter.
            monthView.clearSelection();
            monthView.postDelayed(new TaskCallbackRunnable(holder, this), 100L);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the page itself.
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.calendar_view_pager_item, parent, false);
            return new MonthViewHolder(view);
        }

        public DayListener(Context context, WeekStart weekStart) {
            super();
            this.context = context;
            this.weekStart = weekStart;
            this.items = new ArrayList<>();
        }

        public final class MonthViewHolder extends RecyclerView.ViewHolder {
            public static final int DEFAULT_POSITION = 0;
            /**
             * Set on every bind; null before the first one.
             */
            public MonthItem item;
            public final MonthView monthView;

            public MonthViewHolder(View view) {
                super(view);
                monthView = (MonthView) view.findViewById(R.id.monthView);
                // Every page's cell clicks go through a CellClickListener bound to this same
                // adapter.
                monthView.setOnCellClickListener(new CellClickListener(DayListener.this));
            }

            public final MonthItem getItem() {
                return this.item;
            }
        }
    }
}
