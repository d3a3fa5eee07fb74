package com.obvovo.paralleus.database;

import app.data.alarm.AlarmDao;
import app.data.alarm.TaskDao;

import app.reminder.k_2;

/**
 * Abstract entry point for the task and alarm DAOs; the concrete subclass creates both.
 */
public abstract class Database extends k_2 {

    public abstract TaskDao getTaskDao();

    public abstract AlarmDao getAlarmDao();

}
