/*
 * Read-only accessors for one location record's time, coordinates, speed, height and GPS count.
 */
package ru.gs.draralor.tracker.db.entity.helperClasses;

public interface JTrackerLocation {

    long getNavTime();

    double getLat();

    double getLon();

    int getSpeed();

    int getHeight();

    int getGpsCount();
}
