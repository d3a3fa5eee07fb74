/*
 * Turns clicks on the calendar screen's header buttons into actions on the fragment it holds,
 * chosen by the action code given at construction. The fragment registers four instances: 0 for
 * back, 1 for reset to today, 2 for the previous month and 3 for the next month. Any code other
 * than 0, 1 or 2 behaves as next month. Every branch except the back branch reads the fragment's
 * calendarView and miniChart fields, which onCreateView sets.
 */
package app.calendar;

import android.view.View;

import app.activityactions.AlarmFragment;

import com.obvovo.paralleus.customviews.calendar.CalendarView;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick and is fixed per instance, so each handler object serves
     * exactly one button.
     */
    public final int action;
    public final CalendarFragment fragment;

    public CalendarClickHandler(CalendarFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                final AlarmFragment this$0 = fragment;
                int i = CalendarFragment.DEFAULT_INDEX;

                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.getActivityParalleus().handleBackPress();
                break;
            }

            case 1: {
                final CalendarFragment thisFragment = fragment;
                int i = CalendarFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(thisFragment, "this$0");

                // Clearing the selection also changes other behaviour: afterwards the create-task
                // button passes no date, and the mini chart starts hidden when the view is next
                // rebuilt.
                thisFragment.selectedDay = null;

                final View miniChart = thisFragment.miniChart;
                // A null field makes the Kotlin helper throw UninitializedPropertyAccessException
                // naming the field, so the throw after it is never reached.
                if (miniChart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("miniChart");
                    throw null;
                }
                miniChart.setVisibility(View.GONE);

                final CalendarView calendarView = thisFragment.calendarView;
                if (calendarView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calendarView");
                    throw null;
                }
                // The new Calendar holds the current moment, and it becomes the calendar view's
                // current date before reset(true) and refresh() are called.
                final Calendar calendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
                calendarView.currentCalendar = calendar;
                // Without this the rebind reselects the old date and shows its mini chart again.
                calendarView.pagerAdapter.selectedDate = null;
                calendarView.reset(true);
                calendarView.refresh();

                break;
            }

            case 2: {
                final CalendarFragment thisFragment = fragment;
                int i = CalendarFragment.DEFAULT_INDEX;

                Intrinsics.checkNotNullParameter(thisFragment, "this$0");
                final CalendarView calendarView = thisFragment.calendarView;
                if (calendarView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calendarView");
                    throw null;
                }
                // This branch and the next-month branch keep selectedDay. So after the mini chart
                // is hidden, the create-task button still uses the date that was last tapped.
                calendarView.showPreviousMonth();

                final View miniChart = thisFragment.miniChart;
                if (miniChart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("miniChart");
                    throw null;
                }
                miniChart.setVisibility(View.GONE);

                break;
            }

            default: {
                final CalendarFragment thisFragment = fragment;
                int i = CalendarFragment.DEFAULT_INDEX;

                Intrinsics.checkNotNullParameter(thisFragment, "this$0");

                final CalendarView calendarView = thisFragment.calendarView;
                if (calendarView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calendarView");
                    throw null;
                }
                calendarView.showNextMonth();

                final View miniChart = thisFragment.miniChart;
                if (miniChart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("miniChart");
                    throw null;
                }
                miniChart.setVisibility(View.GONE);

                break;
            }
        }
    }


}
