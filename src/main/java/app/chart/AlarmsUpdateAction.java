package app.chart;

import app.model.Alarm;
import app.model.SimpleDate;
import app.model.Task;

import java.util.List;

public final class AlarmsUpdateAction extends d3.d_2 implements c3.b_2 {
  public final List<Task> tasks;
  public final ChartFragment fragment;

  public AlarmsUpdateAction(List<Task> tasks, ChartFragment fragment) {
    super(1);

    this.tasks = tasks;
    this.fragment = fragment;
  }

  @Override
  public Object f(Object alarms) {
    Task task;
    final List<Alarm> alarmList = (List<Alarm>) alarms;
    a2.e_2.d(alarmList, "alarms");

    //Attach the alarm time to the task it belongs to
    for (final Alarm alarm : alarmList) {
      task = null;
      for (final Task t : tasks) {
        if (t.id == alarm.taskId) {
          task = t;
          break;
        }
      }

      if (task != null) {
        task.signalTime = alarm.time;
      }
    }

    // setTasks runs after the loop so the scheduler sees the attached signal times.
    final SimpleDate selectedDate = fragment.selectedDate;
    a2.e_2.b(selectedDate);
    fragment.scheduler.setTasks(selectedDate, tasks);

    final Float chartScale = fragment.getActivityParalleus().getSettings().getChartScale();
    a2.e_2.b(chartScale);
    fragment.chartView.setChartScale(chartScale);
    fragment.chartView.setIs24HoursFormat(a2.e_2.a(fragment.getActivityParalleus().getSettings().is24HoursFormat(), Boolean.TRUE));
    fragment.chartView.setShowFreeMinutes(a2.e_2.a(fragment.getActivityParalleus().getSettings().getShowFreeMinutes(), Boolean.TRUE));
    fragment.chartView.setShowCollisionMinutes(a2.e_2.a(fragment.getActivityParalleus().getSettings().getShowCollisionMinutes(), Boolean.TRUE));
    fragment.chartView.setShowGrid(a2.e_2.a(fragment.getActivityParalleus().getSettings().getShowGrid(), Boolean.TRUE));
    fragment.chartView.setShowText(a2.e_2.a(fragment.getActivityParalleus().getSettings().getShowText(), Boolean.TRUE));

    // These fields are read only after setTasks has filled them for the selected date.
    fragment.chartView.setFreeMinutes(fragment.scheduler.startEvents);
    fragment.chartView.setCollisionMinutes(fragment.scheduler.endEvents);
    fragment.chartView.setNumberOfLines(fragment.scheduler.currentColumn);
    fragment.chartView.setTasks(fragment.scheduler.blocks);

    fragment.chartView.updateTimeRange();
    //"requestLayout" --> onMeasure --> onLayout --> onDraw
    fragment.chartView.requestLayout();
    //Lay out the blocks once the chart has been laid out
    fragment.chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ChartLayoutListener(fragment));

    return u2.d_2.a;
  }
}
