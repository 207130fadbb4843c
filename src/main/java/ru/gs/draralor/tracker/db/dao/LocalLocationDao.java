/*
 * Declares the storage operations for TrackerLocalLocation rows: inserting one or many, deleting
 * all rows or one sender settings id's rows, and reading by nav time range, in full or only the
 * latest.
 */
package ru.gs.draralor.tracker.db.dao;

import java.util.List;

import ru.gs.draralor.tracker.db.entity.TrackerLocalLocation;

public interface LocalLocationDao {
    void save(TrackerLocalLocation loc);
    void saveList(List<TrackerLocalLocation> loc);

    void deleteAll();
    void deleteAll(String senderSettingsId);

    List<TrackerLocalLocation> getLocationsByTime(long fromNavTime, long toNavTime, String senderSettingsId);

    List<TrackerLocalLocation> getAll(String senderSettingsId);

    TrackerLocalLocation getLastSaved(String senderSettingsId);
}
