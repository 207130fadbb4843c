/*
 * Declares the tracker's Room database as an abstract class with one abstract accessor per DAO,
 * covering gauge data, global and local locations, places, sender settings, common settings and
 * the tracker log.
 */
package ru.gs.draralor.tracker.db;

import androidx.room.RoomDatabase;

import ru.gs.draralor.tracker.db.dao.CommonSettingsDao;
import ru.gs.draralor.tracker.db.dao.GaugeDataDao;
import ru.gs.draralor.tracker.db.dao.GlobalLocationDao;
import ru.gs.draralor.tracker.db.dao.LocalLocationDao;
import ru.gs.draralor.tracker.db.dao.PlaceDao;
import ru.gs.draralor.tracker.db.dao.SenderSettingsDao;
import ru.gs.draralor.tracker.db.dao.TrackerLogDao;

/**
 * Класс базы данных трекера
 */
public abstract class TrackerDb extends RoomDatabase {
    public abstract GaugeDataDao gaugeDataDao();

    public abstract GlobalLocationDao globalLocationDao();

    public abstract LocalLocationDao localLocationDao();

    public abstract PlaceDao placeDao();

    public abstract SenderSettingsDao senderSettingsDao();

    public abstract CommonSettingsDao commonSettingsDao();

    public abstract TrackerLogDao trackerLogDao();

    /**
     * Package-private default database file name, visible only to classes in this db package.
     */
    static final String DEFAULT_DATABASE_NAME = "tracker-db";
}
