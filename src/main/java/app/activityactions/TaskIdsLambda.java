package app.activityactions;

import com.obvovo.paralleus.ActivityParalleus;

import app.model.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects the ids of the given tasks and deletes those tasks.
 */
public final class TaskIdsLambda extends d3.d_2 implements c3.b_2 {
    public final ActivityParalleus activity;
    public final c3.a_2<u2.d_2> onSuccess;
    
    public TaskIdsLambda(ActivityParalleus activity, c3.a_2<u2.d_2> onSuccess) {
        super(1);
        this.activity = activity;
        this.onSuccess = onSuccess;
    }
    
    @Override
    public Object f(Object value) {
        // value must be a List of Task, or the cast throws.
        final List<Task> tasks = (List<Task>) value;
        final ArrayList<Long> idList = new ArrayList<Long>(v2.d_2.w(
                tasks, 10
        ));
        
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            Task task = it.next();
            idList.add(task.id);
        }
        
        // An empty list still reaches deleteSelectedTasks with no ids. onSuccess runs only when
        // SuccessLambda is invoked.
        activity.deleteSelectedTasks(idList, new SuccessLambda(onSuccess));
        return u2.d_2.a;
    }
}
