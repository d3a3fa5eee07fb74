/*
 * Loads tasks for a list view and converts each entity with toTaskModel. The DAO query is chosen
 * from two inputs: whether a DateRange is given, and the ordinal of the TaskSortOrder. Without a
 * range the ordinal picks among getActive, getPending, getAll and getAllSorted. With a range it
 * picks among the ending-between, starting-between, date-range and priority-range queries, each
 * given the range's start and end. As with the other suspend wrappers, invoke binds a fresh copy
 * to the continuation and runs invokeSuspend directly.
 */
package app.activityactions;

import kotlin.ResultKt;
import com.obvovo.paralleus.ActivityParalleus;
import app.data.alarm.DatabaseHolder;
import app.db.TaskEntity;
import java.util.ArrayList;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import app.model.DateRange;
import app.model.TaskSortOrder;
import app.reminder.ReminderUtilsKt;

@DebugMetadata(c = "com.obvovo.paralleus.ActivityParalleus$getTasks$1", f = "ActivityParalleus.kt", l = {}, m = "invokeSuspend")
public final class GetTasksSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public final ActivityParalleus activity;
    // Null means no range; then sortType alone decides the query.
    public final DateRange filter;
    // Read by ordinal, so reordering or adding TaskSortOrder constants changes which query runs.
    // An ordinal above 3 ends in NoWhenBranchMatchedException in either branch.
    public final TaskSortOrder sortType;

    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return new GetTasksSuspendLambda(activity, filter, sortType, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        DatabaseHolder repository = activity.getTasksRepository();
        DateRange filter = this.filter;
        TaskSortOrder sortType = this.sortType;
        Iterable startingBetween;
        ArrayList arrayList;
        // Unfiltered branch: ordinal 0 reads getActive, 1 getPending, 2 getAll and 3 getAllSorted,
        // so the same enum selects between differently named queries.
        if (filter == null) {
            int i = sortType.ordinal();
            if (i == 3) {
                startingBetween = repository.database.taskDao().getAllSorted();
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(startingBetween, 10));
                // Each branch repeats the same mapping: presize from the result size or 10,
                // convert every entity, and return the list in query order.
                for (TaskEntity entity : (Iterable<TaskEntity>) startingBetween) {
                    arrayList.add(ReminderUtilsKt.toTaskModel(entity));
                }
                return arrayList;
            } else if (i == 0) {
                startingBetween = repository.database.taskDao().getActive();
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(startingBetween, 10));
                for (TaskEntity entity : (Iterable<TaskEntity>) startingBetween) {
                    arrayList.add(ReminderUtilsKt.toTaskModel(entity));
                }
                return arrayList;
            } else if (i == 1) {
                startingBetween = repository.database.taskDao().getPending();
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(startingBetween, 10));
                for (TaskEntity entity : (Iterable<TaskEntity>) startingBetween) {
                    arrayList.add(ReminderUtilsKt.toTaskModel(entity));
                }
                return arrayList;
            } else if (i == 2) {
                startingBetween = repository.database.taskDao().getAll();
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(startingBetween, 10));
                for (TaskEntity entity : (Iterable<TaskEntity>) startingBetween) {
                    arrayList.add(ReminderUtilsKt.toTaskModel(entity));
                }
                return arrayList;
            } else {
                // Reached only for an ordinal outside 0 to 3.
                throw new NoWhenBranchMatchedException();
            }
        }
        // Filtered branch: the same ordinals map to other queries. For example, ordinal 1 passes
        // filter.start and filter.end to getStartingBetween, and ordinal 0 passes them to
        // getEndingBetween.
        switch (sortType.ordinal()) {
            case 0:
                startingBetween = repository.database.taskDao().getEndingBetween(filter.start, filter.end);
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(startingBetween, 10));
                for (TaskEntity entity : (Iterable<TaskEntity>) startingBetween) {
                    arrayList.add(ReminderUtilsKt.toTaskModel(entity));
                }
                return arrayList;
            case 1:
                startingBetween = repository.database.taskDao().getStartingBetween(filter.start, filter.end);
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(startingBetween, 10));
                for (TaskEntity entity : (Iterable<TaskEntity>) startingBetween) {
                    arrayList.add(ReminderUtilsKt.toTaskModel(entity));
                }
                return arrayList;
            case 2:
                startingBetween = repository.database.taskDao().getByDateRange(filter.start, filter.end);
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(startingBetween, 10));
                for (TaskEntity entity : (Iterable<TaskEntity>) startingBetween) {
                    arrayList.add(ReminderUtilsKt.toTaskModel(entity));
                }
                return arrayList;
            case 3:
                // The range bounds are reused as priority bounds here; whatever values start and
                // end hold go to the query unchanged.
                startingBetween = repository.database.taskDao().getByPriorityRange(filter.start, filter.end);
                arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(startingBetween, 10));
                for (TaskEntity entity : (Iterable<TaskEntity>) startingBetween) {
                    arrayList.add(ReminderUtilsKt.toTaskModel(entity));
                }
                return arrayList;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public GetTasksSuspendLambda(ActivityParalleus activity, DateRange dateRange, TaskSortOrder taskSortOrder, Continuation<? super GetTasksSuspendLambda> continuation) {
        super(1, (Continuation) continuation);
        this.activity = activity;
        this.filter = dateRange;
        this.sortType = taskSortOrder;
    }
}
