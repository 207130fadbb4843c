/*
 * Declares log storage operations: removing entries older than a timestamp, saving an entry, and
 * listing all entries, entries of one level, or entries in a time range that fit a pattern.
 */
package ru.gs.draralor.tracker.db.dao;

import java.util.List;

import ru.gs.draralor.tracker.db.entity.TrackerLog;

public interface TrackerLogDao {
    void deleteOlderThan(Long ts);

    void save(TrackerLog item);

    List<TrackerLog> getAll();

    List<TrackerLog> getAll(String level);

    List<TrackerLog> getTrackerLogByTime(long from, long to, String pattern);
}
