/*
 * A process-wide registry, reached through getInstance, that connects MediaDownloader tasks to the
 * current activity and disconnects them when it leaves. attach and detach act on every registered
 * task, whichever key they are called with.
 */
package ru.gs.sscclient.activities.googlemap.layers.fragments;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the media loaders alive across activity re-creation: a loader added under a key is
 * attached to the activity that is current for that key, and detached when it goes away.
 */
public class AsyncTaskHelper {
    /**
     * Created lazily on the first getInstance; that method is synchronized so two threads cannot
     * make two instances.
     */
    private static AsyncTaskHelper instance;

    private final Map<String, MediaDownloader> tasks = new HashMap<>();
    private final Map<String, Activity> activities = new HashMap<>();

    public static synchronized AsyncTaskHelper getInstance() {
        if (instance == null) {
            instance = new AsyncTaskHelper();
        }
        return instance;
    }

    public synchronized void addTask(String key, MediaDownloader task, Activity activity) {
        // A task added under a key already in use replaces the earlier one in the map.
        tasks.put(key, task);
        task.attach(activity);
    }

    public synchronized void attach(String key, Activity activity) {
        activities.put(key, activity);
        for (MediaDownloader task : tasks.values()) {
            task.attach(activity);
        }
    }

    public synchronized void detach(String key) {
        activities.remove(key);
        // Every task is detached, not only the one under this key.
        for (MediaDownloader task : tasks.values()) {
            task.detach();
        }
    }
}
