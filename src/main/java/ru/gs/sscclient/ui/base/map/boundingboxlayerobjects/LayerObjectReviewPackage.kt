/*
 * Names an object to review by its layer id and object id, with a back-navigation flag and an
 * optional item.
 */
package ru.gs.sscclient.ui.base.map.boundingboxlayerobjects

import ru.gs.layerobjectslib.models.LayerObjectItem

data class LayerObjectReviewPackage(
    val layerId: Long,
    val objectId: Long,
    val isCanMoveBack: Boolean,
    val layerObjectItem: LayerObjectItem?
)
