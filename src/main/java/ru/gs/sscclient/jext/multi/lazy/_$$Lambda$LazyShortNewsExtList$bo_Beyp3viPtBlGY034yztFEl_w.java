package ru.gs.sscclient.jext.multi.lazy;

import android.location.Location;

import java.util.Comparator;

/**
 * Sorts ShortNewsExt items by comparing each against the Location captured at construction; the
 * actual ordering is in LazyShortNewsExtList.compareByDistanceFrom.
 */
public final class _$$Lambda$LazyShortNewsExtList$bo_Beyp3viPtBlGY034yztFEl_w implements Comparator {
    /**
     * Reference point passed to every comparison; it is kept as given and may be whatever the
     * caller supplied.
     */
    public final Location f$0;

    public _$$Lambda$LazyShortNewsExtList$bo_Beyp3viPtBlGY034yztFEl_w(Location location) {
        this.f$0 = location;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return LazyShortNewsExtList.compareByDistanceFrom(this.f$0, (ShortNewsExt) obj, (ShortNewsExt) obj2);
    }
}
