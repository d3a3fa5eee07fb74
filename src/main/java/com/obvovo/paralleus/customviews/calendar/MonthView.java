/*
 * Draws one month as a grid: a row of weekday labels across the top, then one cell per entry in
 * cells showing its day number, a filled circle when selected and a task-count badge. The lists
 * cells, days and events are matched by index, so the cell at position n shows days[n] and uses
 * events[n] for its badge. A tap uses the tapped cell's id as its index into events. Drawing waits
 * until days holds exactly 42 entries, and it needs currentDate to be set before it reaches any
 * cell. A press and release on the same cell marks that cell selected, redraws the view and passes
 * the cell's CalendarEvent to onCellClickListener.
 */
package com.obvovo.paralleus.customviews.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obvovo.paralleus.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import app.listener.MonthLayoutListener;

import app.model.SimpleDate;

import app.model.Task;

import app.reminder.ReminderUtilsKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class MonthView extends View {
    /**
     * Hit areas and drawing rectangles for the day cells, in the same order as days and events;
     * nothing in this class adds to it.
     */
    public final ArrayList<Cell> cells;
    public float cellWidth;
    /**
     * Radius of the filled circle drawn behind the day number of the selected cell.
     */
    public float selectionRadius;
    public final Paint cellPaint;
    public final Rect weekdayTextBounds;
    public final Paint weekdayPaint;
    /**
     * Height of the header band (40dp converted to pixels); each weekday label is centred
     * vertically inside it.
     */
    public final float weekdayHeight;
    public ArrayList<String> weekdayNames;
    /** The same list as weekdayNames, under the name CalendarView fills it by. */
    public ArrayList<String> daysOfWeek;
    public final int backgroundColor;
    public final int weekendColor;
    public final int selectedColor;
    public final Rect dayTextBounds;
    public final Paint dayPaint;
    public final int todayColor;
    public final int outOfMonthTodayColor;
    public final int weekdayTextColor;
    public final int outOfMonthColor;
    public final Typeface regularTypeface;
    public final Typeface boldTypeface;
    public final Rect eventTextBounds;
    public final Paint eventCountPaint;
    /**
     * Scratch text for the badge of the cell being drawn; onDraw rewrites it for each cell before
     * measuring it.
     */
    public String eventCountText;
    public final int accentColor;
    public final int outOfMonthEventColor;
    public final ArrayList<CalendarDay> days;
    public final ArrayList<CalendarEvent> events;
    /** The same list as events, under the name CalendarView fills it by. */
    public final ArrayList<CalendarEvent> dayEvents;
    /**
     * Cell under the finger at the last ACTION_DOWN, or null if that press missed every cell;
     * after a tap it is also the cell marked selected.
     */
    public Cell selectingCell;
    public float downX;
    public float downY;
    /**
     * 0 right after ACTION_DOWN and 2 once any ACTION_MOVE arrives; onTouchEvent uses it to tell a
     * still tap from a drag.
     */
    public int touchState;
    /**
     * Serves both as the radius of the badge circle and as its inset from the cell's top and right
     * edges, so the circle touches both edges.
     */
    public float badgeRadius;
    public Function1<? super CalendarEvent, Unit> onCellClickListener;
    public SimpleDate currentDate;
    /**
     * Day used for the today highlight; it is taken once in the constructor and nothing in this
     * class refreshes it.
     */
    public Calendar today;
    /**
     * Reused for each cell in onDraw to split its date into day, month, year and weekday, so no
     * Calendar is created per cell.
     */
    public Calendar calendarHelper;
    public int measuredWidth;
    public int measuredHeight;

    public static final class CalendarDay {
        public final SimpleDate date;

        public CalendarDay(SimpleDate date) {
            this.date = date;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MonthView.CalendarDay)) {
                return false;
            }
            // Two days are equal only when their dates are equal; nothing else is compared.
            if (!Intrinsics.areEqual(this.date, ((MonthView.CalendarDay) other).date)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.date.hashCode();
        }

        @Override
        public String toString() {
            return "CalendarDay(date=" + this.date + ")";
        }
    }

    public static final class CalendarEvent {
        public final SimpleDate date;
        public final ArrayList<Task> tasks;

        public CalendarEvent(SimpleDate date, ArrayList<Task> tasks) {
            Intrinsics.checkNotNullParameter(date, "date");
            this.date = date;
            this.tasks = tasks;
        }

        /**
         * When bit 2 is clear, taskList must be non-null or the tasks check below throws.
         */
        public CalendarEvent(SimpleDate date, ArrayList taskList, int defaults) {
            // bit 2 of defaults asks for a new empty task list
            taskList = (defaults & 2) != 0 ? new ArrayList() : taskList;
            Intrinsics.checkNotNullParameter(date, "date");
            Intrinsics.checkNotNullParameter(taskList, "tasks");
            this.date = date;
            this.tasks = taskList;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MonthView.CalendarEvent)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.date, ((MonthView.CalendarEvent) other).date)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tasks, ((MonthView.CalendarEvent) other).tasks)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two fields as 31 * date hash + tasks hash, matching equals, which
            // compares date and tasks.
            return this.tasks.hashCode() + (this.date.hashCode() * 31);
        }

        @Override
        public String toString() {
            return "CalendarEvent(date=" + this.date + ", tasks=" + this.tasks + ")";
        }
    }

    public static final class Cell {
        public boolean selected;
        public final int id;
        public final RectF rect;

        public Cell(int id, RectF rect) {
            this.id = id;
            this.rect = rect;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MonthView.Cell)) {
                return false;
            }
            MonthView.Cell cell = (MonthView.Cell) other;
            if (this.id != cell.id) {
                return false;
            }
            // Cells equal only if both id and rectangle match, so onTouchEvent's comparison treats
            // two distinct Cell objects with the same id and bounds as the same cell.
            if (!Intrinsics.areEqual(this.rect, cell.rect)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.rect.hashCode() + (this.id * 31);
        }

        @Override
        public String toString() {
            return "Cell(id=" + this.id + ", rect=" + this.rect + ")";
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return true;
        }
        // Action codes from MotionEvent: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE;
        // other actions fall through and only return true.
        int action = event.getAction();
        if (action != 0) {
            if (action == 1) {
                Cell cell = this.selectingCell;
                Cell releasedCell = this.findCellAt(event.getX(), event.getY());
                // If both cells are null the press and the release both missed the grid and
                // nothing happens; if only one is null the equality check below rejects the tap.
                if (cell != null || releasedCell != null) {
                    // a tap counts only if it ends on the cell where it started
                    if (!Intrinsics.areEqual(cell, releasedCell)) {
                        return true;
                    }
                    // Largest movement on either axis between press and release. For example, a
                    // press at (100, 200) and a release at (103, 198) gives max(3, 2) = 3.
                    float max = Math.max(Math.abs(Math.abs(event.getX()) - Math.abs(this.downX)), Math.abs(Math.abs(event.getY()) - Math.abs(this.downY)));
                    int state = this.touchState;
                    // A tap counts if no move event came, or if moves came but the finger ended
                    // under 5 pixels away. The 3-pixel example above counts; a 6-pixel drag does
                    // not.
                    if (state == 0 || (state == 2 && max < 5.0f)) {
                        Function1<? super CalendarEvent, Unit> function = this.onCellClickListener;
                        if (cell != null && function != null) {
                            // cell.id is used directly as an index into events, so events must
                            // hold an entry for every id in use or this get throws.
                            CalendarEvent calendarEvent = this.events.get(cell.id);
                            Intrinsics.checkNotNullExpressionValue(calendarEvent, "events[selectingCell!!.id]");
                            function.invoke(calendarEvent);
                        }
                        // Clears every cell first, so at most one cell stays selected after the
                        // tap.
                        this.clearSelection();
                        Cell selected = this.selectingCell;
                        if (selected != null) {
                            selected.selected = true;
                        }
                        invalidate();
                    }
                }
            } else if (action == 2) {
                this.touchState = 2;
            }
        } else {
            this.selectingCell = this.findCellAt(event.getX(), event.getY());
            this.touchState = 0;
            this.downX = event.getX();
            this.downY = event.getY();
        }
        return true;
    }

    public final void clearSelection() {
        Iterator<Cell> iterator = this.cells.iterator();
        while (iterator.hasNext()) {
            iterator.next().selected = false;
        }
    }

    public final Cell findCellAt(float x, float y) {
        Iterator<Cell> iterator = this.cells.iterator();
        while (iterator.hasNext()) {
            Cell next = iterator.next();
            // The bounds are inclusive on all four sides, so a point on an edge shared by two
            // cells goes to whichever comes first in cells.
            if (x <= next.rect.right && x >= next.rect.left && y <= next.rect.bottom && y >= next.rect.top) {
                return next;
            }
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // The background is filled even when the grid is not drawn, so the view is blank
            // rather than stale while days is incomplete.
            canvas.drawColor(this.backgroundColor);
        }
        // drawn only once six full weeks of days are present
        if (this.days.size() != 42) {
            return;
        }
        int i = 0;
        Iterator<String> iterator = this.weekdayNames.iterator();
        while (iterator.hasNext()) {
            i++;
            String next = iterator.next();
            this.weekdayPaint.getTextBounds(next, 0, next.length(), this.weekdayTextBounds);
            if (canvas != null) {
                // Labels are centred in 1-based column i. With cellWidth 100 and a label 40 pixels
                // wide, column 1 starts at x = 100 - 50 - 20 = 30.
                canvas.drawText(next, (((float) i) * this.cellWidth) - (this.cellWidth / 2.0f) - (float) (this.weekdayTextBounds.width() / 2), (this.weekdayHeight / 2.0f) + (float) (this.weekdayTextBounds.height() / 2), this.weekdayPaint);
            }
        }
        int index = -1;
        Iterator<Cell> cellIterator = this.cells.iterator();
        while (cellIterator.hasNext()) {
            Cell cell = cellIterator.next();
            index++;
            // Never true after the 42-entry check unless cells holds more than 42 entries; the
            // extra cells are then left undrawn.
            if (this.days.size() <= index) {
                return;
            }
            this.calendarHelper.setTimeInMillis(this.days.get(index).date.toCalendarAtStart().getTimeInMillis());
            // Calendar fields 5, 2, 1 and 7 are DAY_OF_MONTH, MONTH, YEAR and DAY_OF_WEEK; in
            // DAY_OF_WEEK, 7 is Saturday and 1 is Sunday.
            int day = this.calendarHelper.get(5);
            int month = this.calendarHelper.get(2);
            int year = this.calendarHelper.get(1);
            // cellPaint is shared by the cell fill, the selection circle and the badge, so its
            // colour is set again before each use.
            this.cellPaint.setColor(this.backgroundColor);
            if (this.calendarHelper.get(7) == 7 || this.calendarHelper.get(7) == 1) {
                this.cellPaint.setColor(this.weekendColor);
            }
            if (canvas != null) {
                canvas.drawRect(cell.rect, this.cellPaint);
            }
            // Unselected cells still get a circle, but in a fully transparent colour, so nothing
            // shows.
            int circleColor = Color.TRANSPARENT;
            if (cell.selected) {
                circleColor = this.selectedColor;
            }
            this.cellPaint.setColor(circleColor);
            if (canvas != null) {
                // The circle is centred cellWidth/2 in from the cell's right and bottom edges, the
                // same point the day number is centred on horizontally.
                canvas.drawCircle(cell.rect.right - (this.cellWidth / 2.0f), cell.rect.bottom - (this.cellWidth / 2.0f), this.selectionRadius, this.cellPaint);
            }
            // Every cell starts from the in-month colour and regular weight; the checks below
            // override them, so settings from the previous cell do not carry over.
            this.dayPaint.setColor(this.weekdayTextColor);
            this.dayPaint.setTypeface(this.regularTypeface);
            this.cellPaint.setColor(this.accentColor);
            SimpleDate current = this.currentDate;
            if (current == null) {
                // A missing currentDate throws here for the first cell, so it must be assigned
                // before the first draw with 42 days.
                Intrinsics.throwUninitializedPropertyAccessException("currentDate");
                throw null;
            }
            // days outside the shown month are dimmed
            if (month != current.month || year != current.year) {
                this.dayPaint.setColor(this.outOfMonthColor);
                this.cellPaint.setColor(this.outOfMonthEventColor);
            }
            // Today is drawn bold, in todayColor inside the shown month and in
            // outOfMonthTodayColor when it falls in a leading or trailing day of a neighbouring
            // month.
            if (day == this.today.get(5) && month == this.today.get(2) && year == this.today.get(1)) {
                SimpleDate shown = this.currentDate;
                if (shown == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentDate");
                    throw null;
                }
                if (month == shown.month && year == shown.year) {
                    this.dayPaint.setColor(this.todayColor);
                } else {
                    this.dayPaint.setColor(this.outOfMonthTodayColor);
                }
                this.dayPaint.setTypeface(this.boldTypeface);
            }
            this.dayPaint.getTextBounds(String.valueOf(day), 0, String.valueOf(day).length(), this.dayTextBounds);
            if (canvas != null) {
                canvas.drawText(String.valueOf(day), (cell.rect.right - (this.cellWidth / 2.0f)) - (float) (this.dayTextBounds.width() / 2), (cell.rect.top + (this.cellWidth / 2.0f)) + (float) (this.dayTextBounds.height() / 2), this.dayPaint);
            }
            // Drawing stops at the first cell with no matching entry in events; that cell's number
            // is drawn but no later cell is drawn at all.
            if (events.size() <= index) {
                return;
            }
            // cellPaint still holds the accent or dimmed event colour chosen above, so the badge
            // circle takes the colour for in-month or out-of-month days.
            if (this.events.get(index).tasks.size() != 0) {
                if (canvas != null) {
                    canvas.drawCircle(cell.rect.right - this.badgeRadius, cell.rect.top + this.badgeRadius, this.badgeRadius, this.cellPaint);
                }
                // Text shrinks as the count grows: 1 to 9 uses 14dp, 10 to 99 uses 12dp, and 100
                // or more shows "99+" at 10dp. For example, 150 tasks shows "99+".
                if (this.events.get(index).tasks.size() > 99) {
                    this.eventCountText = "99+";
                    Context context = this.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    this.eventCountPaint.setTextSize(ReminderUtilsKt.dpToPx(context, 10));
                } else if (this.events.get(index).tasks.size() > 9) {
                    this.eventCountText = String.valueOf(this.events.get(index).tasks.size());
                    Context context = this.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    this.eventCountPaint.setTextSize(ReminderUtilsKt.dpToPx(context, 12));
                } else {
                    this.eventCountText = String.valueOf(this.events.get(index).tasks.size());
                    Context context = this.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    this.eventCountPaint.setTextSize(ReminderUtilsKt.dpToPx(context, 14));
                }
                String text = this.eventCountText;
                this.eventCountPaint.getTextBounds(text, 0, text.length(), this.eventTextBounds);
                if (canvas != null) {
                    String str = this.eventCountText;
                    // Centres the count on the badge centre, badgeRadius in from the right and top
                    // edges, using the measured text bounds.
                    float right = ((cell.rect.right - this.badgeRadius) - (float) (this.eventTextBounds.width() / 2));
                    float top = cell.rect.top + this.badgeRadius + (float) (this.eventTextBounds.height() / 2);
                    canvas.drawText(str, right, top, this.eventCountPaint);
                }
            }
        }
    }

    public final Function1<CalendarEvent, Unit> getOnCellClickListener() {
        // The stored listener accepts any supertype of CalendarEvent, so this returns it under an
        // unchecked cast to the narrower type.
        return (Function1<CalendarEvent, Unit>) this.onCellClickListener;
    }

    public final void setOnCellClickListener(Function1<? super CalendarEvent, Unit> listener) {
        this.onCellClickListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent's spec, but height is whatever measuredHeight already holds;
        // nothing in this class assigns it, so it stays 0 unless set from outside.
        this.measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    public MonthView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.cells = new ArrayList<>();
        this.cellPaint = new Paint();
        this.weekdayTextBounds = new Rect();
        this.weekdayPaint = new Paint();
        this.weekdayHeight = ReminderUtilsKt.dpToPx(context, 40);
        // Labels start on Monday and end on Sunday, one for each of the seven columns.
        this.weekdayNames = CollectionsKt.arrayListOf("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN");
        // Both fields point at one list; assigning a new list to either field later leaves the
        // other on the old list.
        this.daysOfWeek = this.weekdayNames;
        this.backgroundColor = ContextCompat.getColor(context, R.color.colorDark);
        this.weekendColor = ContextCompat.getColor(context, R.color.color_calendar_weekend);
        this.selectedColor = ContextCompat.getColor(context, R.color.color_calendar_selected_day);
        this.dayTextBounds = new Rect();
        this.dayPaint = new Paint();
        this.todayColor = ContextCompat.getColor(context, R.color.color_calendar_today);
        this.outOfMonthTodayColor = ContextCompat.getColor(context, R.color.color_calendar_out_today);
        this.weekdayTextColor = ContextCompat.getColor(context, R.color.colorLight);
        this.outOfMonthColor = ContextCompat.getColor(context, R.color.color_calendar_out_days);
        this.regularTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        this.boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        this.eventTextBounds = new Rect();
        this.eventCountPaint = new Paint();
        int eventCountColor = ContextCompat.getColor(context, R.color.color_white);
        this.eventCountText = "";
        this.accentColor = ContextCompat.getColor(context, R.color.color_accent);
        this.outOfMonthEventColor = ContextCompat.getColor(context, R.color.color_calendar_out_events);
        this.days = new ArrayList<>();
        this.events = new ArrayList<>();
        // Same aliasing as the weekday lists: later reassignment is impossible because both fields
        // are final, so the two always share one list.
        this.dayEvents = this.events;
        this.cellPaint.setAntiAlias(true);
        this.cellPaint.setStyle(Paint.Style.FILL);
        this.weekdayPaint.setAntiAlias(true);
        this.weekdayPaint.setColor(this.weekdayTextColor);
        this.weekdayPaint.setStyle(Paint.Style.FILL);
        this.weekdayPaint.setTextSize(ReminderUtilsKt.dpToPx(context, 18));
        this.dayPaint.setAntiAlias(true);
        this.dayPaint.setStyle(Paint.Style.FILL);
        this.dayPaint.setTextSize(ReminderUtilsKt.dpToPx(context, 18));
        this.dayPaint.setTypeface(this.regularTypeface);
        this.eventCountPaint.setAntiAlias(true);
        this.eventCountPaint.setColor(eventCountColor);
        this.eventCountPaint.setStyle(Paint.Style.FILL);
        this.eventCountPaint.setTextSize(ReminderUtilsKt.dpToPx(context, 12));
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
        this.today = calendar;
        calendar.setTime(new Date());
        Calendar helper = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(helper, "getInstance()");
        this.calendarHelper = helper;
        // Registered on every construction; this class never removes it.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new MonthLayoutListener(this));
    }
}
