package app.activityactions;

import com.obvovo.paralleus.ActivityParalleus;
import data.Task;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import app.reminder.ReminderUtilsKt;

@DebugMetadata(c = "com.obvovo.paralleus.ActivityParalleus$getAllTasks$1", f = "ActivityParalleus.kt", l = {}, m = "invokeSuspend")
public final class GetAllTasksSuspendLambda extends SuspendLambda implements Function1 {
    public final ActivityParalleus activity;

    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return new GetAllTasksSuspendLambda(activity, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ReminderUtilsKt.throwOnFailure(o);
        Iterable done = ActivityParalleus.getTasksRepository(activity).database.taskDao().getDone();
        // Presized to the source's size when it is a Collection, otherwise to 10. An empty result
        // gives an empty list, never null.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(done, 10));
        for (Task entity : (Iterable<Task>) done) {
            arrayList.add(ReminderUtilsKt.toLabel(entity));
        }
        return arrayList;
    }

    public GetAllTasksSuspendLambda(ActivityParalleus activity, Continuation<? super GetAllTasksSuspendLambda> continuation) {
        super(1, (Continuation) continuation);
        this.activity = activity;
    }
}
