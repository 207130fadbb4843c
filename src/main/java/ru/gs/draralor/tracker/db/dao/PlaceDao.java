/*
 * Declares inserting one or many TrackerPlace rows, and deleting or listing them per sender
 * settings id.
 */
package ru.gs.draralor.tracker.db.dao;

import java.util.List;

import ru.gs.draralor.tracker.db.entity.TrackerPlace;

public interface PlaceDao {
    void save(TrackerPlace loc);
    void saveList(List<TrackerPlace> loc);

    void deleteAll(String senderSettingsId);

    List<TrackerPlace> getAll(String senderSettingsId);
}
