/*
 * Schedules and cancels exact wake-up alarms that send a broadcast to ReminderReceiver with the
 * alarm id as an extra, and reschedules every stored alarm. scheduleAlarm and cancelAlarm build
 * the same intent and use the alarm id as the PendingIntent request code, so a cancel matches the
 * alarm scheduled under that id. setAllAlarms reads the repository on the IO dispatcher, then
 * schedules on the main thread.
 */
@file:JvmName("ReminderKt")

package app.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.obvovo.paralleus.App
import com.obvovo.paralleus.reminder.ReminderReceiver
import app.model.Alarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public fun Context.scheduleAlarm(alarm: Alarm) {
    val intent = Intent(this, ReminderReceiver::class.java)
    intent.putExtra("alarmId", alarm.id)

    // The alarm id is the request code, so each id gets its own PendingIntent and scheduling the
    // same id again replaces the earlier one.
    val alarmIntent = PendingIntent.getBroadcast(this, alarm.id, intent, 0)
    val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // From M upward the alarm is set as an alarm clock entry, with the same broadcast used as its
    // show intent; older versions fall back to setExact with RTC_WAKEUP.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        am.setAlarmClock(AlarmManager.AlarmClockInfo(alarm.time, alarmIntent), alarmIntent)
    else
        am.setExact(AlarmManager.RTC_WAKEUP, alarm.time, alarmIntent)
}

public fun Context.setAllAlarms() {
    val context = this
    GlobalScope.launch(Dispatchers.Main) {
        try {
            val app: App = context.applicationContext as App
            val allAlarms: List<Alarm> = withContext(Dispatchers.IO) {
                app.alarmsRepository.getAll()
            }
            if (allAlarms.isEmpty()) return@launch
            allAlarms.forEach { alarm ->
                app.scheduleAlarm(alarm)
            }
        } catch (e: Throwable) {
            // Failures while rescheduling are ignored
        }
    }
}

public fun Context.cancelAlarm(id: Int) {
    val intent = Intent(this, ReminderReceiver::class.java)
    intent.putExtra("alarmId", id)

    // Only a PendingIntent with the same request code and an equal intent matches the scheduled
    // one, so this must mirror scheduleAlarm.
    val alarmIntent = PendingIntent.getBroadcast(this, id, intent, 0)
    val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    am.cancel(alarmIntent)
}
