/*
 * DiffUtil callback for the mixed-type track list, so the adapter redraws and animates only the
 * rows that really changed.
 */
package ru.gs.sscclient.ui.trackmap

import androidx.recyclerview.widget.DiffUtil

import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge

/**
 * Rows of the track list (points, gauges, time headers): the same item when of one kind and at
 * one time; points compare their readings, the rest compare whole values.
 */
object TrackMapAdapterDiff : DiffUtil.ItemCallback<Any>() {

    /**
     * Items of different kinds are never the same item, so a point replaced by a header counts as
     * a removal and an insertion.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is TrackPoint && newItem is TrackPoint -> oldItem.dateInMills == newItem.dateInMills
        // A gauge is identified by its time and its port, so two gauges read at the same moment
        // stay separate rows.
        oldItem is Gauge && newItem is Gauge -> oldItem.dateInMills == newItem.dateInMills && oldItem.port == newItem.port
        oldItem is TimeHeader && newItem is TimeHeader -> oldItem.time == newItem.time
        else -> false
    }

    /**
     * DiffUtil asks this only for pairs that passed areItemsTheSame, so both items are of one kind
     * here. A point that differs only in a field not listed is not redrawn.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is TrackPoint && newItem is TrackPoint ->
            oldItem.address == newItem.address &&
                    oldItem.batteryPercentage == newItem.batteryPercentage &&
                    oldItem.locationAccuracy == newItem.locationAccuracy &&
                    oldItem.hasInternet == newItem.hasInternet
        else -> oldItem == newItem
    }
}
