/*
 * Concrete Room database that wires the tasks and alarms tables to the SQLite open helper supplied
 * by the configuration. createOpenHelper wraps a delegate that creates, drops and validates both
 * tables, and that delegate runs when the database file is created or opened. The two DAO
 * accessors build their implementation on first use and cache it in volatile fields, locking on
 * this object. clearAllTables empties both tables in one transaction and then compacts the file,
 * and the invalidation tracker watches the same two tables.
 */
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Cached task DAO, null until the first taskDao call; volatile so that a thread reading it
  // outside the lock sees a fully built instance.
  public volatile TaskDao _taskDao;

  // Cached alarm DAO, created lazily and published through the volatile field in the same way as
  // the task DAO.
  public volatile AlarmDao _alarmDao;

  // Builds the open helper that validates the "tasks" and "alarms" schema.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version this delegate stands for, and the first hash passed after the
    // delegate is the same string createAllTables stores in room_master_table, so an existing file
    // can be matched against this schema on open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, id is an autoincrementing integer key, and yes/no fields such
        // as isDone and isDeleted are kept as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tasks` (`text` TEXT NOT NULL, `color` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `isDone` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // taskId alone is the primary key, so the table holds at most one alarm row per task id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alarms` (`taskId` INTEGER NOT NULL, `alarmId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `text` TEXT NOT NULL, `color` INTEGER NOT NULL, `isShown` INTEGER NOT NULL, PRIMARY KEY(`taskId`))");
        // The master table keeps a single row with id 42, and INSERT OR REPLACE overwrites that
        // row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44f110237819ccdfc1c07a68b983a6f7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before each registered callback hears of the destructive
        // migration; mCallbacks is null when no callbacks were registered, hence the check.
        _db.execSQL("DROP TABLE IF EXISTS `tasks`");
        _db.execSQL("DROP TABLE IF EXISTS `alarms`");
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and change tracking is set up before the registered
        // callbacks' onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // Compares the expected table layouts with the ones found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, not-null flag, primary key position (0 means
        // not in the key), default value and the source marker 1; every tasks column is not null,
        // and only id has key position 1.
        final HashMap<String, TableInfo.Column> _columnsTasks = new HashMap<String, TableInfo.Column>(8);
        _columnsTasks.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsTasks.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("isDone", new TableInfo.Column("isDone", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
        _columnsTasks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTasks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTasks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTasks = new TableInfo("tasks", _columnsTasks, _foreignKeysTasks, _indicesTasks);
        // The live layout is read back from the database and compared with the expected one,
        // columns, foreign keys and indices together; neither table expects any foreign keys or
        // indices.
        final TableInfo _existingTasks = TableInfo.read(_db, "tasks");
        if (! _infoTasks.equals(_existingTasks)) {
          // A mismatch ends validation at once and puts both layouts in the message, so the alarms
          // table is checked only after tasks has matched.
          return new RoomOpenHelper.ValidationResult(false, "tasks(com.obvovo.paralleus.database.TaskEntity).\n"
                  + " Expected:\n" + _infoTasks + "\n"
                  + " Found:\n" + _existingTasks);
        }
        final HashMap<String, TableInfo.Column> _columnsAlarms = new HashMap<String, TableInfo.Column>(6);
        // taskId holds key position 1, matching the PRIMARY KEY(taskId) clause in the create
        // statement.
        _columnsAlarms.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 1, null, 1));
        _columnsAlarms.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsAlarms.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsAlarms.put("isShown", new TableInfo.Column("isShown", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarms = new TableInfo("alarms", _columnsAlarms, _foreignKeysAlarms, _indicesAlarms);
        final TableInfo _existingAlarms = TableInfo.read(_db, "alarms");
        if (! _infoAlarms.equals(_existingAlarms)) {
          return new RoomOpenHelper.ValidationResult(false, "alarms(com.obvovo.paralleus.database.AlarmEntity).\n"
                  + " Expected:\n" + _infoAlarms + "\n"
                  + " Found:\n" + _existingAlarms);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "44f110237819ccdfc1c07a68b983a6f7", "796b0ab43d2e1c834e1f608caae52f71");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The null-context check runs only after the delegate is built, but it still throws
    // IllegalArgumentException before any file is opened.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Factory _sqliteOpenHelperFactory = configuration.sqliteOpenHelperFactory;
    // The RoomOpenHelper becomes the callback of the factory's helper, which is how create, open
    // and migration events reach the delegate above.
    return _sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build());
  }

  // Type converters required by each DAO.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs type converters, so each one maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AlarmDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // Tracks changes to the "tasks" and "alarms" tables.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tasks","alarms");
  }


  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the configuration allows main-thread queries, because the
    // deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if either fails, both tables keep their rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tasks`");
      _db.execSQL("DELETE FROM `alarms`");
      super.setTransactionSuccessful();
    } finally {
      // Placed in finally so that the transaction always ends, even when a delete throws. A full
      // WAL checkpoint, whose cursor is closed at once, then writes pending pages into the main
      // file. VACUUM rebuilds the file, but it is skipped while an outer transaction is still
      // open, because SQLite will not vacuum inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AlarmDao alarmDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // check inside the lock stops concurrent first callers from each building an instance.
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
  public TaskDao taskDao() {
    // Uses the same lazy creation and the same monitor as alarmDao.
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
