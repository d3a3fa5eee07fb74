/*
 * Handles the home screen's menu clicks, and idx picks what each click opens. With idx 0, a dialog
 * shows a calendar view set up from the fragment's selected date and the stored week start. Its
 * previous, next, reset, cancel and ok controls each get a listener that holds the calendar view
 * or the dialog. Any other idx opens a bottom sheet whose three entries pass the fragment and the
 * sheet to DialogButtonListener. A new dialog or sheet is built on every click.
 */
package app.chart2

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvovo.paralleus.R
import com.obvovo.paralleus.customviews.calendar.CalendarView
import app.chart.ChartClickListener
import app.reminder.setCircleRipple
import app.reminder.setRippleBackground
import app.calendar.LoadNextFiveListener
import app.calendar.MonthTitleListener
import app.calendar.MonthNavClickListener
import app.calendar.OkClickListener

/**
 * One instance is bound to one button, and the idx given at construction fixes which branch runs.
 */
class MainMenuClickListener(
    val fragment: HomeFragment,
    val idx: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (idx) {
            0 -> {
                val thisFragment = fragment
                // The fragment's selected date becomes the grid that the calendar is set up with
                // below.
                val monthGrid = thisFragment.selectedDate
                val thisActivity = thisFragment.activityParalleus
                // This callback receives the chosen day through OkClickListener when the ok
                // control is pressed.
                val clickListener = DaySelectedCallback(thisFragment)

                val calendarDialogView = LayoutInflater.from(thisActivity).inflate(R.layout.calendar_view_dialog, null, false)
                val builder = AlertDialog.Builder(thisActivity).setView(calendarDialogView)
                // show() returns the dialog itself, which the cancel and ok listeners below need.
                val calendarDialog = builder.show()
                val currentDate = calendarDialogView.findViewById<TextView>(R.id.currentDate)
                val calendarView = calendarDialogView.findViewById<CalendarView>(R.id.calendarView)
                val prevMonth = calendarDialogView.findViewById<View>(R.id.prevMonth)
                prevMonth.setCircleRipple(R.color.color_ripple)
                // MonthNavClickListener takes 0, 1 and 2 for the previous, next and reset
                // controls, all acting on the same calendar view.
                prevMonth.setOnClickListener(MonthNavClickListener(calendarView, 0))
                val nextMonth = calendarDialogView.findViewById<View>(R.id.nextMonth)
                nextMonth.setCircleRipple(R.color.color_ripple)
                nextMonth.setOnClickListener(MonthNavClickListener(calendarView, 1))
                val resetToCurrentDay = calendarDialogView.findViewById<View>(R.id.resetToCurrentDay)
                resetToCurrentDay.setRippleBackground(R.color.color_ripple,R.color.darkThemeControl)
                resetToCurrentDay.setOnClickListener(MonthNavClickListener(calendarView, 2))
                val cancel = calendarDialogView.findViewById<View>(R.id.cancel)
                cancel.setRippleBackground(R.color.color_ripple, R.color.darkThemeControl)
                cancel.setOnClickListener(ChartClickListener(calendarDialog))
                val ok = calendarDialogView.findViewById<View>(R.id.ok)
                ok.setRippleBackground(R.color.color_ripple, R.color.darkThemeControl)
                ok.setOnClickListener(OkClickListener(
                    clickListener,
                    calendarView,
                    calendarDialog
                ))
                // Both listeners are attached before setup, so they are already registered when
                // the grid is first built.
                calendarView.setOnLoadNextFiveListener(LoadNextFiveListener(thisActivity, calendarView))
                // The month title view and the reset control go to this listener, which is called
                // as the month changes.
                calendarView.setOnMonthChangedListener(MonthTitleListener(
                    currentDate,
                    resetToCurrentDay
                ))
                // The getter loads the week start from the settings, MONDAY when none is stored,
                // before the grid is set up.
                calendarView.setup(
                    monthGrid,
                    thisActivity.getSettings().getWeekStart()!!
                )
            }

            else -> {
                val thisFragment = fragment
                val sheet = BottomSheetDialog(thisFragment.activityParalleus)
                sheet.setContentView(R.layout.sheet_menu_main)
                val viewDays = sheet.findViewById<View>(R.id.viewDays)
                // findViewById on the sheet returns a nullable view, so each entry is wired only
                // if the layout has it.
                viewDays?.setRippleBackground(R.color.color_ripple, null)
                // The codes do not follow the layout order: days is 1, calendar is 0 and settings
                // is 2.
                viewDays?.setOnClickListener(DialogButtonListener(thisFragment, sheet, 1))
                val viewCalendar = sheet.findViewById<View>(R.id.viewCalendar)
                viewCalendar?.setRippleBackground(R.color.color_ripple, null)
                viewCalendar?.setOnClickListener(DialogButtonListener(thisFragment, sheet, 0))
                val viewSettings = sheet.findViewById<View>(R.id.viewSettings)
                viewSettings?.setRippleBackground(R.color.color_ripple, null)
                viewSettings?.setOnClickListener(DialogButtonListener(thisFragment, sheet, 2))
                // The sheet is shown only after all three entries are wired.
                sheet.show()
            }
        }
    }
}
