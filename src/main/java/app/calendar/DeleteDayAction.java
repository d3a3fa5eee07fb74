/*
 * Asks whether to delete every task of the selected day. invoke shows a yes/no dialog, and only
 * the yes button goes on, handing the chart and the fragment to DeleteDayConfirmListener; no
 * closes the dialog without action.
 */
package app.calendar;

import android.app.AlertDialog;

import app.activityactions.AlarmDialogClickListener;
import app.model.ChartMini;

import com.obvovo.paralleus.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Handles "delete" click: asks, then deletes every task of the chart's day. */
public final class DeleteDayAction extends Lambda<Unit> implements Function0<Unit> {
    public final CalendarFragment fragment;
    public final ChartMini selection;

    public DeleteDayAction(final CalendarFragment fragment, final ChartMini selection) {
        // Kotlin's Lambda takes the arity, and 0 matches Function0.
        super(0);
        this.fragment = fragment;
        this.selection = selection;
    }

    @Override
    public Unit invoke() {
        new AlertDialog.Builder(fragment.getActivityParalleus())
                .setTitle(R.string.deleteAllTasksInDayAlertTitle)
                .setMessage(R.string.deleteAllTasksInDayAlertMsg)
                .setPositiveButton(R.string.yes, new DeleteDayConfirmListener(selection, fragment))
                .setNegativeButton(R.string.no, AlarmDialogClickListener.noOpListener)
                .show();
        // Returns at once; deleting waits for the yes click.
        return Unit.INSTANCE;
    }
}
