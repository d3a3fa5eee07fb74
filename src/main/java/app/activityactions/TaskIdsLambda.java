/*
 * Takes the task list that getTasksForChart delivers and maps it to task ids in list order. It
 * hands those ids to deleteSelectedTasks, wrapped with a SuccessLambda so that onSuccess runs from
 * the deletion callback. An empty list still leads to a call with no ids.
 */
package app.activityactions;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.obvovo.paralleus.ActivityParalleus;

import app.model.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects the ids of the given tasks and deletes those tasks.
 */
public final class TaskIdsLambda extends Lambda implements Function1 {
    public final ActivityParalleus activity;
    public final Function0<Unit> onSuccess;
    
    public TaskIdsLambda(ActivityParalleus activity, Function0<Unit> onSuccess) {
        super(1);
        this.activity = activity;
        this.onSuccess = onSuccess;
    }
    
    @Override
    public Object invoke(Object value) {
        final List<Task> tasks = (List<Task>) value;
        // collectionSizeOrDefault gives the list's size, because a List is a Collection, so idList
        // is sized to hold every id without growing.
        final ArrayList<Long> idList = new ArrayList<Long>(CollectionsKt.collectionSizeOrDefault(
                tasks, 10
        ));
        
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task task = it.next();
            idList.add(task.id);
        }
        
        activity.deleteSelectedTasks(idList, new SuccessLambda(onSuccess));
        return Unit.INSTANCE;
    }
}
