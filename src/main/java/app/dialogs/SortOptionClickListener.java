/*
 * Applies one of four task sort orders when an option in the sort dialog is clicked and then
 * dismisses that dialog. The constructor's kind picks the order: 0 sorts by start ascending, 1 by
 * start descending, 2 by end ascending, and any other value by end descending.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.View;

import app.model.TaskSortOrder;

import kotlin.jvm.internal.Intrinsics;

public final class SortOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final TasksOneDayFragment owner;
    public final AlertDialog dialog;

    public SortOptionClickListener(TasksOneDayFragment owner, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Each branch sets the order on the owner before dismissing, so the fragment already holds
        // the new order when the dialog closes.
        switch (kind) {
            case 0:
                TasksOneDayFragment owner = this.owner;
                AlertDialog dialog = this.dialog;
                int i = TasksOneDayFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.setSortType(TaskSortOrder.DATE_START_ASC);
                dialog.dismiss();
                break;
            case 1:
                owner = this.owner;
                dialog = this.dialog;
                i = TasksOneDayFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.setSortType(TaskSortOrder.DATE_START_DESC);
                dialog.dismiss();
                break;
            case 2:
                owner = this.owner;
                dialog = this.dialog;
                i = TasksOneDayFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.setSortType(TaskSortOrder.DATE_END_ASC);
                dialog.dismiss();
                break;
            // Values outside 0 to 2, including negative ones, land here; as the last branch it
            // needs no break.
            default:
                owner = this.owner;
                dialog = this.dialog;
                i = TasksOneDayFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.setSortType(TaskSortOrder.DATE_END_DESC);
                dialog.dismiss();
        }
    }
}
