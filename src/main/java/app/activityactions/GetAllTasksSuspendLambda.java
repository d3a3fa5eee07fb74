/*
 * Loads the tasks returned by the task DAO's getDone query and converts each entity to a task
 * model with toTaskModel. It is wrapped as a suspend function whose invoke binds a fresh copy to
 * the continuation and runs invokeSuspend directly.
 */
package app.activityactions;

import kotlin.ResultKt;
import com.obvovo.paralleus.ActivityParalleus;
import app.db.TaskEntity;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import app.reminder.ReminderUtilsKt;

@DebugMetadata(c = "com.obvovo.paralleus.ActivityParalleus$getAllTasks$1", f = "ActivityParalleus.kt", l = {}, m = "invokeSuspend")
public final class GetAllTasksSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public final ActivityParalleus activity;

    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return new GetAllTasksSuspendLambda(activity, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        Iterable done = activity.getTasksRepository().database.taskDao().getDone();
        // The list is presized from the result's size when it is a collection, otherwise to 10.
        // The mapped list keeps the DAO's order and is empty when the query returns no rows.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(done, 10));
        for (TaskEntity entity : (Iterable<TaskEntity>) done) {
            arrayList.add(ReminderUtilsKt.toTaskModel(entity));
        }
        return arrayList;
    }

    public GetAllTasksSuspendLambda(ActivityParalleus activity, Continuation<? super GetAllTasksSuspendLambda> continuation) {
        super(1, (Continuation) continuation);
        this.activity = activity;
    }
}
