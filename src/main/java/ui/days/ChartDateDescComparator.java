package ui.days;

import app.model.ChartMiniTasks;

import java.util.Comparator;

/**
 * Passes b's date first, the reverse of ChartDateComparator, so the two orders stay mirror images.
 */
public final class ChartDateDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return v2.c_2.c(((ChartMiniTasks) b).getDate(), ((ChartMiniTasks) a).getDate());
    }
}
