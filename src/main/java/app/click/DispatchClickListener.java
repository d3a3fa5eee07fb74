/*
 * Routes clicks for five kinds of widget through one View.OnClickListener. Each constructor
 * records a kind code plus two untyped references, and onClick casts them back by kind and runs
 * that case's handler. The handlers forward a text button's click, confirm a picked date in the
 * task detail screen, move the checked mark in a color list, open a four-option sort dialog, and
 * either toggle or open a task row. Owner and argument must match the types that kind's
 * constructor accepted, since onClick casts them without checking.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.obvovo.paralleus.R;
import com.obvovo.paralleus.customviews.TextButton48To36;

import app.dialogs.SortOptionClickListener;
import app.dialogs.TasksOneDayFragment;
import app.model.SimpleDateTime;
import app.model.TaskColor;
import app.taskdetail.TaskDetailFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click listener shared by several screens; {@code kind} is set by the constructor used
 * and selects how {@code owner} and {@code argument} are interpreted.
 */
public final class DispatchClickListener implements View.OnClickListener {

    /**
     * 0 is the text button, 1 date confirmation, 2 color pick, 3 sort dialog and 4 task row; it is
     * set once per constructor and read only by onClick.
     */
    public final int kind;

    /**
     * Both fields are typed as Object so one class can hold every pairing; onClick casts owner and
     * argument back using the types the chosen constructor accepted.
     */
    public final Object owner;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TextButton48To36 this$0 = (TextButton48To36) owner;
                Function0 $listener = (Function0) argument;
                int i = TextButton48To36.defaultStyle;
                // These are Kotlin null guards: each throws before any work if its reference is
                // null.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($listener, "$listener");
                // The inner text view's own click runs first, then the caller's callback.
                this$0.textView.performClick();
                $listener.invoke();
                return;
            case 1:
                TaskDetailFragment this$02 = (TaskDetailFragment) owner;
                Function1 $listener2 = (Function1) argument;
                int i2 = TaskDetailFragment.placeholderZero;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter($listener2, "$listener");
                // Only when applySelectedDay returns true is the date handed on and the picker
                // hidden; on false nothing else happens.
                if (this$02.applySelectedDay()) {
                    SimpleDateTime selectedDateTime = this$02.selectedDateTime;
                    if (selectedDateTime == null) {
                        // This mirrors Kotlin lateinit access: reading the field before it was set
                        // throws instead of passing null on.
                        Intrinsics.throwUninitializedPropertyAccessException("selectedDateTime");
                        throw null;
                    }
                    $listener2.invoke(selectedDateTime);
                    View dateTimeLayout = this$02.dateTimeLayout;
                    if (dateTimeLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dateTimeLayout");
                        throw null;
                    }
                    // 8 is View.GONE, so the picker layout stops taking space once a date is
                    // confirmed.
                    dateTimeLayout.setVisibility(8);
                    return;
                }
                return;
            case 2:
                TaskDetailFragment.ColorPickerAdapter this$1 = (TaskDetailFragment.ColorPickerAdapter) owner;
                TaskDetailFragment.ColorPickerAdapter.ColorViewHolder this$2 = (TaskDetailFragment.ColorPickerAdapter.ColorViewHolder) argument;
                int i3 = TaskDetailFragment.ColorPickerAdapter.ColorViewHolder.placeholderX;
                Intrinsics.checkNotNullParameter(this$1, "this$0");
                Intrinsics.checkNotNullParameter(this$2, "this$1");
                // This holds the index of the clicked holder's color, found by searching colors;
                // clicking the color already at selectedPosition changes nothing.
                int previousSelectedPosition = this$1.colors.indexOf(this$2.getColor());
                if (previousSelectedPosition != this$1.selectedPosition) {
                    this$2.getColor().isChecked = true;
                    this$1.colors.get(this$1.selectedPosition).isChecked = false;
                    TaskColor taskColor = this$2.getColor().color;
                    Intrinsics.checkNotNullParameter(taskColor, "<set-?>");
                    this$1.selectedColor = taskColor;
                    // Both rows are redrawn before selectedPosition moves. For example, with
                    // selectedPosition 2 and a click on index 5, rows 2 and 5 refresh,
                    // selectedPosition becomes 5 and onColorSelected gets the new color.
                    this$1.notifyItemChanged(this$1.selectedPosition);
                    this$1.notifyItemChanged(previousSelectedPosition);
                    this$1.selectedPosition = previousSelectedPosition;
                    this$1.onColorSelected.invoke(this$1.selectedColor);
                    return;
                }
                return;
            case 3:
                LayoutInflater $inflater = (LayoutInflater) owner;
                TasksOneDayFragment this$03 = (TasksOneDayFragment) argument;
                int i4 = TasksOneDayFragment.NO_POSITION;
                Intrinsics.checkNotNullParameter($inflater, "$inflater");
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // The layout is inflated without a parent; the AlertDialog gets it through
                // setView.
                View dialogView = $inflater.inflate(R.layout.sort_dialog, null, false);
                AlertDialog dialog = new AlertDialog.Builder(this$03.getActivityParalleus()).setView(dialogView).show();
                // Each option gets the fragment, the shown dialog and a code from 0 to 3, in the
                // order start ascending, start descending, end ascending and end descending,
                // matching the view ids.
                dialogView.findViewById(R.id.date_start_asc).setOnClickListener(new SortOptionClickListener(this$03, dialog, 0));
                dialogView.findViewById(R.id.date_start_desc).setOnClickListener(new SortOptionClickListener(this$03, dialog, 1));
                dialogView.findViewById(R.id.date_end_asc).setOnClickListener(new SortOptionClickListener(this$03, dialog, 2));
                dialogView.findViewById(R.id.date_end_desc).setOnClickListener(new SortOptionClickListener(this$03, dialog, 3));
                return;
            default:
                // This branch is reached by kind 4 and by any other code not matched above.
                TasksOneDayFragment.TasksAdapter this$04 = (TasksOneDayFragment.TasksAdapter) owner;
                TasksOneDayFragment.TasksAdapter.TaskViewHolder this$12 = (TasksOneDayFragment.TasksAdapter.TaskViewHolder) argument;
                int i5 = TasksOneDayFragment.TasksAdapter.TaskViewHolder.VIEW_TYPE_TASK;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter(this$12, "this$1");
                // In multi-select mode a tap toggles the row's selection instead of opening the
                // task through onTaskClick.
                if (this$04.multiSelectMode) {
                    this$12.toggleSelection();
                    return;
                } else {
                    this$04.onTaskClick.invoke(this$12.getTask());
                    return;
                }
        }
    }

    /**
     * Kind 3: the inflater builds the sort dialog for this fragment.
     */
    public DispatchClickListener(LayoutInflater owner2, TasksOneDayFragment argument2) {
        kind = 3;
        owner = owner2;
        argument = argument2;
    }

    public DispatchClickListener(TextButton48To36 owner2, Function0 argument2) {
        kind = 0;
        owner = owner2;
        argument = argument2;
    }

    /** TextButton48To36 passes itself as a View. */
    public DispatchClickListener(View owner2, Function0 argument2) {
        // The view is cast, so passing any other View type throws ClassCastException at
        // construction.
        this((TextButton48To36) owner2, argument2);
    }

    public DispatchClickListener(TaskDetailFragment.ColorPickerAdapter owner2, TaskDetailFragment.ColorPickerAdapter.ColorViewHolder argument2) {
        kind = 2;
        owner = owner2;
        argument = argument2;
    }

    public DispatchClickListener(TaskDetailFragment owner2, Function1 argument2) {
        kind = 1;
        owner = owner2;
        argument = argument2;
    }

    public DispatchClickListener(TasksOneDayFragment.TasksAdapter owner2, TasksOneDayFragment.TasksAdapter.TaskViewHolder argument2) {
        kind = 4;
        owner = owner2;
        argument = argument2;
    }
}
