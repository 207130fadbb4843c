/*
 * Declares storage for TrackerGlobalLocation rows grouped by a global settings id, covering single
 * and batch saves, counts, reading and deleting the first N of a group, and bulk deletes.
 */
package ru.gs.draralor.tracker.db.dao;

import java.util.List;

import ru.gs.draralor.tracker.db.entity.TrackerGlobalLocation;

public interface GlobalLocationDao {

    void save(TrackerGlobalLocation location);

    void saveList(List<TrackerGlobalLocation> locations);

    int count(String globalSettingsId);

    int count();

    List<TrackerGlobalLocation> getFirstNItems(int count, String globalSettingsId);

    void deleteFirstNItems(int count, String globalSettingsId);

    void deleteAll();

    void deleteAll(String globalSettingsId);

}
