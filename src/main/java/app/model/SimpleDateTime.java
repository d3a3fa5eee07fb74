/*
 * Holds a date with hour and minute, the month zero-based as in Calendar.MONTH, and converts it to
 * a Calendar in the default time zone. Equality and hash cover all five fields.
 */
package app.model;

import java.util.Calendar;

public final class SimpleDateTime {

    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;


    public SimpleDateTime(final int year,
        final int month,
        final int day,
        final int hour,
        final int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }


    public Calendar toCalendar() {
        // Starts from the current moment and overwrites every field down to the millisecond, so
        // the result does not depend on when it is called. The lenient Calendar rolls over
        // out-of-range values: hour 24 becomes midnight of the next day.
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleDateTime)) return false;
        final SimpleDateTime other = (SimpleDateTime) o;

        if (year != other.year) return false;
        if (month != other.month) return false;
        if (day != other.day) return false;
        if (hour != other.hour) return false;
        if (minute != other.minute) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the five fields by multiplying the running value by 31 before adding each one.
        int result = year;
        result = 31 * result + month;
        result = 31 * result + day;
        result = 31 * result + hour;
        result = 31 * result + minute;
        return result;
    }

    @Override
    public String toString() {
        return "SimpleDateTime(year=" + year + ", month=" + month + ", day=" + day + ", hour=" + hour + ", minute=" + minute + ")";
    }
}
