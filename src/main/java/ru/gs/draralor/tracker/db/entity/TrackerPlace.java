/*
 * Room entity for the places table, holding a named point with a radius for a sender settings id
 * and a UseFeature flag for geofence use. Two public constructors differ only in whether that flag
 * is set. The id is generated on insert.
 */
package ru.gs.draralor.tracker.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ru.gs.draralor.tracker.core.enums.UseFeature;

@Entity(tableName = "places")
public class TrackerPlace {
    /**
     * Unlike the other entities here, the key is a long, and 0 lets Room generate it.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "place_id")
    public String placeId;

    @ColumnInfo(name = "lat")
    public double lat;

    @ColumnInfo(name = "lon")
    public double lon;

    @ColumnInfo(name = "radius")
    public int radius;

    @ColumnInfo(name = "sender_settings_id")
    public String senderSettingsId;

    @ColumnInfo(name = "use_for_geo_fence")
    public UseFeature useForGeoFence;

    @Ignore
    private TrackerPlace(){}

    /**
     * useForGeoFence stays null with this constructor until the setter is called.
     */
    public TrackerPlace(String placeId, double lat, double lon, int radius, String senderSettingsId) {
        this.placeId = placeId;
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
        this.senderSettingsId = senderSettingsId;
    }

    public TrackerPlace(String placeId, double lat, double lon, int radius, UseFeature useForGeoFence, String senderSettingsId) {
        this.placeId = placeId;
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
        this.senderSettingsId = senderSettingsId;
        this.useForGeoFence = useForGeoFence;
    }

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getRadius() {
        return radius;
    }

    public String getSenderSettingsId() {
        return senderSettingsId;
    }

    public UseFeature getUseForGeoFence() {
        return useForGeoFence;
    }

    public void setUseForGeoFence(UseFeature useForGeoFence) {
        this.useForGeoFence = useForGeoFence;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
