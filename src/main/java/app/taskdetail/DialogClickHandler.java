/*
 * One OnClickListener class serves four dialog buttons, and kind chooses among them. Kind 0 hands
 * the click to TaskDetailFragment.onDialogCancel and kind 1 saves the task. Kind 2 deletes the
 * task through the activity and then runs RefreshCallback. Any other kind deletes the tasks
 * selected in a TasksOneDayFragment's adapter. target holds the fragment the chosen action works
 * on, so kind and the type of target must agree.
 */
package app.taskdetail;

import android.content.DialogInterface;

import app.activityactions.DeleteTaskSuspendLambda;
import app.activityactions.UiThreadUnitLambda;
import app.dialogs.RefreshTasksCallback;
import app.dialogs.TasksOneDayFragment;

import com.obvovo.paralleus.ActivityParalleus;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    // Selects which dialog action this handler performs
    public final int kind;
    /**
     * Typed as Object because it holds either fragment type; each case casts it to the type that
     * case expects, so a mismatch fails with ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                TaskDetailFragment.onDialogCancel((TaskDetailFragment) target, dialogInterface, which);
                return;
            }
            case 1: {
                TaskDetailFragment this$0 = (TaskDetailFragment) target;
                int ignored = TaskDetailFragment.placeholderZero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.saveTask();
                return;
            }
            case 2: {
                TaskDetailFragment this$0 = (TaskDetailFragment) target;
                int ignored = TaskDetailFragment.placeholderZero;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ActivityParalleus activityParalleus = this$0.getActivityParalleus();
                long taskId = this$0.getTaskId();
                RefreshCallback refreshCallback = new RefreshCallback(this$0);
                // The task id is read when the button is clicked. DeleteTaskSuspendLambda removes
                // that task, and RefreshCallback then receives the Unit result through
                // UiThreadUnitLambda.
                activityParalleus.runAsync(
                        new DeleteTaskSuspendLambda(
                                activityParalleus,
                                taskId,
                                null
                        ),
                        new UiThreadUnitLambda(
                                activityParalleus, refreshCallback
                        ),
                        null
                );
                return;
            }
            default: {
                TasksOneDayFragment this$0 = (TasksOneDayFragment) target;
                int ignored = TasksOneDayFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Passes the adapter's selectedIds as they are at click time, with a
                // RefreshTasksCallback for the same fragment.
                this$0.getActivityParalleus().deleteSelectedTasks(
                        this$0.adapter.selectedIds, new RefreshTasksCallback(this$0)
                );
            }
        }
    }

    /**
     * Only kinds 0 to 2 suit a TaskDetailFragment target; any other value reaches the default case
     * and fails its cast.
     */
    public DialogClickHandler(TaskDetailFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 3, so the click always takes the default case.
     */
    public DialogClickHandler(TasksOneDayFragment target) {
        this.kind = 3;
        this.target = target;
    }
}
