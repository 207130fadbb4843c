/*
 * A mutable map position with its zoom, compared by value so two points with the same numbers are
 * equal and hash alike.
 */
package ru.gs.rest.tools;

import java.util.Locale;

/**
 * A task's place on the map: latitude, longitude and the map zoom it was set at. It is sent as
 * "point": [lon, lat] with "pointZoom".
 */
public class TaskPoint {
    public double lat;
    public double lon;
    public int zoom;

    public TaskPoint(double lat, double lon, int zoom) {
        this.lat = lat;
        this.lon = lon;
        this.zoom = zoom;
    }

    /**
     * Text for the task's change list, for example "55.751244, 37.618423".
     */
    public String collapseToString() {
        // Locale.US keeps the decimal separator a dot in every locale; six decimals round, e.g.
        // 55.7512444 becomes 55.751244.
        return String.format(Locale.US, "%.6f, %.6f", lat, lon);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskPoint)) return false;
        TaskPoint that = (TaskPoint) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // Double.hashCode, so equals and hashCode agree.
        return Double.compare(that.lat, lat) == 0
                && Double.compare(that.lon, lon) == 0
                && zoom == that.zoom;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(lat);
        result = 31 * result + Double.hashCode(lon);
        return 31 * result + zoom;
    }

    @Override
    public String toString() {
        return "TaskPoint{" + collapseToString() + ", zoom=" + zoom + "}";
    }
}
