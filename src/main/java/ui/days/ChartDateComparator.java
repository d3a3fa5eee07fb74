package ui.days;

import app.model.ChartMiniTasks;

import java.util.Comparator;

/**
 * The raw Comparator casts both arguments, so it must only be given ChartMiniTasks. It passes a's
 * date first.
 */
public final class ChartDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return v2.c_2.c(((ChartMiniTasks) a).getDate(), ((ChartMiniTasks) b).getDate());
    }
}
