/*
 * Handles clicks for three controls of the one-day task list, with the constructor's kind choosing
 * the action: 0 passes a back press to the activity, 1 leaves multiple-selection mode, and any
 * other value asks for confirmation before deleting the selected tasks.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.obvovo.paralleus.R;
import app.activityactions.AlarmDialogClickListener;
import app.taskdetail.DialogClickHandler;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener  {
    public final int kind;
    public final TasksOneDayFragment owner;

    public DialogClickListener(TasksOneDayFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v){
        // kind is fixed at construction, so one instance always performs the same action; every
        // value besides 0 and 1 falls to the delete case.
        switch (kind) {
            case 0: {
                TasksOneDayFragment owner = this.owner;
                int i = TasksOneDayFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.getActivityParalleus().handleBackPress();
                break;
            }
            case 1: {
                TasksOneDayFragment owner = this.owner;
                int i = TasksOneDayFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.exitMultipleMode();
                break;
            }
            default: {
                TasksOneDayFragment owner = this.owner;
                int i = TasksOneDayFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Nothing is deleted here: only the Yes button hands off to DialogClickHandler for
                // the owner, while No uses the shared default listener.
                new AlertDialog.Builder(owner.getActivityParalleus())
                        .setMessage(R.string.multiple_delete_alert)
                        .setPositiveButton(R.string.yes, new DialogClickHandler(owner))
                        .setNegativeButton(R.string.no, AlarmDialogClickListener.defaultListener)
                        .show();
                break;
            }
        }

    }

}
