/*
 * DbManager keeps one Room TrackerDb per process and rebuilds it when the context or the
 * configured name changes. Every access goes through the synchronized getDbInstance, so two
 * threads never build two databases at once. TrackerManager must have a context before the first
 * call.
 */
package ru.gs.draralor.tracker.db;

import android.content.Context;

import androidx.room.Room;

import ru.gs.draralor.tracker.TrackerManager;
import ru.gs.draralor.tracker.core.PrefsManager;

/**
 * Доступ к базе данных трекера
 */
public class DbManager {

    private static TrackerDb dbInstance;
    private static Context dbContext;
    private static String dbName;

    /**
     * Returns the tracker database of the context given to TrackerManager.init, opened under the
     * name set with TrackerManager.setDbName (or the default name when none is set). A change of
     * that name, or of the context, closes the open database and opens the one now named.
     * Queries are allowed on the main thread, because the service and TrackerManager call the
     * DAOs from their callbacks directly.
     */
    public static synchronized TrackerDb getDbInstance() {
        Context context = TrackerManager.getContext();
        if (context == null) {
            throw new IllegalStateException("Necessary to initialize context");
        }
        // Compared as the application context, so calls from different activities of one app reuse
        // the same database.
        context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String name = PrefsManager.getDbName();
        if (name.isEmpty()) {
            name = TrackerDb.DEFAULT_DATABASE_NAME;
        }
        // The context is compared by reference and the name by value.
        if (dbInstance == null || context != dbContext || !name.equals(dbName)) {
            if (dbInstance != null) {
                // The old database is closed before the new one is built, so anyone still holding
                // it has a closed instance.
                dbInstance.close();
            }
            dbInstance = Room.databaseBuilder(context, TrackerDb.class, name)
                    .allowMainThreadQueries()
                    .build();
            dbContext = context;
            dbName = name;
        }
        return dbInstance;
    }
}
