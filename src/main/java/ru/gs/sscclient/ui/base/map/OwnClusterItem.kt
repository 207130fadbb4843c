/*
 * Adds a position setter to the maps-utils cluster item, so an item's location can change after it
 * is created.
 */
package ru.gs.sscclient.ui.base.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

interface OwnClusterItem : ClusterItem {
    fun setPosition(latLng: LatLng)

    override fun toString(): String
}
