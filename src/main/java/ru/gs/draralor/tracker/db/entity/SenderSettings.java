/*
 * Room entity for the sender_settings table, keyed by a caller-supplied string id. It holds a
 * numeric id, a daemon host and port, and a LocationCollectionSettings value. Room builds rows
 * through the four-argument constructor and sets collectionSettings separately, since that
 * constructor does not take it.
 */
package ru.gs.draralor.tracker.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ru.gs.draralor.tracker.db.entity.helperClasses.LocationCollectionSettings;

@Entity(tableName = "sender_settings")
public class SenderSettings {

    /**
     * The key is not generated, so every row needs a non-null uniqueId before insert; inserting an
     * existing id collides with the stored row.
     */
    @PrimaryKey()
    @NonNull
    @ColumnInfo(name = "unique_id")
    public String uniqueId;

    @ColumnInfo(name = "glonass_id")
    public long glonassId;

    @ColumnInfo(name = "daemon_host")
    public String daemonHost;

    @ColumnInfo(name = "daemon_port")
    public int daemonPort;

    public LocationCollectionSettings collectionSettings;

    @Ignore
    public SenderSettings() {
    }

    /**
     * collectionSettings is left null here and has to be set through its setter.
     */
    public SenderSettings(String uniqueId, long glonassId, String daemonHost, int daemonPort) {
        this.uniqueId = uniqueId;
        this.glonassId = glonassId;
        this.daemonHost = daemonHost;
        this.daemonPort = daemonPort;
    }

    public long getGlonassId() {
        return glonassId;
    }

    public void setGlonassId(long glonassId) {
        this.glonassId = glonassId;
    }

    public String getDaemonHost() {
        return daemonHost;
    }

    public void setDaemonHost(String daemonHost) {
        this.daemonHost = daemonHost;
    }

    public int getDaemonPort() {
        return daemonPort;
    }

    public void setDaemonPort(int daemonPort) {
        this.daemonPort = daemonPort;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public LocationCollectionSettings getCollectionSettings() {
        return collectionSettings;
    }

    public void setCollectionSettings(LocationCollectionSettings collectionSettings) {
        this.collectionSettings = collectionSettings;
    }
}
