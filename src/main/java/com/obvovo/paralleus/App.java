/*
 * Builds the app-wide Room database by hand when the process starts and hands it to the objects
 * other code reads from this Application. onCreate registers the migrations in a container keyed
 * by start and end version, picks a journal mode from the device's RAM class, assembles a
 * DatabaseConfiguration, then loads the generated implementation class by reflection and
 * initialises it. The resulting Database feeds a DatabaseHolder and an AppComponent, a
 * PreferencesStore is built from the application context, and all alarms are set last.
 * getAlarmsRepository returns the AppComponent, and fails rather than return null if onCreate has
 * not run.
 */
package com.obvovo.paralleus;

import kotlin.jvm.internal.Intrinsics;

import app.alarms.ReminderKt;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.obvovo.paralleus.database.Database;

import core.AppComponent;

import app.data.alarm.DatabaseHolder;
import app.data.alarm.DatabaseMigrations;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public final class App extends Application {
    /**
     * All four fields are null until onCreate assigns them, and only alarmsRepository has a getter
     * that checks for that.
     */
    public PreferencesStore settings;

    public DatabaseHolder eventsRepository;

    public Database database;

    public AppComponent alarmsRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = this.getApplicationContext();
        RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();
        Migration[] migrationList = new Migration[1];
        migrationList[0] = DatabaseMigrations.MIGRATION_1_2;
        HashSet<Integer> versions = new HashSet<>();
        for (int i = 0; i < migrationList.length; i++) {
            Migration migration = migrationList[i];
            versions.add(migration.startVersion);
            versions.add(migration.endVersion);
        }
        // Registers every migration by its start version, then by its end version
        for (int i = 0; i < migrationList.length; i++) {
            Migration migration = migrationList[i];
            int start = migration.startVersion;
            int end = migration.endVersion;
            // The container maps a start version to a TreeMap keyed by end version, so a migration
            // from version a to b is stored at getMigrations().get(a).get(b). The inner map is
            // created the first time a start version is seen.
            TreeMap<Integer, Migration> byEnd = (TreeMap<Integer, Migration>) migrations.getMigrations().get(start);
            if (byEnd == null) {
                byEnd = new TreeMap<>();
                migrations.getMigrations().put(start, byEnd);
            }
            // A second migration with the same start and end versions replaces the earlier one,
            // and a warning is logged.
            Migration existing = byEnd.get(end);
            if (existing != null) {
                Log.w("ROOM", "Overriding migration " + existing + " with " + migration);
            }
            byEnd.put(end, migration);
        }
        if (context == null)
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        // The same IO executor is passed for both executor parameters of the configuration below.
        Executor executor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
        // "activity" is the value of Context.ACTIVITY_SERVICE. If no manager comes back, the else
        // branch below chooses TRUNCATE.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");

        // Only WRITE_AHEAD_LOGGING enables write-ahead logging, so the value passed to
        // DatabaseConfiguration and the WAL flags must stay in step.
        RoomDatabase.JournalMode journalMode;
        // Only a manager that exists and reports a device that is not low-RAM gets write-ahead
        // logging.
        if (activityManager != null && !activityManager.isLowRamDevice()) {
            journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
        } else {
            journalMode = RoomDatabase.JournalMode.TRUNCATE;
        }

        // The configuration names the database "database" and carries the migration container
        // built above.
        DatabaseConfiguration configuration = new DatabaseConfiguration(
                context,
                "database",
                factory,
                migrations,
                null,
                false,
                journalMode,
                executor,
                executor,
                false,
                true,
                false,
                null,
                null,
                null,
                null,
                null
        );
        // The implementation class name comes from the canonical name minus the package. With
        // Database in com.obvovo.paralleus.database this gives simpleName "Database", implName
        // "Database_Impl" and fullName com.obvovo.paralleus.database.Database_Impl. A nested
        // Outer.Inner would give Outer_Inner_Impl.
        String packageName = Database.class.getPackage().getName();
        String simpleName = Database.class.getCanonicalName();
        if (!packageName.isEmpty())
            simpleName = simpleName.substring(packageName.length() + 1);

        String implName = simpleName.replace('.', '_') + "_Impl";

        Object createdInstance;
        try {
            String fullName;
            if (packageName.isEmpty()) {
                fullName = implName;
            } else
                fullName = packageName + "." + implName;
            // The class is loaded and initialised through Database's own class loader, and
            // newInstance calls its no-argument constructor. Each of the three failures is
            // rethrown as a RuntimeException, so startup stops.
            createdInstance = Class.forName(fullName, true, Database.class.getClassLoader()).newInstance();
        } catch (ClassNotFoundException notFound) {
            throw new RuntimeException("cannot find implementation for " + Database.class.getCanonicalName() + ". " + implName + " does not exist");
        } catch (IllegalAccessException noAccess) {
            throw new RuntimeException("Cannot access the constructor" + Database.class.getCanonicalName());
        } catch (InstantiationException notCreated) {
            throw new RuntimeException("Failed to create an instance of " + Database.class.getCanonicalName());
        }

        // The cast expects the loaded class to extend RoomDatabase; any other class throws
        // ClassCastException here.
        RoomDatabase instance = (RoomDatabase) createdInstance;
        // Room's own set-up of the instance: the open helper from the configuration, write-ahead
        // logging as the journal mode says, and the type converters.
        instance.init(configuration);

        Database createdDatabase = (Database) instance;
        // database is assigned before the two repositories that take it. Alarms are set only after
        // every field, including settings, has a value.
        this.database = createdDatabase;
        this.eventsRepository = new DatabaseHolder(createdDatabase);
        Database currentDatabase = this.database;
        if (currentDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("database");
            throw null;
        } else {
            this.alarmsRepository = new AppComponent(currentDatabase);
            context = this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
            this.settings = new PreferencesStore(context);

            Context appContext;
            appContext = this.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
            ReminderKt.setAllAlarms(appContext);
        }
    }

    /**
     * Before onCreate has assigned the field, this reports an uninitialized "alarmsRepository"
     * property instead of returning null.
     */
    public final AppComponent getAlarmsRepository() {
        AppComponent repository = this.alarmsRepository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmsRepository");
            throw null;
        } else {
            return repository;
        }
    }
}
