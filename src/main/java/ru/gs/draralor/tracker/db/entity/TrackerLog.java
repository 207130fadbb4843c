/*
 * Room entity for the tracker_log table, holding a timestamp, a text value and a sender id. The id
 * is assigned outside the constructor, either by the database on insert or by the DAO after
 * reading a row.
 */
package ru.gs.draralor.tracker.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tracker_log")
public class TrackerLog {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "date")
    public long date;

    @ColumnInfo(name = "value")
    public String value;

    @ColumnInfo(name = "sender_id")
    public String senderId;

    /**
     * There is no id parameter; a new instance keeps id 0, which the insert statement turns into a
     * generated key.
     */
    public TrackerLog(long date, String value, String senderId) {
        this.date = date;
        this.value = value;
        this.senderId = senderId;
    }


}
