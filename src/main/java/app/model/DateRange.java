package app.model;

/**
 * From start to end, both epoch milliseconds and both included (SimpleDate.getDayRange gives the
 * first and the last millisecond of a day).
 */
public final class DateRange {
    public final long start;
    public final long end;

    public DateRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
