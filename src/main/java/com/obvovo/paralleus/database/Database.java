/*
 * Abstract Room database base that hands out one task DAO and one alarm DAO.
 */
package com.obvovo.paralleus.database;

import app.data.alarm.AlarmDao;
import app.data.alarm.TaskDao;

import androidx.room.RoomDatabase;

public abstract class Database extends RoomDatabase {

    public abstract TaskDao taskDao();

    public abstract AlarmDao alarmDao();

}
