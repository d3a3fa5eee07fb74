/*
 * Turns on the adapter's multiple-selection mode and toggles the long-pressed row's selection. The
 * fragment's toolbar then reacts through the selection count that toggleSelection reports.
 */
package app.dialogs;

import android.view.View;

public final class TaskLongClickListener implements View.OnLongClickListener {
  @Override
  public final boolean onLongClick(View v) {
    {
      TasksOneDayFragment.TasksAdapter tasksAdapter = this.adapter;
      final TasksOneDayFragment.TasksAdapter.TaskViewHolder taskViewHolder = this.holder;

      if (!tasksAdapter.multiSelectMode) {
        tasksAdapter.multiSelectMode = true;
      }
      taskViewHolder.toggleSelection();
      // Returning true consumes the long press, so the row's ordinary click listener doesn't also
      // fire.
      return true;
    }
  }

  public TaskLongClickListener(TasksOneDayFragment.TasksAdapter adapter, TasksOneDayFragment.TasksAdapter.TaskViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }
  public final TasksOneDayFragment.TasksAdapter adapter;
  public final TasksOneDayFragment.TasksAdapter.TaskViewHolder holder;
}
