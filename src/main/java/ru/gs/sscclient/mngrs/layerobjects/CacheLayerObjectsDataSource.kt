/*
 * Declares the layer-object cache: save adds an item together with its layer, get returns the
 * current snapshot or null, and clear empties it.
 */
package ru.gs.sscclient.mngrs.layerobjects

import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.sscclient.ui.base.layerobjects.CachedLayerObjectData

interface CacheLayerObjectsDataSource {
    fun getCachedLayerObjectData(): CachedLayerObjectData?

    fun clearLayerObjectsCache()

    fun save(layerInfo: LayerInfo, item: LayerObjectItem)
}
