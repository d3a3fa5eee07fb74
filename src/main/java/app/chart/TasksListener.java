package app.chart;

import java.util.List;

import app.model.Task;

public final class TasksListener extends d3.d_2 implements c3.b_2 {
  public final ChartFragment fragment;

  public TasksListener(ChartFragment fragment) {
    super(1);

    this.fragment = fragment;
  }

  @Override
  public Object f(Object o) {
    final List<Task> t = (List<Task>) o;
    a2.e_2.d(t, "tasks");

    // Alarms are fetched only when tasks exist and a date is set; otherwise AlarmsUpdateAction
    // never runs.
    if (!t.isEmpty() && fragment.selectedDate != null) {
      //Get alarms to attach them to the tasks
      fragment.getActivityParalleus().getAllAlarms(new AlarmsUpdateAction(t, fragment));
    }

    return u2.d_2.a;
  }
}
