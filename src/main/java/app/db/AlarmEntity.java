package app.db;

/**
 * A row of the table alarms: at most one reminder per task (taskId is the primary key). alarmId is
 * the PendingIntent request code and the notification id; time is epoch milliseconds.
 */
public final class AlarmEntity {
    public final long taskId;
    public final int alarmId;
    public final long time;
    public final String text;
    public final int color;
    public final boolean isShown;

    public AlarmEntity(long taskId, int alarmId, long time, String text, int color, boolean isShown) {
        this.taskId = taskId;
        this.alarmId = alarmId;
        this.time = time;
        this.text = text;
        this.color = color;
        this.isShown = isShown;
    }
}
