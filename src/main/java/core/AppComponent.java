package core;

import java.util.ArrayList;
import java.util.List;

import com.obvovo.paralleus.database.Database;

import app.db.AlarmEntity;
import app.model.Alarm;
import app.reminder.ReminderUtilsKt;

/**
 * The alarms repository: reads and stores the reminders. It does not schedule them; callers run it
 * off the main thread.
 */
public final class AppComponent {
    public final Database database;

    public AppComponent(Database database) {
        this.database = database;
    }

    public List<Alarm> getAll() {
        List<Alarm> alarms = new ArrayList<>();
        for (AlarmEntity entity : database.alarmDao().getAll()) {
            alarms.add(ReminderUtilsKt.toAlarmModel(entity));
        }
        return alarms;
    }

    /** Stores the alarm, replacing the one its task had. */
    public void setAlarm(Alarm alarm) {
        database.alarmDao().insert(new AlarmEntity(alarm.taskId, alarm.id, alarm.time, alarm.text, alarm.color.ordinal(), alarm.isShown));
    }
}
