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
        // Delegates to a lambda in MapUsersViewModelDelegateImpl, passing along the stored
        // location.
        return MapUsersViewModelDelegateImpl._lambda$HIkhgdnc0gQ4md0P_JoKG7JC7P0(this.location, (MapMobileUser)first, (MapMobileUser)second);
    }
}
