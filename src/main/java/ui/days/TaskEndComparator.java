/*
 * Compares two tasks by endDate, so sorting with it lists tasks that finish earlier first.
 */
package ui.days;

import app.model.Task;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TaskEndComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((Task) a).endDate, ((Task) b).endDate);
    }
}
