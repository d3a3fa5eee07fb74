package com.obvovo.paralleus;

import a2.e_2;

import app.alarms.ReminderKt;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.obvovo.paralleus.database.Database;

import core.AppComponent;

import app.data.alarm.DatabaseHolder;
import app.data.alarm.DatabaseMigrations;

import executor.TaskExecutors;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import migration.SchemaMigration;

import persistence.ClosableHelper;
import persistence.CopyingOpenHelper;
import persistence.DatabaseBase;
import persistence.DatabaseSettings;

import sqlite.SqlOpenHelper;

import sqliteframework.OpenHelperFactory;

public final class App extends Application {
    public PreferencesStore settings;

    public DatabaseHolder eventsRepository;

    public Database database;

    public AppComponent alarmsRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = this.getApplicationContext();
        DatabaseBase.MigrationRegistry migrations = new DatabaseBase.MigrationRegistry();
        SchemaMigration[] migrationList = new SchemaMigration[1];
        migrationList[0] = DatabaseMigrations.MIGRATION_1_2;
        HashSet<Integer> versions = new HashSet<>();
        for (int i = 0; i < migrationList.length; i++) {
            SchemaMigration migration = migrationList[i];
            versions.add(migration.startVersion);
            versions.add(migration.endVersion);
        }
        // Registers every migration by its start version, then by its end version
        for (int i = 0; i < migrationList.length; i++) {
            SchemaMigration migration = migrationList[i];
            int start = migration.startVersion;
            int end = migration.endVersion;
            // Migrations are indexed by start version, then end version. A second migration for
            // the same pair replaces the first and logs a warning.
            TreeMap<Integer, SchemaMigration> byEnd = migrations.migrations.get(start);
            if (byEnd == null) {
                byEnd = new TreeMap<>();
                migrations.migrations.put(start, byEnd);
            }
            SchemaMigration existing = byEnd.get(end);
            if (existing != null) {
                Log.w("ROOM", "Overriding migration " + existing + " with " + migration);
            }
            byEnd.put(end, migration);
        }
        if (context == null)
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        Executor executor = TaskExecutors.backgroundExecutor;
        OpenHelperFactory factory = new OpenHelperFactory();
        // A null ActivityManager is treated like a low-RAM device.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");

        // Only journal mode 3 enables write-ahead logging below, so the value passed to
        // DatabaseSettings and the WAL flags must stay in step.
        int journalMode;
        if (activityManager != null && !activityManager.isLowRamDevice()) {
            journalMode = 3;
        } else {
            journalMode = 2;
        }

        DatabaseSettings configuration = new DatabaseSettings(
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
        // The implementation class name comes from the canonical name minus the package, with
        // nested dots turned into '_' and "_Impl" appended. For example, p.Outer.Db loads
        // p.Outer_Db_Impl, and a class in the default package has no prefix.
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
            // Loads and initialises the class, then calls its no-arg constructor. Each reflective
            // failure is rethrown as a RuntimeException naming the database class.
            createdInstance = Class.forName(fullName, true, Database.class.getClassLoader()).newInstance();
        } catch (ClassNotFoundException notFound) {
            throw new RuntimeException("cannot find implementation for " + Database.class.getCanonicalName() + ". " + implName + " does not exist");
        } catch (IllegalAccessException noAccess) {
            throw new RuntimeException("Cannot access the constructor" + Database.class.getCanonicalName());
        } catch (InstantiationException notCreated) {
            throw new RuntimeException("Failed to create an instance of " + Database.class.getCanonicalName());
        }

        DatabaseBase instance = (DatabaseBase) createdInstance;
        SqlOpenHelper openHelper = instance.openHelper = instance.createOpenHelper(configuration);
        // A CopyingOpenHelper anywhere in the helper chain receives the same configuration.
        CopyingOpenHelper copyingHelper = instance.unwrapHelper(CopyingOpenHelper.class, openHelper);
        if (copyingHelper != null)
            copyingHelper.configuration = configuration;

        if (((ClosableHelper) instance.unwrapHelper(ClosableHelper.class, instance.openHelper)) != null) {
            Objects.requireNonNull(instance.closer);
            throw null;
        }

        boolean writeAheadLogging = journalMode == 3;
        instance.openHelper.setWriteAheadLoggingEnabled(writeAheadLogging);
        instance.callbacks = null;
        instance.queryExecutor = executor;
        new ArrayDeque<>();
        instance.allowMainThreadQueries = false;
        instance.writeAheadLoggingEnabled = writeAheadLogging;

        // Matches every required type converter to a provided one
        Map requiredConverters = instance.getRequiredTypeConverters();
        BitSet usedConverters = new BitSet();
        Iterator entryIterator = requiredConverters.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            Class ownerClass = (Class) entry.getKey();
            Iterator converterIterator = ((List) entry.getValue()).iterator();

            while (converterIterator.hasNext()) {
                Class converterClass = (Class) converterIterator.next();

                // Scans provided converters from last to first, so the highest-index compatible
                // instance wins, and marks it as used. An empty list leaves index at -1 and fails.
                int index = configuration.typeConverterList.size() - 1;
                do {
                    if (index < 0) {
                        index = -1;
                        break;
                    }

                    if (converterClass.isAssignableFrom(configuration.typeConverterList.get(index).getClass())) {
                        usedConverters.set(index);
                        break;
                    }

                    --index;
                } while (true);

                if (index < 0)
                    throw new IllegalArgumentException("A required type converter (" + converterClass + ") for " + ownerClass.getCanonicalName() + " is missing in the database configuration.");
                instance.typeConverters.put(converterClass, configuration.typeConverterList.get(index));
            }
        }

        // Every provided converter must satisfy at least one requirement; any left unmarked aborts
        // startup.
        for (int index = configuration.typeConverterList.size() - 1; index >= 0; index--) {
            if (!usedConverters.get(index)) {
                throw new IllegalArgumentException("Unexpected type converter " + configuration.typeConverterList.get(index) + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
            }
        }

        Database createdDatabase = (Database) instance;
        this.database = createdDatabase;
        // The holder and the AppComponent share the single database instance built above.
        this.eventsRepository = new DatabaseHolder(createdDatabase);
        Database currentDatabase = this.database;
        if (currentDatabase == null) {
            e_2.h("database");
            throw null;
        } else {
            this.alarmsRepository = new AppComponent(currentDatabase);
            context = this.getApplicationContext();
            e_2.c(context, "applicationContext");
            this.settings = new PreferencesStore(context);

            Context appContext;
            appContext = this.getApplicationContext();
            e_2.c(appContext, "applicationContext");
            // Reminders are initialised last, after the database and preferences exist.
            ReminderKt.initialize(appContext);
        }
    }

    /**
     * Throws rather than returning null if called before onCreate has set the field.
     */
    public final AppComponent getAlarmsRepository() {
        AppComponent repository = this.alarmsRepository;
        if (repository == null) {
            e_2.h("alarmsRepository");
            throw null;
        } else {
            return repository;
        }
    }
}
