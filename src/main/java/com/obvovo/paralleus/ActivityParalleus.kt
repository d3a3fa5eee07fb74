/*
 * Hosts one fragment container and routes all navigation in the app. onCreate shows the home
 * screen, then opens a task if the launching intent carries an alarm's task id, and onNewIntent
 * does the same for later intents. Every screen goes through showFragment, which tags and
 * back-stacks it by class name, and handleBackPress pops that stack or asks for a second press to
 * exit. Database work runs through runAsync on the IO dispatcher, and results are posted back with
 * runOnUiThread. The app and fragment manager fields are set in onCreate, so onCreate must run
 * before any other method.
 */
package com.obvovo.paralleus

import app.activityactions.AlarmDialogClickListener
import app.activityactions.DatePickerClickListener
import app.alarms.cancelAlarm
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.obvovo.paralleus.database.Database
import core.AppComponent
import core.BaseActivity
import app.data.alarm.DatabaseHolder
import app.dialogs.TasksOneDayFragment
import app.chart2.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.model.Alarm
import app.model.DateRange
import app.model.Task
import app.taskdetail.TaskDetailFragment
import app.reminder.cancelNotification
import app.reminder.toAlarmModel
import app.reminder.toTaskModel
import java.util.Calendar

class ActivityParalleus : BaseActivity() {

    /**
     * The getters for the repositories, settings and component all read this field, so calling
     * them before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var app: App
    private lateinit var fragmentManager: FragmentManager
    /**
     * onBackPressed only forwards to this listener, so while it is null the system back press does
     * nothing.
     */
    @JvmField var backPressListener: BackPressListener? = null
    private val exitIntervalMs = 2000
    /**
     * Starts at 0, so the first back press on the last screen always shows the toast and never
     * exits.
     */
    private var lastBackPressTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paralleus)
        app = application as App
        fragmentManager = supportFragmentManager
        // Home is queued first so that a task opened from an alarm intent is stacked above it, and
        // back then returns to home.
        showHomeFragment()
        handleIntent(intent)
    }

    fun getTasksRepository(): DatabaseHolder {
        return app.eventsRepository
    }

    // Runs work off the main thread and hands its result to onResult
    fun <T> runAsync(
        work: suspend () -> T,
        onResult: (T) -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ) {
        // The coroutine is not tied to the activity lifecycle, and both callbacks run on an IO
        // thread, which is why the callers wrap UI work in runOnUiThread.
        GlobalScope.launch(Dispatchers.IO) {
            val result = try {
                work()
            } catch (e: Exception) {
                // Without an onError handler the exception is rethrown inside the coroutine and
                // onResult is skipped. Only Exception is caught, not other Throwables.
                if (onError == null) throw e
                onError(e)
                return@launch
            }
            onResult(result)
        }
    }

    fun getTasksForChart(
        dayBounds: DateRange,
        onComplete: (List<Task>) -> Unit
    ) {
        runAsync({
            val repository = getTasksRepository()
            repository.database.taskDao().getTasksBetween(dayBounds.start, dayBounds.end).map { it.toTaskModel() }
        }, { broadcasts ->
            runOnUiThread {
                onComplete(broadcasts)
            }
        })
    }

    fun hideKeyboard() {
        if (this.currentFocus == null) return

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
    }

    fun handleBackPress() {
        hideKeyboard()
        // The back stack entry name and the fragment tag are both the class name set in
        // showFragment, so the top entry's name finds its fragment. If the stack is empty or no
        // fragment has that tag, the activity finishes.
        val index = fragmentManager.backStackEntryCount - 1
        val lastFragment = if (index < 0) {
            null
        } else {
            fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(index).name)
        }
        lastFragment?.let {
            // Example: with a stack of [Home, TaskDetail] the press pops TaskDetail. With [Home]
            // alone, a press at t shows the toast, a press at t+1500 ms finishes the activity, and
            // a press at t+2500 ms shows the toast again.
            if (fragmentManager.backStackEntryCount > 1) {
                fragmentManager.popBackStack()
            } else {
                if (lastBackPressTime + exitIntervalMs > System.currentTimeMillis()) {
                    finish()
                } else {
                    Toast.makeText(this, getString(R.string.double_tap_to_exit), Toast.LENGTH_SHORT).show()
                    lastBackPressTime = System.currentTimeMillis()
                }
            }
        } ?: finish()
    }

    fun getSettings(): PreferencesStore {
        return app.settings
    }

    fun getPreferencesStore(): PreferencesStore = getSettings()

    // function manages fragment history
    fun showFragment(f: Fragment) {
        for (x in fragmentManager.fragments) {
            // A fragment of the same class is already added. For TaskDetailFragment the open one
            // is closed by a back press and the new one is still shown. For any other class the
            // call returns with nothing changed.
            if (x.javaClass.name == f.javaClass.name) {
                if (f is TaskDetailFragment) {
                    handleBackPress()
                    continue
                }
                return
            }
        }
        if (f is HomeFragment) {
            // Opening home empties the whole back stack, so home becomes its only entry and back
            // from home takes the exit path.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        fragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            this.replace(R.id.fragmentContainer, f, f.javaClass.name)
            addToBackStack(f.javaClass.name)
            commit()
        }
    }

    // Closes the task editor once its task has been saved.
    fun onTaskSaved() {
        handleBackPress()
    }

    fun showHomeFragment() {
        showFragment(HomeFragment())
    }

    fun showNewTaskFragment(creationDate: Long? = null) {
        val chart = TaskDetailFragment()
        val args = Bundle()
        // A TASK_ID of -1 marks a new task, and CREATION_DATE falls back to the current time.
        args.putLong("TASK_ID", -1)
        args.putLong(
            "CREATION_DATE", creationDate ?: Calendar.getInstance().timeInMillis
        )
        chart.arguments = args
        showFragment(chart)
    }

    fun showTaskFragment(taskId: Long) {
        val chart = TaskDetailFragment()
        val args = Bundle()
        args.putLong("TASK_ID", taskId)
        chart.arguments = args
        showFragment(chart)
    }

    fun showCalendarFragment(day: Long) {
        val dayFragment = TasksOneDayFragment()
        val args = Bundle()
        args.putLong("SELECTED_DATE", day)
        dayFragment.arguments = args
        showFragment(dayFragment)
    }

    override fun onBackPressed() {
        backPressListener?.onBack()
    }

    interface BackPressListener {
        fun onBack()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun getComponent(): AppComponent {
        return app.getAlarmsRepository()
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent or a missing extra both give -1, which opens nothing.
        val taskId = intent?.getLongExtra("taskIdFromAlarm", -1L) ?: -1L
        if (taskId != -1L) {
            showTaskFragment(taskId)
        }
    }

    fun confirmDeleteDay(day: Long, onCompleteCallback: () -> Unit) {
        val alert: AlertDialog.Builder = AlertDialog.Builder(this)
        alert.setTitle(R.string.deleteAllTasksInDayAlertTitle)
        alert.setMessage(R.string.deleteAllTasksInDayAlertMsg)
        alert.setPositiveButton(
            R.string.yes, DatePickerClickListener(day, this, onCompleteCallback)
        )
        alert.setNegativeButton(R.string.no, AlarmDialogClickListener.noOpListener)
        alert.show()
    }

    fun deleteSelectedTasks(ids: List<Long>, onComplete: (Unit) -> Unit) {
        runAsync({
            val component = getComponent().database as Database
            // The alarms are read by task id before any row is deleted, because their ids are
            // needed later to cancel the scheduled alarms, the alarm rows and the notifications.
            val alarmsToDelete = component.alarmDao().getByTaskIds(ids).map { it.toAlarmModel() }

            alarmsToDelete.forEach {
                cancelAlarm(it.id)
            }

            val db = getTasksRepository().database

            db.taskDao().deleteByIds(ids)
            val alarmIds = alarmsToDelete.map { it.id }
            component.alarmDao().deleteByIds(alarmIds)

            // The nullable cast means that if the service is missing, no notifications are
            // cancelled, while the database deletions still happen.
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            alarmsToDelete.forEach { manager?.cancel(it.id) }
        }, {
            runOnUiThread { onComplete(it) }
        })
    }

    fun getAllAlarms(callback: (List<Alarm>) -> Unit) {
        runAsync({
            getComponent().getAll()
        }, { x ->
            runOnUiThread {
                callback(x)
            }
        })
    }

    fun deleteTask(parent: ActivityParalleus, oneTimeTaskId: Long) {
        // Works through parent and on the calling thread. It removes only the task's alarm, its
        // scheduled alarm and its notification, and does nothing when the task has no alarm.
        val alarmData = (parent.getComponent().database as Database).alarmDao().getByTaskId(oneTimeTaskId)?.toAlarmModel()

        if (alarmData != null) {
            parent.cancelAlarm(alarmData.id)
        }

        if (alarmData != null) {
            (parent.getComponent().database as Database).alarmDao().deleteById(alarmData.id)

            cancelNotification(parent, alarmData)
        }
    }

    // The names DaysFragment calls these by.
    fun openTaskEditor(creationDate: Long?) = showNewTaskFragment(creationDate)
    fun showSelectedDay() = showHomeFragment()
    fun deleteTasksOfDay(day: Long, onCompleteCallback: () -> Unit) = confirmDeleteDay(day, onCompleteCallback)
    fun showTasksOfDay(day: Long) = showCalendarFragment(day)

    companion object {
        const val defaultId = 0
    }
}
