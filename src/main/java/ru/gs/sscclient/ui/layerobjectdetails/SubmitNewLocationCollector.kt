/*
 * Flow collector that stores the given position as the model's lastLocation on each emission and
 * ignores the emitted value.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

class SubmitNewLocationCollector(
    private val model: LayerObjectDetailsViewModel,
    private val latLng: LatLng
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.lastLocation = latLng
    }
}
