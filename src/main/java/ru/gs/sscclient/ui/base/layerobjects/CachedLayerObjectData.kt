/*
 * Pairs a layer's info with its cached objects, where both the list and its entries may be null.
 */
package ru.gs.sscclient.ui.base.layerobjects

import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectItem

data class CachedLayerObjectData(
    val layerInfo: LayerInfo,
    val objects: List<LayerObjectItem?>?
)
