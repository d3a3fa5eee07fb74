/*
 * Compares two ChartMiniTasks entries by date, so sorting with it puts earlier day starts before
 * later ones.
 */
package ui.days;

import app.model.ChartMiniTasks;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ChartDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((ChartMiniTasks) a).getDate(), ((ChartMiniTasks) b).getDate());
    }
}
