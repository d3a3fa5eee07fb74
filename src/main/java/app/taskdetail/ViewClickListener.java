/*
 * One View.OnClickListener class drives the task detail screen's buttons, and index chooses the
 * action. Index 0 asks for confirmation before deleting the task, 1 hides the color picker overlay
 * and 2 opens it after moving focus and hiding the keyboard. Index 3 clears the alarm, 4 goes
 * back, 5 hides the date-time layout, 6 moves the calendar to the previous month and any other
 * index to the next month. Each case works on the owner fragment's fields and throws if the view
 * it needs is not bound.
 */
package app.taskdetail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import app.activityactions.AlarmDialogClickListener;

import com.obvovo.paralleus.R;
import com.obvovo.paralleus.customviews.calendar.CalendarView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {
    // Selects which view's click this listener handles
    public final int index;
    public final TaskDetailFragment owner;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                TaskDetailFragment owner = this.owner;
                int ignored = TaskDetailFragment.placeholderZero;
                // Nothing is deleted here: the dialog's Yes button gets DialogClickHandler kind 2,
                // which runs the deletion, and No gets the shared
                // AlarmDialogClickListener.reminderListener.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                (
                        new AlertDialog.Builder(owner.getActivityParalleus())
                                .setMessage(R.string.delete_alert)
                                .setPositiveButton(
                                        R.string.yes,
                                        (
                                                new DialogClickHandler(
                                                        owner,
                                                        2
                                                )
                                        )
                                )
                                .setNegativeButton(
                                        R.string.no,
                                        AlarmDialogClickListener.reminderListener
                                )
                )
                        .show();
                return;
            }
            // Closes the overlay without choosing a color; ColorSelectedCallback closes it in the
            // same way after a pick.
            case 1: {
                TaskDetailFragment owner = this.owner;
                int ignored = TaskDetailFragment.placeholderZero;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                View colorPickerBackground = owner.colorPickerBackground;
                if (colorPickerBackground == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("colorPickerBackground");
                    throw null;
                } else {
                    // Visibility 4 is INVISIBLE, so the overlay keeps its layout space while
                    // hidden.
                    colorPickerBackground.setVisibility(4);
                    return;
                }
            }
            case 2: {
                TaskDetailFragment owner = this.owner;
                int ignored = TaskDetailFragment.placeholderZero;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                EditText taskText = owner.taskText;
                if (taskText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("taskText");
                    throw null;
                }
                // Focus moves from the text field to the color item before the keyboard is hidden,
                // so the field gives up focus before the overlay appears.
                taskText.clearFocus();
                View colorPickerItem = owner.colorPickerItem;
                if (colorPickerItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("colorPickerItem");
                    throw null;
                }
                colorPickerItem.requestFocus();
                owner.getActivityParalleus().hideKeyboard();
                View colorPickerBackground = owner.colorPickerBackground;
                if (colorPickerBackground == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("colorPickerBackground");
                    throw null;
                }
                // Visibility 0 is VISIBLE, which shows the color picker overlay.
                colorPickerBackground.setVisibility(0);
                return;
            }
            case 3: {
                TaskDetailFragment owner = this.owner;
                int ignored = TaskDetailFragment.placeholderZero;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Clears the alarm in the fragment's state, blanks the signal text and refreshes
                // the save button; updatedAlarm is left as it was.
                owner.initialAlarm = null;
                owner.setSignalText((String)null);
                owner.updateSaveButton();
                return;
            }
            case 4: {
                TaskDetailFragment owner = this.owner;
                int ignored = TaskDetailFragment.placeholderZero;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Going back is left entirely to the fragment's onBack.
                owner.onBack();
                return;
            }
            case 5: {
                TaskDetailFragment owner = this.owner;
                int ignored = TaskDetailFragment.placeholderZero;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                View dateTimeLayout = owner.dateTimeLayout;
                if (dateTimeLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateTimeLayout");
                    throw null;
                } else {
                    // Visibility 8 is GONE, so the date-time layout also gives up its space.
                    dateTimeLayout.setVisibility(8);
                    return;
                }
            }
            case 6: {
                TaskDetailFragment owner = this.owner;
                int ignored = TaskDetailFragment.placeholderZero;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                CalendarView calendarView = owner.calendarView;
                if (calendarView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calendarView");
                    throw null;
                } else {
                    // Month paging is left to the calendar view itself.
                    calendarView.goToPreviousMonth();
                    return;
                }
            }
            // Index 7 and any larger value land here and move the calendar forward one month.
            default: {
                TaskDetailFragment owner = this.owner;
                int ignored = TaskDetailFragment.placeholderZero;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                CalendarView calendarView = owner.calendarView;
                if (calendarView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calendarView");
                    throw null;
                } else {
                    calendarView.goToNextMonth();
                }
            }
        }
    }

    /**
     * index picks the case in onClick; values above 6 all act as next month.
     */
    public ViewClickListener(TaskDetailFragment owner, int index) {
        super();
        this.index = index;
        switch (index) {
        }
        this.owner = owner;
    }
}
