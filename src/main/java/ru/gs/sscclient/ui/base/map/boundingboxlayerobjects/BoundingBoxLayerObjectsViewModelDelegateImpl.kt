/*
 * Each delegate call sets a new value on one of its MutableLiveData fields. Every value except
 * review packages is wrapped in an Event. A review stores the package in viewObjectEvent before it
 * fires openLayerObjectDetailsEvent, so an observer of the open event can already read the
 * package. Each setter assigns .value, so these calls must run on the main thread.
 */
package ru.gs.sscclient.ui.base.map.boundingboxlayerobjects

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLngBounds

import kotlin.Unit

import ru.gs.layerobjectslib.data.network.BboxObject
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.sscclinet.shared.result.Event

class BoundingBoxLayerObjectsViewModelDelegateImpl: BoundingBoxLayerObjectsViewModelDelegate {

    override val boundingBoxObjectsAdapterPackage = MutableLiveData<Event<List<BboxObject>>>()

    override val viewObjectEvent = MutableLiveData<LayerObjectReviewPackage>()

    override val moveToLayerObjectEvent = MutableLiveData<Event<LatLngBounds>>()

    override val openLayerObjectDetailsEvent = MutableLiveData<Event<Unit>>()

    override val objectUpdateSuccessEvent = MutableLiveData<Event<Unit>>()

    override fun submitNewBoundingBoxObjects(boundingBoxObjects: List<BboxObject>) {
        boundingBoxObjectsAdapterPackage.value = Event(boundingBoxObjects)
    }

    override fun openLayerObjectDetailsFragment() {
        openLayerObjectDetailsEvent.value = Event(Unit)
    }

    override fun reviewLayerObject(layerObject: LayerObject, layerInfo: LayerInfo, isCanMoveBack: Boolean) {
        // Only the two identifiers are passed on, and layerObjectItem is left null.
        viewObjectEvent.value = LayerObjectReviewPackage(layerInfo.identifier, layerObject.identifier, isCanMoveBack, null)
        openLayerObjectDetailsFragment()
    }

    override fun reviewLayerObject(layerObjectReviewPackage: LayerObjectReviewPackage) {
        viewObjectEvent.value = layerObjectReviewPackage
        openLayerObjectDetailsFragment()
    }

    override fun moveToObject(latLngBounds: LatLngBounds) {
        moveToLayerObjectEvent.value = Event(latLngBounds)
    }

    override fun objectUpdateSuccess() {
        objectUpdateSuccessEvent.value = Event(Unit)
    }
}
