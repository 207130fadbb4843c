package ru.gs.draralor.tracker.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import ru.gs.draralor.tracker.db.entity.helperClasses.LocationCollectionSettings;

@Entity(tableName = "common_sender_settings")
public class CommonSettings {

    /**
     * Leaving id at 0 lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public LocationCollectionSettings collectionSettings;

    public LocationCollectionSettings getCollectionSettings() {
        return collectionSettings;
    }

    public void setCollectionSettings(LocationCollectionSettings collectionSettings) {
        this.collectionSettings = collectionSettings;
    }
}
