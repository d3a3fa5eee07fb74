/*
 * Receives the tasks loaded for the chart's day. When there are any and a date is selected, it
 * requests all alarms with an AlarmsUpdateAction, which finishes the chart.
 */
package app.chart;

import java.util.List;

import app.model.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TasksListener extends Lambda implements Function1 {
  public final ChartFragment fragment;

  public TasksListener(ChartFragment fragment) {
    super(1);

    this.fragment = fragment;
  }

  @Override
  public Object invoke(Object o) {
    final List<Task> t = (List<Task>) o;
    Intrinsics.checkNotNullParameter(t, "tasks");

    // With an empty list, or with no selected date, no alarms are requested and the chart is not
    // updated.
    if (!t.isEmpty() && fragment.selectedDate != null) {
      //Get alarms to attach them to the tasks
      fragment.getActivityParalleus().getAllAlarms(new AlarmsUpdateAction(t, fragment));
    }

    return Unit.INSTANCE;
  }
}
