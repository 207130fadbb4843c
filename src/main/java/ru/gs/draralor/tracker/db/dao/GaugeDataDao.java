/*
 * Declares storage for GaugeData grouped by sender settings id, covering saves, counts, reading
 * and deleting the first N of a group, and bulk deletes.
 */
package ru.gs.draralor.tracker.db.dao;

import java.util.List;

import ru.gs.draralor.tracker.db.entity.GaugeData;

public interface GaugeDataDao {

    void save(GaugeData gaugeData);

    void saveList(List<GaugeData> gaugeDataList);

    int count(String senderSettingsId);

    int count();

    List<GaugeData> getFirstNItems(int count, String senderSettingsId);

    void deleteFirstNItems(int count, String senderSettingsId);

    void deleteAll();

    void deleteAll(String senderSettingsId);

}
