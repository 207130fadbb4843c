/*
 * The object list uses this contract to talk to the map view model. Calls on the list side become
 * LiveData values that observers react to: a new bounding-box object list, a camera move to
 * bounds, an object to review, a request to open details and an update-success signal.
 */
package ru.gs.sscclient.ui.base.map.boundingboxlayerobjects

import androidx.lifecycle.LiveData

import com.google.android.gms.maps.model.LatLngBounds

import kotlin.Unit

import ru.gs.layerobjectslib.data.network.BboxObject
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.sscclinet.shared.result.Event

interface BoundingBoxLayerObjectsViewModelDelegate {

    val boundingBoxObjectsAdapterPackage: LiveData<Event<List<BboxObject>>>

    /**
     * Unlike the other streams, this one carries the package bare rather than wrapped in an Event.
     */
    val viewObjectEvent: LiveData<LayerObjectReviewPackage>

    val moveToLayerObjectEvent: LiveData<Event<LatLngBounds>>

    val openLayerObjectDetailsEvent: LiveData<Event<Unit>>

    val objectUpdateSuccessEvent: LiveData<Event<Unit>>

    fun submitNewBoundingBoxObjects(boundingBoxObjects: List<BboxObject>)

    fun openLayerObjectDetailsFragment()

    fun reviewLayerObject(layerObject: LayerObject, layerInfo: LayerInfo, isCanMoveBack: Boolean)

    fun reviewLayerObject(layerObjectReviewPackage: LayerObjectReviewPackage)

    fun moveToObject(latLngBounds: LatLngBounds)

    fun objectUpdateSuccess()
}
