/*
 * Declares saving, reading and clearing of a single CommonSettings record.
 */
package ru.gs.draralor.tracker.db.dao;

import ru.gs.draralor.tracker.db.entity.CommonSettings;

public interface CommonSettingsDao {

    void save(CommonSettings commonSetting);

    void deleteAll();

    CommonSettings get();

}
