/*
 * Takes the alarms loaded after a day's tasks arrive and copies each alarm's time onto the
 * matching task's signalTime. It then swaps that task list into the fragment's adapter and
 * dispatches a DiffUtil result, so only rows that changed are rebound. The fragment's loadTasks
 * success handler creates it with the freshly loaded tasks.
 */
package app.dialogs;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.model.Alarm;
import app.model.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AlarmsLoadedCallback extends Lambda<Unit> implements Function1<List<? extends Alarm>, Unit> {
  @Override
  public final Unit invoke(List<? extends Alarm> alarms) {
    // Copy each alarm's time onto the first task it belongs to
    for (Alarm alarm : alarms) {
      // Linear search that stops at the first task with the alarm's taskId. An alarm that matches
      // no task is ignored, and a task with no alarm keeps its current signalTime.
      Iterator<Task> iterator = this.tasks.iterator();
      Task target = null;
      while (iterator.hasNext()) {
        Task task = iterator.next();
        if (task.id == alarm.taskId) {
          target = task;
          break;
        }
      }
      if (target != null) {
        target.signalTime = alarm.time;
      }
    }

    // The diff must be computed before the adapter's list is cleared below. The callback reads
    // that same list object as the old list, so clearing it first would make the diff compare
    // against an empty list.
    DiffUtil.DiffResult result = DiffUtil.calculateDiff(new TasksOneDayFragment.TaskDiffCallback(this.fragment.adapter.tasks, this.tasks));
    TasksOneDayFragment.TasksAdapter adapterUpdate = this.fragment.adapter;
    List<Task> newTasks = this.tasks;
    Objects.requireNonNull(adapterUpdate);
    adapterUpdate.tasks.clear();
    adapterUpdate.tasks.addAll(newTasks);
    // Reports the new list size. In the fragment this handler shows the sort icon only when there
    // are two or more tasks.
    adapterUpdate.onSelectionCountChanged.invoke(adapterUpdate.tasks.size());
    result.dispatchUpdatesTo(this.fragment.adapter);
    return Unit.INSTANCE;
  }

  public AlarmsLoadedCallback(List<Task> tasks, TasksOneDayFragment fragment) {
    super(1);
    this.tasks = tasks;
    this.fragment = fragment;
  }
  public final List<Task> tasks;
  public final TasksOneDayFragment fragment;
}
