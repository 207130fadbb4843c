/*
 * Holds the row kinds a layer-object list can show: a wrapped LayerObjectItem, a draft separator,
 * or a divider.
 */
package ru.gs.sscclient.ui.base.layerobjects

import ru.gs.layerobjectslib.models.LayerObjectItem

sealed class ServiceObjectsUiModel {
    data class LayerObjectItemModel(val layerObjectItem: LayerObjectItem) : ServiceObjectsUiModel()
    object DraftSeparatorModel : ServiceObjectsUiModel()
    object DefaultDivider : ServiceObjectsUiModel()
}
