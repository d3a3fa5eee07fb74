/*
 * Compares two ChartMiniTasks entries by date with the arguments swapped, so sorting with it puts
 * later day starts first.
 */
package ui.days;

import app.model.ChartMiniTasks;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ChartDateDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((ChartMiniTasks) b).getDate(), ((ChartMiniTasks) a).getDate());
    }
}
