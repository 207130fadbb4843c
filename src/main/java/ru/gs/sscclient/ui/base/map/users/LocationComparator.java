package ru.gs.sscclient.ui.base.map.users;

import android.location.Location;

import java.util.Comparator;

// Compares map users relative to the given location
public final class LocationComparator implements Comparator {
    public final Location location;

    public LocationComparator(Location location) {
        this.location = location;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Delegates to MapUsersViewModelDelegateImpl.compareByDistanceFrom, passing along the
        // stored location.
        return MapUsersViewModelDelegateImpl.compareByDistanceFrom(this.location, (MapMobileUser)first, (MapMobileUser)second);
    }
}
