package ru.gs.draralor.tracker.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "gauge_data")
public class GaugeData {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "data")
    public byte[] data;

    @ColumnInfo(name = "sender_settings_id")
    public String senderSettingsId;

    @Override
    public String toString() {
        // The byte array is concatenated directly, so it prints its type and identity hash, not
        // its bytes.
        return "id = " + id +
                ", data = " + data +
                ", senderSettingsId = " + senderSettingsId;
    }
}
