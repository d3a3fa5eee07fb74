package ui.days;

import app.model.Task;

import java.util.Comparator;

/**
 * Compares Task.endDate values. Both arguments are cast to Task, so mixed lists fail with a
 * ClassCastException.
 */
public final class TaskEndComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return v2.c_2.c(((Task) a).endDate, ((Task) b).endDate);
    }
}
