/*
 * Reloads the fragment's day list: it leaves multiple selection, then reloads using the sort order
 * stored in the settings.
 */
package app.dialogs;

import app.model.TaskSortOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshTasksCallback extends Lambda<Unit> implements Function1<Unit, Unit> {
  @Override
  public final Unit invoke(Unit it) {
    // Leave multiple selection and reload with the saved sort order
    final TasksOneDayFragment this_ = this.fragment;
    // This runs before the reload, so the selection ids and the toolbar state are reset and don't
    // carry over to the new list.
    this_.exitMultipleMode();
    TaskSortOrder sortType = this_.getActivityParalleus().getSettings().getSortType();
    Intrinsics.checkNotNull(sortType);
    this_.loadTasks(sortType);
    return Unit.INSTANCE;
  }

  public RefreshTasksCallback(TasksOneDayFragment fragment) {
    super(1);
    this.fragment = fragment;
  }
  public final TasksOneDayFragment fragment;
}
