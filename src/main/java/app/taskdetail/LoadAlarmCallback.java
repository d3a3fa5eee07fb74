/*
 * Fills the task detail screen once the alarm list has loaded. It first finds the alarm that
 * belongs to the given task. For a new task it then sets default start and end times, and for an
 * existing task it shows the stored text, times and alarm. Last, it sets up the color picker and
 * makes the scroll view visible. Along the way it writes the fragment's initialAlarm,
 * updatedAlarm, task dates and savedTask, and it needs the fragment's views bound first.
 */
package app.taskdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Alarm;
import app.model.Task;
import app.model.TaskColor;

import com.obvovo.paralleus.customviews.ColorPickerItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LoadAlarmCallback extends Lambda implements Function1 {
    public final TaskDetailFragment owner;
    public final Task task;

    @Override
    public final Object invoke(Object _alarms) {
        List alarms = (List) _alarms;
        Intrinsics.checkNotNullParameter(alarms, "alarms");
        TaskDetailFragment owner = this.owner;
        Task task = this.task;
        int ignored = TaskDetailFragment.placeholderZero;
        Objects.requireNonNull(owner);
        Iterator iterator = alarms.iterator();

        // Take the alarm of this task and keep an editable copy of it
        while(iterator.hasNext()) {
            Alarm alarm = (Alarm)iterator.next();
            long taskId = alarm.taskId;
            // The break means only the first matching alarm is used; if none match, initialAlarm
            // and updatedAlarm keep whatever values they already had.
            if (taskId == task.id) {
                owner.initialAlarm = alarm;
                int alarmId = alarm.id;
                long time = alarm.time;
                String text = alarm.text;
                TaskColor color = alarm.color;
                boolean shown = alarm.isShown;
                Intrinsics.checkNotNullParameter(text, "text");
                Intrinsics.checkNotNullParameter(color, "color");
                // updatedAlarm is a separate Alarm object built from the same fields, so changes
                // made to it later do not touch the initialAlarm object.
                owner.updatedAlarm = new Alarm(alarmId, taskId, time, text, color, shown);
                break;
            }
        }

        if (task.id == (long)-1) {
            // New task: start at the next full hour and last one hour
            Calendar cal = Calendar.getInstance();
            long now = Calendar.getInstance().getTimeInMillis();
            Bundle arguments = owner.getArguments();
            // Uses the CREATION_DATE argument when there is one, otherwise the current time. For
            // example, 10:25:40 becomes 10:00:00 after the next three lines and 11:00 after adding
            // an hour, giving a start of 11:00 and an end of 12:00.
            cal.setTimeInMillis(arguments != null ? arguments.getLong("CREATION_DATE", now) : now);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // Adding an hour rolls over into the next day, so a creation time of 23:40 gives a
            // start of 00:00 on the following day.
            cal.add(Calendar.HOUR_OF_DAY, 1);

            owner.setStartDateText(owner.formatTime(cal.getTimeInMillis()));
            owner.task.startDate = cal.getTimeInMillis();
            cal.add(Calendar.HOUR_OF_DAY, 1);
            owner.setEndDateText(owner.formatTime(cal.getTimeInMillis()));
            owner.task.endDate = cal.getTimeInMillis();
            // savedTask is taken from Task.copy only after both default dates are written to
            // owner.task.
            owner.savedTask = Task.copy(owner.task, null, null, 0L, 0L, 0L, 0, false, false, 0L, 511);
        } else {
            EditText taskText = owner.taskText;
            if (taskText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("taskText");
                throw null;
            }

            // An existing task's text and times come from the task passed into this callback, not
            // from owner.task.
            taskText.setText(task.text);
            owner.setStartDateText(owner.formatTime(task.startDate));
            owner.setEndDateText(owner.formatTime(task.endDate));
            Alarm initialAlarm = owner.initialAlarm;
            // A task with no matching alarm has its signal text set to null.
            if (initialAlarm != null) {
                owner.setSignalText(owner.formatTime(initialAlarm.time));
            } else {
                owner.setSignalText(null);
            }
        }

        TaskColor color = this.task.color;
        ColorPickerItemView colorPickerItem = this.owner.colorPickerItem;
        if (colorPickerItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorPickerItem");
            throw null;
        } else {
            colorPickerItem.setColor(color);
            // The adapter gets the task's color and a ColorSelectedCallback, which handles later
            // picks.
            TaskDetailFragment.ColorPickerAdapter colorPickerAdapter = new TaskDetailFragment.ColorPickerAdapter(color, new ColorSelectedCallback(this.owner));
            RecyclerView colorPicker = this.owner.colorPicker;
            if (colorPicker == null) {
                Intrinsics.throwUninitializedPropertyAccessException("colorPicker");
                throw null;
            } else {
                colorPicker.setAdapter(colorPickerAdapter);
                View scrollView = this.owner.scrollView;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                } else {
                    // Visibility 0 is VISIBLE; the scroll view is shown only at the end, after
                    // every field above has been filled.
                    scrollView.setVisibility(0);
                    return Unit.INSTANCE;
                }
            }
        }
    }

    public LoadAlarmCallback(TaskDetailFragment owner, Task task) {
        super(1);
        this.owner = owner;
        this.task = task;
    }
}
