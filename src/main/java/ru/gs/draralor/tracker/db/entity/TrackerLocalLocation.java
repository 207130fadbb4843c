/*
 * Room entity for the locations_local table, holding one position fix per row for a sender
 * settings id. Room creates rows through the empty constructor. The second constructor copies an
 * android.location.Location, converting speed to whole km/h and truncating altitude and accuracy
 * to ints. It keeps accuracy under its own column and has no course or hdop fields.
 */
package ru.gs.draralor.tracker.db.entity;

import android.location.Location;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import ru.gs.draralor.tracker.db.entity.helperClasses.JTrackerLocation;

@Entity(tableName = "locations_local")
public class TrackerLocalLocation implements JTrackerLocation {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "lat")
    public double lat;

    @ColumnInfo(name = "lon")
    public double lon;

    @ColumnInfo(name = "speed")
    public int speed;

    @ColumnInfo(name = "height")
    public int height;

    @ColumnInfo(name = "accuracy")
    public int accuracy;

    @ColumnInfo(name = "navTime")
    public long navTime;

    @ColumnInfo(name = "gps_count")
    public int gpsCount;

    @ColumnInfo(name = "provider")
    public String provider;

    @ColumnInfo(name = "sender_settings_id")
    public String senderSettingsId;

    public TrackerLocalLocation(){}

    @Ignore
    public TrackerLocalLocation(Location location, String senderSettingsId){
        this.lat = location.getLatitude();
        this.lon = location.getLongitude();
        // m/s to km/h
        double sp = location.getSpeed()*3.6;
        // The cast truncates toward zero; 10 m/s gives 36.0 and stores 36, while 2.9 m/s gives
        // 10.44 and stores 10.
        this.speed = (int) sp;
        this.height = (int) location.getAltitude();
        // Accuracy in metres, truncated to an int, so 4.8 is stored as 4.
        this.accuracy = (int) location.getAccuracy();
        this.navTime = location.getTime();
        // With no extras bundle, gpsCount keeps its default of 0; a bundle without a satellites
        // entry also yields 0.
        if (location.getExtras()!= null){
            this.gpsCount = location.getExtras().getInt("satellites", 0);
        }
        this.provider = location.getProvider();
        this.senderSettingsId = senderSettingsId;
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLon() {
        return lon;
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public long getNavTime() {
        return navTime;
    }

    @Override
    public int getGpsCount() {
        return gpsCount;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public String toString() {
        return "lat = " + lat +
                ", lon = " + lon +
                ", speed = " + speed +
                ", height = " + height +
                ", nav_time = " + navTime +
                ", gps_count = " + gpsCount +
                ", accuracy = " + accuracy +
                ", provider = " + provider;
    }
}
