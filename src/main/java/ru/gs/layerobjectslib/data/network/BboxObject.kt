/*
 * Pairs one layer with the objects a bounding-box search returned for it; size counts those
 * objects.
 */
package ru.gs.layerobjectslib.data.network

import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject

/**
 * The objects of one layer found inside a bounding box.
 */
data class BboxObject(
    val layerInfo: LayerInfo,
    val objects: List<LayerObject>
) {
    val size: Int get() = objects.size
}
