/*
 * Keeps layer objects in memory. Each save appends the item to one shared list and rebuilds the
 * snapshot with the latest layer info, and clear drops both the list and the snapshot.
 */
package ru.gs.sscclient.mngrs.layerobjects

import javax.inject.Inject

import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.sscclient.ui.base.layerobjects.CachedLayerObjectData

class CacheLayerObjectsManager @Inject constructor() : CacheLayerObjectsDataSource {

    /**
     * Items from every save collect here whatever their layerInfo; only clearLayerObjectsCache
     * empties the list.
     */
    private val mCachedLayerObjects: MutableList<LayerObjectItem> = ArrayList()
    private var mCachedLayerObjectData: CachedLayerObjectData?= null

    override fun getCachedLayerObjectData(): CachedLayerObjectData? {
        return mCachedLayerObjectData
    }

    override fun save(layerInfo: LayerInfo, item: LayerObjectItem) {
        mCachedLayerObjects.add(item)
        // The first save creates the snapshot, and later saves replace it with a copy carrying the
        // newest layerInfo. Items saved under earlier layers are therefore listed under the latest
        // one.
        mCachedLayerObjectData = if (mCachedLayerObjectData == null) {
            CachedLayerObjectData(layerInfo, mCachedLayerObjects)
        } else {
            mCachedLayerObjectData?.copy(
                layerInfo = layerInfo,
                objects = mCachedLayerObjects)
        }

    }

    override fun clearLayerObjectsCache() {
        mCachedLayerObjects.clear()
        mCachedLayerObjectData = null
    }
}
