/*
 * Bundles the layers and the map extent passed together to the bounding-box object query.
 */
package ru.gs.sscclient.domain.map.layers

import ru.gs.layerobjectslib.data.network.Extent
import ru.gs.layerobjectslib.models.LayerInfo

data class BoundingBoxParameters(val layers: List<LayerInfo>, val extent:Extent)
