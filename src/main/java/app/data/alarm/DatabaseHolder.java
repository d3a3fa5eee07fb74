package app.data.alarm;

import com.obvovo.paralleus.database.Database;

/**
 * Hands the one database to the task queries.
 */
public final class DatabaseHolder {
    public final Database database;

    public DatabaseHolder(Database database) {
        this.database = database;
    }
}
