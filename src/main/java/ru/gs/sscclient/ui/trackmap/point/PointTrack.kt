/*
 * A list of TrackPoint values; every override here calls straight into the ArrayList
 * implementation, so membership, size, index lookup and removal behave exactly as for a plain
 * ArrayList.
 */
package ru.gs.sscclient.ui.trackmap.point

import ru.gs.sscclient.ui.trackmap.TrackPoint

class PointTrack : ArrayList<TrackPoint>() {
    override fun contains(element: TrackPoint): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size


    override fun lastIndexOf(element: TrackPoint): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: TrackPoint): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): TrackPoint {
        return super.removeAt(index)
    }

    override fun indexOf(element: TrackPoint): Int {
        return super.indexOf(element)
    }


}
