/*
 * Holds a calendar date with a zero-based month, as Calendar.MONTH uses, and turns it into
 * Calendar values or millisecond ranges in the default time zone, or into day-first text. Both
 * Calendar builders start from the current moment and overwrite fields, so any field they leave
 * unset keeps its current value. Equality and hash use year, month and day.
 */
package app.model;

import java.util.Calendar;

public final class SimpleDate {

    public final int year;
    public final int month;
    public final int day;


    public SimpleDate(final int year, final int month, final int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Reads only its arguments, never the instance fields. Calendar.getInstance() is lenient, so
     * out-of-range values roll over: month 0 with day 32 yields the first day of month 1.
     */
    public long toMillis(final int year, final int month, final int day, final int hour, final int minute, final int second,
        final int millis) {
        //set date
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millis);
        //return date in milliseconds
        return calendar.getTimeInMillis();
    }

    // From the first to the last millisecond of this day
    public DateRange getDayRange() {
        return new DateRange(toMillis(year, month, day, 0, 0, 0, 0), toMillis(year, month, day, 23, 59, 59, 999));
    }


    public String formatDate() {
        // Month is stored zero-based, so one is added for display. Day 5 and month 0 format as
        // 05.01. followed by the year, which is not padded.
        final int dayMonth = month + 1;
        return ((day < 10) ? ("0" + day) : day)
            + "."
            + ((dayMonth < 10) ? ("0" + dayMonth) : dayMonth) + "." + year;
    }

    public Calendar toCalendarAtStart() {
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public Calendar toCalendarKeepingTime() {
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        // Hour and minute are not set, so they keep the time of day at which the Calendar was
        // created; only seconds and milliseconds are zeroed.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /** The name HomeFragment uses for toCalendarKeepingTime. */
    public Calendar toCalendarWithCurrentTime() {
        return toCalendarKeepingTime();
    }

    /** The name ChartUpdateAction uses for toCalendarAtStart. */
    public Calendar toCalendar() {
        return toCalendarAtStart();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleDate)) return false;
        final SimpleDate other = (SimpleDate) o;

        if (year != other.year) return false;
        if (month != other.month) return false;
        if (day != other.day) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = year;
        result = 31 * result + month;
        result = 31 * result + day;
        return result;
    }

    @Override
    public String toString() {
        return "SimpleDate(year=" + year + ", month=" + month + ", day=" + day + ")";
    }
}
