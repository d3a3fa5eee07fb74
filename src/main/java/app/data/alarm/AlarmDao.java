package app.data.alarm;

import java.util.List;

import app.db.AlarmEntity;

/**
 * Alarms are deleted by alarmId; the primary key is taskId, so insert replaces a task's alarm.
 */
public interface AlarmDao {
    List<AlarmEntity> getAll();

    List<AlarmEntity> getByTaskIds(List<Long> taskIds);

    AlarmEntity getByTaskId(long taskId);

    void insert(AlarmEntity alarm);

    void deleteById(int alarmId);

    void deleteByIds(List<Integer> alarmIds);
}
