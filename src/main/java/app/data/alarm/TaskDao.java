package app.data.alarm;

import java.util.List;

import app.db.TaskEntity;

/**
 * The "Between" queries return the tasks that overlap [start, end]. The one-day list takes its
 * order from the query: getEndingBetween by start ascending, getStartingBetween by start
 * descending, getByDateRange by end ascending, getByPriorityRange by end descending; the queries
 * without a range order all tasks the same way (getActive, getPending, getAll, getAllSorted).
 */
public interface TaskDao {
    List<TaskEntity> getTasksBetween(long start, long end);

    List<TaskEntity> getEndingBetween(long start, long end);

    List<TaskEntity> getStartingBetween(long start, long end);

    List<TaskEntity> getByDateRange(long start, long end);

    List<TaskEntity> getByPriorityRange(long start, long end);

    List<TaskEntity> getActive();

    List<TaskEntity> getPending();

    List<TaskEntity> getAll();

    List<TaskEntity> getAllSorted();

    /** Every task. */
    List<TaskEntity> getDone();

    TaskEntity getById(long id);

    long insert(TaskEntity task);

    int update(TaskEntity task);

    int delete(long taskId);

    void deleteByIds(List<Long> ids);
}
