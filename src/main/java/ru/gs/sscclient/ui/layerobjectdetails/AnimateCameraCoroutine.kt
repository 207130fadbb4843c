/*
 * Works out the smallest latitude/longitude box that holds every coordinate of a geometry and
 * posts it to the model's animate-camera event, paired with the model's current layer object. Run
 * as a coroutine block, it flattens each geometry kind's nesting into a LatLngBounds.Builder and
 * then builds the box once.
 */
package ru.gs.sscclient.ui.layerobjectdetails

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.CoroutineScope
import ru.gs.layerobjectslib.models.Geometry
import ru.gs.layerobjectslib.models.LineString
import ru.gs.layerobjectslib.models.MultiLineString
import ru.gs.layerobjectslib.models.MultiPoint
import ru.gs.layerobjectslib.models.MultiPolygon
import ru.gs.layerobjectslib.models.Point
import ru.gs.layerobjectslib.models.Polygon
import ru.gs.sscclinet.shared.result.Event

class AnimateCameraCoroutine(
    private val geometry: Geometry,
    private val model: LayerObjectDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val latLngBoundsBuilder = LatLngBounds.builder()
        // Nesting depth depends on the kind. A Point is one position, MultiPoint and LineString
        // are lists, MultiLineString and Polygon are lists of lists, and MultiPolygon goes three
        // levels deep. A single Point at 55.7, 37.6 gives bounds whose two corners are the same
        // point.
        when (geometry) {
            is Point -> latLngBoundsBuilder.include(
                LatLng(
                    geometry.coordinates.latitude,
                    geometry.coordinates.longitude
                )
            )
            is MultiPoint -> geometry.coordinates.forEach {
                latLngBoundsBuilder.include(
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
                )
            }
            is LineString -> geometry.coordinates.forEach {
                latLngBoundsBuilder.include(
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
                )
            }
            is MultiLineString -> geometry.coordinates.forEach { it.forEach { p -> latLngBoundsBuilder.include(LatLng(p.latitude, p.longitude)) } }
            is Polygon -> geometry.coordinates.forEach { it.forEach { p -> latLngBoundsBuilder.include(LatLng(p.latitude, p.longitude)) } }
            is MultiPolygon -> geometry.coordinates.forEach { it.forEach { it.forEach { p -> latLngBoundsBuilder.include(LatLng(p.latitude, p.longitude)) } } }
        }

        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so a
        // geometry whose coordinate lists are all empty fails here.
        val latLngBounds = latLngBoundsBuilder.build()

        // postValue hands the value over to the main thread, so this block may run on a background
        // dispatcher. The !! throws if the generator or its item is null.
        model.mOnAnimateCameraToObjectClickedEvent.postValue(
            Event(Pair(latLngBounds, model.htmlGenerator?.layerObjectItem!!))
        )
    }
}
