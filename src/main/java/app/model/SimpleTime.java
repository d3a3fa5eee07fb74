/*
 * Splits a count of minutes into hour and minute and formats the result as 24-hour or 12-hour
 * text; equality and hash use only the minute count.
 */
package app.model;

public final class SimpleTime {

    public final int minutes;
    public final int hour;
    public final int minute;

    public SimpleTime(final int minutes) {
        this.minutes = minutes;
        // For example, 605 minutes gives hour 10 and minute 5, and 1440 gives hour 24.
        this.hour = minutes / 60;
        this.minute = minutes % 60;
    }

    public String formatTime(final boolean is24) {
        String dateTime;
        final String strMinutes = minute > 9 ? minute + "" : "0" + minute;

        if (is24) {
            // Any time in hour 24 prints as 23:59 or 11:59 PM. In 12-hour form hour 0 prints as 12
            // AM, 12 as 12 PM and 13 as 1 PM. Hours are not padded, so 545 prints as 9:05.
            dateTime = hour == 24 ? "23:59" : (hour + ":" + strMinutes);
        } else {
            //convert to pm/am time
            dateTime = (hour == 24) ? ("11:59 PM") : ((hour > 12) ? ((hour - 12) + ":"
                + strMinutes + " PM") : ((hour == 12)
                ? (12 + ":" + strMinutes + " PM") : ((hour != 0) ? ((hour + ":")
                    + strMinutes + " AM") : (12 + ":" + strMinutes + " AM"))));
        }

        return dateTime;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleTime)) return false;

        return minutes == ((SimpleTime) o).minutes;
    }

    @Override
    public int hashCode() {
        return minutes;
    }

    @Override
    public String toString() {
        return "SimpleTime(minutes=" + minutes + ')';
    }

}
