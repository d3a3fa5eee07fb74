/*
 * Receives the tasks loaded for one day, collects their ids, and asks the activity to delete them.
 * CalendarRefreshCallback redraws the calendar afterwards.
 */
package app.calendar;

import com.obvovo.paralleus.ActivityParalleus;

import java.util.ArrayList;
import java.util.List;

import app.model.Task;

import kotlin.collections.CollectionsKt;
import functional.UnaryFunction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/** Deleting all tasks for the chart that was clicked. */
public final class TasksLoadedCallback extends Lambda implements UnaryFunction {
    public final CalendarFragment fragment;

    public TasksLoadedCallback(final CalendarFragment fragment) {
        super(1);

        this.fragment = fragment;
    }

    @Override
    public Object apply(Object obj) {
        List<Task> tasks = (List<Task>) obj;
        Intrinsics.checkNotNullParameter(tasks, "tasks");

        final CalendarFragment fragment = this.fragment;
        final ActivityParalleus paralleus = fragment.getActivityParalleus();

        ArrayList<Long> taskIds
                = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tasks, 10));
        for (Task task : tasks) {
            taskIds.add(Long.valueOf(task.id));
        }

        // An empty task list still reaches this call, with an empty id list.
        paralleus.deleteSelectedTasks(taskIds,
                new CalendarRefreshCallback(fragment));

        return Unit.INSTANCE;
    }

}
