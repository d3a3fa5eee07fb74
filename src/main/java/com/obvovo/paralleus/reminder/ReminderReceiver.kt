package com.obvovo.paralleus.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.reminder.showReminderNotification
import com.obvovo.paralleus.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Receives a reminder from AlarmManager (scheduleAlarm) and posts its notification. The alarm is
 * found by the "alarmId" extra among the stored alarms, off the main thread.
 */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val alarmId = intent.getIntExtra("alarmId", -1)
        val app = context.applicationContext as App
        val pending = goAsync()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                app.alarmsRepository.getAll().firstOrNull { it.id == alarmId }?.let {
                    showReminderNotification(context, it)
                }
            } finally {
                pending.finish()
            }
        }
    }
}
