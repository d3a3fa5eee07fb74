/*
 * Saves a task model to the task table and returns the row's id as a Long. It inserts the task
 * when it has no stored id and updates the row otherwise. The body turns the TaskColor enum into
 * its ordinal as an int column value, then copies the text, start and end dates, priority, and
 * done and deleted flags into a new TaskEntity. As with the other suspend wrappers, invoke binds a
 * fresh copy to the continuation and runs invokeSuspend directly, so the DAO call finishes before
 * invoke returns.
 */
package app.activityactions;

import app.db.TaskEntity;
import kotlin.ResultKt;
import com.obvovo.paralleus.ActivityParalleus;
import app.data.alarm.DatabaseHolder;
import app.data.alarm.TaskDao;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import app.model.Task;
import app.model.TaskColor;
import app.reminder.ReminderUtilsKt;

@DebugMetadata(c = "com.obvovo.paralleus.ActivityParalleus$saveTask$1", f = "ActivityParalleus.kt", l = {}, m = "invokeSuspend")
public final class SaveTaskSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
    public final ActivityParalleus activity;
    // The model to save; its id field decides between insert and update.
    public final Task task;

    @Override
    public Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        return new SaveTaskSuspendLambda(activity, task, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        DatabaseHolder repository = this.activity.getTasksRepository();
        Task task = this.task;
        long id = task.id;
        // Starting value for the update branch. Its switch has no assignment for ordinal 16, which
        // therefore keeps this 16, the same number the insert branch gives that ordinal.
        int colorIndex = 16;
        TaskDao taskDao = repository.database.taskDao();
        long savedId;
        // An id of -1 marks a task that has not been stored yet.
        if (id == -1L) {
            String name = task.text;
            TaskColor color = task.color;
            int newColorIndex;
            // Every case maps an ordinal to the same number, so the stored color is the enum's
            // position; for example, the constant at position 5 is saved as 5. Reordering
            // TaskColor constants changes what existing rows mean, and an ordinal above 19 throws
            // NoWhenBranchMatchedException.
            switch (color.ordinal()) {
                case 0:
                    newColorIndex = 0;
                    break;
                case 1:
                    newColorIndex = 1;
                    break;
                case 2:
                    newColorIndex = 2;
                    break;
                case 3:
                    newColorIndex = 3;
                    break;
                case 4:
                    newColorIndex = 4;
                    break;
                case 5:
                    newColorIndex = 5;
                    break;
                case 6:
                    newColorIndex = 6;
                    break;
                case 7:
                    newColorIndex = 7;
                    break;
                case 8:
                    newColorIndex = 8;
                    break;
                case 9:
                    newColorIndex = 9;
                    break;
                case 10:
                    newColorIndex = 10;
                    break;
                case 11:
                    newColorIndex = 11;
                    break;
                case 12:
                    newColorIndex = 12;
                    break;
                case 13:
                    newColorIndex = 13;
                    break;
                case 14:
                    newColorIndex = 14;
                    break;
                case 15:
                    newColorIndex = 15;
                    break;
                case 16:
                    newColorIndex = 16;
                    break;
                case 17:
                    newColorIndex = 17;
                    break;
                case 18:
                    newColorIndex = 18;
                    break;
                case 19:
                    newColorIndex = 19;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            long startTime = task.startDate;
            long endTime = task.endDate;
            int priority = task.priority;
            boolean completed = task.isDone;
            boolean isDeleted = task.isDeleted;
            // The entity is built with 0L as its id. The value insert returns becomes the result,
            // so a task saved with id -1 comes back carrying the id the DAO reports.
            savedId = taskDao.insert(new TaskEntity(name, newColorIndex, startTime, endTime, priority, completed, isDeleted, 0L));
        } else {
            String name = task.text;
            TaskColor color = task.color;
            // Same ordinal-to-int mapping as the insert branch, with ordinal 16 taken from the
            // starting value.
            switch (color.ordinal()) {
                case 0:
                    colorIndex = 0;
                    break;
                case 1:
                    colorIndex = 1;
                    break;
                case 2:
                    colorIndex = 2;
                    break;
                case 3:
                    colorIndex = 3;
                    break;
                case 4:
                    colorIndex = 4;
                    break;
                case 5:
                    colorIndex = 5;
                    break;
                case 6:
                    colorIndex = 6;
                    break;
                case 7:
                    colorIndex = 7;
                    break;
                case 8:
                    colorIndex = 8;
                    break;
                case 9:
                    colorIndex = 9;
                    break;
                case 10:
                    colorIndex = 10;
                    break;
                case 11:
                    colorIndex = 11;
                    break;
                case 12:
                    colorIndex = 12;
                    break;
                case 13:
                    colorIndex = 13;
                    break;
                case 14:
                    colorIndex = 14;
                    break;
                case 15:
                    colorIndex = 15;
                    break;
                case 16:
                    break;
                case 17:
                    colorIndex = 17;
                    break;
                case 18:
                    colorIndex = 18;
                    break;
                case 19:
                    colorIndex = 19;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            long startTime = task.startDate;
            long endTime = task.endDate;
            int priority = task.priority;
            boolean completed = task.isDone;
            boolean isDeleted = task.isDeleted;
            long taskId = task.id;
            // Every column is overwritten from the task, including completed and isDeleted.
            taskDao.update(new TaskEntity(name, colorIndex, startTime, endTime, priority, completed, isDeleted, taskId));
            // Nothing from update is used, so the result is the id the task already had, whether
            // or not a row with that id exists.
            savedId = task.id;
        }
        // Boxed as a Long because invokeSuspend returns Object.
        return new Long(savedId);
    }

    public SaveTaskSuspendLambda(ActivityParalleus activity, Task task, Continuation<? super SaveTaskSuspendLambda> continuation) {
        super(1, (Continuation) continuation);
        this.activity = activity;
        this.task = task;
    }
}
