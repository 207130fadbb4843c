/*
 * Callback that receives the track point the user tapped.
 */
package ru.gs.sscclient.ui.trackmap

interface LocationPointClickListener {
    fun onItemClicked(trackPoint: TrackPoint)
}
