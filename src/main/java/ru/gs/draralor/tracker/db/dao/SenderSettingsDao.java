/*
 * Sets out how SenderSettings records are stored, read, counted and removed, either one at a time
 * by string id or all together.
 */
package ru.gs.draralor.tracker.db.dao;

import java.util.List;

import ru.gs.draralor.tracker.db.entity.SenderSettings;

public interface SenderSettingsDao {
    void save(SenderSettings senderSettings);

    void saveList(List<SenderSettings> senderSettings);

    SenderSettings get(String id);

    List<SenderSettings> getAll();

    int count();

    void deleteAll();

    void delete(String id);
}
