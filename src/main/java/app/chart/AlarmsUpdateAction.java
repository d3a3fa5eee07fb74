/*
 * Callback run with the list of all alarms. It stamps each alarm's time onto the task with the
 * same id, passes the tasks to the fragment's TimelineBuilder for the selected date, and copies
 * the chart settings and the builder's fields into the ChartView. It then asks for a new layout
 * and registers a ChartLayoutListener to place the blocks once that layout has happened.
 */
package app.chart;

import app.model.Alarm;
import app.model.SimpleDate;
import app.model.Task;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlarmsUpdateAction extends Lambda implements Function1 {
  public final List<Task> tasks;
  public final ChartFragment fragment;

  public AlarmsUpdateAction(List<Task> tasks, ChartFragment fragment) {
    super(1);

    this.tasks = tasks;
    this.fragment = fragment;
  }

  @Override
  public Object invoke(Object alarms) {
    Task task;
    final List<Alarm> alarmList = (List<Alarm>) alarms;
    Intrinsics.checkNotNullParameter(alarmList, "alarms");

    //Attach the alarm time to the task it belongs to
    for (final Alarm alarm : alarmList) {
      // Linear search by id per alarm: an alarm with no matching task is skipped, and when several
      // alarms share a taskId the last one in the list sets signalTime.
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

    final SimpleDate selectedDate = fragment.selectedDate;
    // Throws if no date is selected; TasksListener only creates this action when selectedDate is
    // set.
    Intrinsics.checkNotNull(selectedDate);
    fragment.scheduler.setTasks(selectedDate, tasks);

    final Float chartScale = fragment.getActivityParalleus().getSettings().getChartScale();
    Intrinsics.checkNotNull(chartScale);
    fragment.chartView.setChartScale(chartScale);
    // The settings return nullable Booleans, and comparing with TRUE turns null into false instead
    // of throwing.
    fragment.chartView.setIs24HoursFormat(Intrinsics.areEqual(fragment.getActivityParalleus().getSettings().is24HoursFormat(), Boolean.TRUE));
    fragment.chartView.setShowFreeMinutes(Intrinsics.areEqual(fragment.getActivityParalleus().getSettings().getShowFreeMinutes(), Boolean.TRUE));
    fragment.chartView.setShowCollisionMinutes(Intrinsics.areEqual(fragment.getActivityParalleus().getSettings().getShowCollisionMinutes(), Boolean.TRUE));
    fragment.chartView.setShowGrid(Intrinsics.areEqual(fragment.getActivityParalleus().getSettings().getShowGrid(), Boolean.TRUE));
    fragment.chartView.setShowText(Intrinsics.areEqual(fragment.getActivityParalleus().getSettings().getShowText(), Boolean.TRUE));

    // These scheduler fields are read only after setTasks has taken this call's tasks.
    fragment.chartView.setFreeMinutes(fragment.scheduler.startEvents);
    fragment.chartView.setCollisionMinutes(fragment.scheduler.endEvents);
    fragment.chartView.setNumberOfLines(fragment.scheduler.currentColumn);
    fragment.chartView.setTasks(fragment.scheduler.blocks);

    fragment.chartView.updateTimeRange();
    //"requestLayout" --> onMeasure --> onLayout --> onDraw
    fragment.chartView.requestLayout();
    //Lay out the blocks once the chart has been laid out
    fragment.chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ChartLayoutListener(fragment));

    return Unit.INSTANCE;
  }
}
