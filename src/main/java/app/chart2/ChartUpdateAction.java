/*
 * Reacts to a loaded list of alarms by refreshing one day's chart. It copies each alarm's time
 * onto the task with the same id, gives the tasks for the fragment's selected date to the
 * fragment's algorithm, then reads the algorithm's results to fill both the mini chart summary and
 * the full chart view. The tasks in items and the algorithm's state are changed in place, so
 * setTasks must run before any algorithm field is read.
 */
package app.chart2;

import android.view.View;

import app.model.Alarm;
import app.model.ChartMini;
import app.model.Task;
import ui.days.MiniChartBinder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

/**
 * Kotlin one-argument function that is invoked with the alarm list; it keeps the day's tasks and
 * the fragment whose views it refreshes.
 */
public final class ChartUpdateAction extends Lambda implements Function1 {
	public final List<Task> items;
	public final HomeFragment fragment;

	@Override
	public Object invoke(Object p1) {
		Intrinsics.checkNotNullParameter(p1, "alarms");
		final List alarms = (List)p1;
		// copy the time of every alarm onto the task it belongs to
		final Iterator iterator = alarms.iterator();
		while(iterator.hasNext()){
			final Alarm alarm = (Alarm) iterator.next();
			final Iterator iterator2 = items.iterator();
			Task task = null;
			// Linear search for the first task whose id equals the alarm's taskId; an alarm with
			// no such task is skipped, and when two alarms share a task the later one in the list
			// wins.
			while(iterator2.hasNext()){
				final Task task1 = (Task)iterator2.next();
				if(task1.id == alarm.taskId){
					task = task1;
					break;
				}
			}
			if(task != null){
				task.signalTime = alarm.time;
			}
		}
		fragment.algorithm.setTasks(fragment.getSelectedDate(), items);

		final ChartMini chartMini = new ChartMini(fragment.getSelectedDate().toCalendar().getTimeInMillis(), items.size());
		chartMini.update(fragment.algorithm.startEvents, fragment.algorithm.endEvents, fragment.algorithm.describeRanges());

		final Boolean use24HourFormat = fragment.getActivityParalleus().getSettings().use24HourFormat();
		// The 24-hour setting must be non-null here or checkNotNull throws, whereas the chart
		// settings below compare with Boolean.TRUE, so a null there counts as false.
		Intrinsics.checkNotNull(use24HourFormat);
		MiniChartBinder.bind$default(fragment.miniChart, chartMini, use24HourFormat, false, true, 4);

		// With no tasks the chart and both buttons are hidden, yet the mini chart above has
		// already been bound with a task count of zero.
		if(items.isEmpty()){
			fragment.chartView.setVisibility(View.GONE);
			fragment.taskListButton.setVisibility(View.GONE);
			fragment.deleteDayButton.setVisibility(View.GONE);
		}else{
			final Float chartScale = fragment.getActivityParalleus().getSettings().getChartScale();
			Intrinsics.checkNotNull(chartScale);
			fragment./* ChartView */chartView.setChartScale(chartScale);
			fragment./* ChartView */chartView.setIs24HoursFormat(Intrinsics.areEqual(fragment.getActivityParalleus().getSettings().use24HourFormat(), Boolean.TRUE));
			fragment./* ChartView */chartView.setShowFreeMinutes(Intrinsics.areEqual(fragment.getActivityParalleus().getSettings().showFreeMinutes(), Boolean.TRUE));
			fragment./* ChartView */chartView.setShowCollisionMinutes(Intrinsics.areEqual(fragment.getActivityParalleus().getSettings().showCollisionMinutes(), Boolean.TRUE));
			fragment./* ChartView */chartView.setShowGrid(Intrinsics.areEqual(fragment.getActivityParalleus().getSettings().showGrid(), Boolean.TRUE));
			fragment./* ChartView */chartView.setShowText(Intrinsics.areEqual(fragment.getActivityParalleus().getSettings().showText(), Boolean.TRUE));
			fragment./* ChartView */chartView.setFreeMinutes(fragment.algorithm.startEvents);
			fragment./* ChartView */chartView.setCollisionMinutes(fragment.algorithm.endEvents);
			fragment./* ChartView */chartView.setNumberOfLines(fragment.algorithm.currentColumn);
			fragment./* ChartView */chartView.setTasks(fragment.algorithm.blocks);
			fragment./* ChartView */chartView.updateTimeRange();
			fragment./* ChartView */chartView.requestLayout();
			// continue once the chart has been laid out again
			fragment./* ChartView */chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ChartLayoutListener(fragment));
		}
		return Unit.INSTANCE;
	}

	public ChartUpdateAction(final List<Task> items, final HomeFragment fragment) {
		super(1);
		this.items = items;
		this.fragment = fragment;
	}
}
