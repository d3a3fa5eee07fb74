package com.obvovo.paralleus.database;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.alarm.AlarmDao;
import app.data.alarm.AlarmDaoImpl;
import app.data.alarm.TaskDao;
import app.data.alarm.TaskDaoImpl;

import app.reminder.c_2;
import app.reminder.i_2;
import app.reminder.m_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Volatile, so a DAO built inside the synchronized block is seen fully built by threads that
  // read it without the lock.
  public volatile TaskDao _taskDao;

  public volatile AlarmDao _alarmDao;

  // Builds the open helper that validates the "tasks" and "alarms" schema.
  @Override
  public w0.b_2 e(c_2 configuration) {
    final m_2 _openHelper = new m_2(configuration, new m_2.a_2(2) {
      // Compares the expected table layouts with the ones found in the database.
      @Override
      public m_2.b_2 a(w0.a_2 _db) {
        // Each key equals its column name. A table change made without the same change here makes
        // the comparison below fail.
        final HashMap<String, v0.e_2.a_2> _columnsTasks = new HashMap<String, v0.e_2.a_2>(8);
        _columnsTasks.put("text", new v0.e_2.a_2("text", "TEXT", true, 0, null, 1));
        _columnsTasks.put("color", new v0.e_2.a_2("color", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("startDate", new v0.e_2.a_2("startDate", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("endDate", new v0.e_2.a_2("endDate", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("priority", new v0.e_2.a_2("priority", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("isDone", new v0.e_2.a_2("isDone", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("isDeleted", new v0.e_2.a_2("isDeleted", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("id", new v0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<v0.e_2.b_2> _foreignKeysTasks = new HashSet<v0.e_2.b_2>(0);
        final HashSet<v0.e_2.d_2> _indicesTasks = new HashSet<v0.e_2.d_2>(0);
        final v0.e_2 _infoTasks = new v0.e_2("tasks", _columnsTasks, _foreignKeysTasks, _indicesTasks);
        final v0.e_2 _existingTasks = v0.e_2.a(_db, "tasks");
        // Returns on the first mismatch, so alarms are not checked while tasks differ; the message
        // holds both the expected and the found layout.
        if (! _infoTasks.equals(_existingTasks)) {
          return new m_2.b_2(false, "tasks(com.obvovo.paralleus.database.TaskEntity).\n"
                  + " Expected:\n" + _infoTasks + "\n"
                  + " Found:\n" + _existingTasks);
        }
        // Here "taskId" carries 1 in the fourth argument, as "id" does for tasks; every other
        // column carries 0.
        final HashMap<String, v0.e_2.a_2> _columnsAlarms = new HashMap<String, v0.e_2.a_2>(6);
        _columnsAlarms.put("taskId", new v0.e_2.a_2("taskId", "INTEGER", true, 1, null, 1));
        _columnsAlarms.put("alarmId", new v0.e_2.a_2("alarmId", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("time", new v0.e_2.a_2("time", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("text", new v0.e_2.a_2("text", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("color", new v0.e_2.a_2("color", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("isShown", new v0.e_2.a_2("isShown", "INTEGER", true, 0, null, 1));
        final HashSet<v0.e_2.b_2> _foreignKeysAlarms = new HashSet<v0.e_2.b_2>(0);
        final HashSet<v0.e_2.d_2> _indicesAlarms = new HashSet<v0.e_2.d_2>(0);
        final v0.e_2 _infoAlarms = new v0.e_2("alarms", _columnsAlarms, _foreignKeysAlarms, _indicesAlarms);
        final v0.e_2 _existingAlarms = v0.e_2.a(_db, "alarms");
        if (! _infoAlarms.equals(_existingAlarms)) {
          return new m_2.b_2(false, "alarms(com.obvovo.paralleus.database.AlarmEntity).\n"
                  + " Expected:\n" + _infoAlarms + "\n"
                  + " Found:\n" + _existingAlarms);
        }
        return new m_2.b_2(true, null);
      }
    }, "44f110237819ccdfc1c07a68b983a6f7", "796b0ab43d2e1c834e1f608caae52f71");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Checked after the open helper is built, so a missing context fails before any database is
    // opened.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final x0.c_2 _sqliteOpenHelperFactory = (x0.c_2) configuration.a;
    return new x0.b_2(_context, _name, _openHelper, false);
  }

  // Type converters required by each DAO.
  @Override
  public Map<Class<?>, List<Class<?>>> f() {
    // Neither DAO needs type converters; a new DAO needs its own entry here.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AlarmDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // Tracks changes to the "tasks" and "alarms" tables.
  @Override
  public i_2 d() {
    // No shadow tables or views. Only the two named tables are observed, so a new table must be
    // added to this list to be tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new i_2(this, _shadowTablesMap, _viewTables, "tasks","alarms");
  }


  @Override
  public AlarmDao getAlarmDao() {
    // Double-checked locking: the unlocked read skips the lock once the DAO is set, and the second
    // check under the lock stops two racing threads from building two instances.
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized (this) {
        if (_alarmDao == null) {
          _alarmDao = new AlarmDaoImpl(this);
        }
        return _alarmDao;
      }
    }
  }

  @Override
  public TaskDao getTaskDao() {
    // Same pattern as getAlarmDao, using the same lock on this instance.
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized (this) {
        if (_taskDao == null) {
          _taskDao = new TaskDaoImpl(this);
        }
        return _taskDao;
      }
    }
  }
}
