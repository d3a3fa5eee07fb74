package listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.obvovo.paralleus.customviews.calendar.CalendarView;

import java.util.Calendar;

/**
 * Reports every page change as a month change. When paging stops on the first or the last of the
 * five built months, rebuilds the five months around the shown one, so paging can go on.
 */
public final class ViewPagerPageListener extends ViewPager2.OnPageChangeCallback {
    public final CalendarView calendarView;

    public ViewPagerPageListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onPageSelected(int position) {
        calendarView.notifyMonthChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int current = calendarView.pager.getCurrentItem();
        if (state != ViewPager2.SCROLL_STATE_IDLE
                || (current != 0 && current != calendarView.pagerAdapter.getItemCount() - 1)) {
            return;
        }
        calendarView.currentCalendar.add(Calendar.MONTH, current - calendarView.maxPageIndex);
        calendarView.updateMonths(false);
    }
}
