/*
 * These are thin adapters for LocalLayerObjectsDataSource. The Flow extensions wrap the receiving
 * query flow in a new mapping Flow object, and the factory functions return row mappers that build
 * a LayerObjectItem from six columns, without calling them. The Transaction extensions build a
 * block and invoke it with the receiving transaction, so the block's reads and writes happen
 * inside the caller's transaction. Every block gets the data source it was called from, and none
 * of these functions does the work itself.
 */
package ru.gs.layerobjectslib.data.local

import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.TransactionWithoutReturn
import kotlinx.coroutines.flow.Flow
import ru.gs.layerobjectslib.layerobjects.LayerGroup
import ru.gs.layerobjectslib.layerobjects.LayerObjectDb
import ru.gs.layerobjectslib.layerobjects.TitleVariations
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LayerObjectsMedia
import ru.gs.layerobjectslib.models.LayersGroup
import ru.gs.layerobjectslib.models.LocalChanges
import ru.gs.layerobjectslib.models.ObjectFile
import ru.gs.layerobjectslib.models.UiLayersGroup
import ru.gs.layerobjectslib.models.UrlDescription

// The names LocalLayerObjectsDataSource calls, each joined to the block or mapper class of this
// package that does the work.

internal fun Flow<List<LayerGroup>>.layerGroupsMap(source: LocalLayerObjectsDataSource): Flow<List<LayersGroup>> =
    LocalLayerObjectsDataSourceGetLayerGroupsSuspendImplInlinedMapClosure(this, source)

/**
 * Returns a new Flow object around the receiver on every call; nothing here reuses an earlier
 * wrapper.
 */
internal fun Flow<List<LayerGroup>>.uiLayerGroupsMap(source: LocalLayerObjectsDataSource): Flow<List<UiLayersGroup>> =
    UiLayerGroupsFlow(this, source)

internal fun Flow<List<LayerObjectDb>>.layerObjectsDraftsMap(
    source: LocalLayerObjectsDataSource,
    layerInfo: LayerInfo,
    objectsHasChanges: Set<Long>
): Flow<List<LayerObjectItem>> = LayerObjectsFlow(this, source, layerInfo, objectsHasChanges.toMutableSet())

/**
 * Takes the same arguments as the drafts flow, but the set is passed as given rather than copied.
 */
internal fun layerObjectsObjects(
    layerInfo: LayerInfo,
    source: LocalLayerObjectsDataSource,
    objectsHasChanges: Set<Long>
): (Long, Long, Long, String, Boolean, Long) -> LayerObjectItem =
    LocalLayerObjectsDataSourceGetLayerObjectsObjectsClosure2(layerInfo, source, objectsHasChanges)

/**
 * Built for a single object, from that object's local changes and media.
 */
internal fun layerObjectMapper(
    localChanges: LocalChanges,
    source: LocalLayerObjectsDataSource,
    layerInfo: LayerInfo,
    media: LayerObjectsMedia
): (Long, Long, Long, String, Boolean, Long) -> LayerObjectItem =
    LocalLayerObjectsDataSourceGetLayerObjectClosure2(localChanges, source, layerInfo, media)

/**
 * The maps are keyed by layer id, like the map titlesByLayerId returns; the closure is returned
 * without being called.
 */
internal fun layerInfoFirstOrNull(
    layerId: Long,
    source: LocalLayerObjectsDataSource,
    titlesByLayerId: Map<Long, List<String>>,
    subtitlesByLayerId: Map<Long, List<String>>
) = LocalLayerObjectsDataSourceGetLayerInfoFirstOrNullClosure(layerId, source, titlesByLayerId, subtitlesByLayerId)

/**
 * Returns the closure for one layer without calling it; the caller applies it.
 */
internal fun fieldsMapper(source: LocalLayerObjectsDataSource, layerId: Long) =
    LocalLayerObjectsDataSourceGetFieldsClosure1x1(source, layerId)

internal fun TransactionWithoutReturn.insertLayerObjectsBody(
    layerObjects: List<LayerObject>,
    source: LocalLayerObjectsDataSource,
    layerInfo: LayerInfo
) = LocalLayerObjectsDataSourceInsertLayerObjectClosure2(layerObjects, source, layerInfo).invoke(this)

internal fun TransactionWithoutReturn.insertLayerInfoFieldMeta(
    layerInfo: LayerInfo,
    source: LocalLayerObjectsDataSource
) = InsertLayerInfoBlock(layerInfo, source).invoke(this)

internal fun TransactionWithoutReturn.enableLayerInfoBody(
    enable: Boolean,
    source: LocalLayerObjectsDataSource,
    layerId: Long,
    groupId: Long
) = LocalLayerObjectsDataSourceEnableLayerInfoClosure(enable, source, layerId, groupId).invoke(this)

/**
 * Removes URLs only; an object's files are removed by the separate removeObjectFiles call.
 */
internal fun TransactionWithoutReturn.removeObjectUrls(
    objectId: Long,
    source: LocalLayerObjectsDataSource,
    layerId: Long
) = LocalLayerObjectsDataSourceRemoveLayerObjectClosure2(objectId, source, layerId).invoke(this)

internal fun TransactionWithoutReturn.removeObjectFiles(
    objectId: Long,
    source: LocalLayerObjectsDataSource,
    layerId: Long
) = LocalLayerObjectsDataSourceRemoveLayerObjectClosure3(objectId, source, layerId).invoke(this)

/**
 * The transaction's result is the flow the block returns.
 */
internal fun TransactionWithReturn<Flow<List<LayerInfo>>>.layerInfoByGroupTransaction(
    source: LocalLayerObjectsDataSource,
    groupId: Long,
    titlesByLayerId: Map<Long, List<String>>,
    subtitlesByLayerId: Map<Long, List<String>>
): Flow<List<LayerInfo>> =
    LocalLayerObjectsDataSourceGetLayerInfoByGroupClosure2(source, groupId, titlesByLayerId, subtitlesByLayerId)
        .invoke(this)

/**
 * Here source comes before objectId, while layerObjectMediaFiles takes objectId first.
 */
internal fun TransactionWithReturn<Flow<List<UrlDescription>>>.layerObjectMediaPages(
    source: LocalLayerObjectsDataSource,
    objectId: Long,
    layerId: Long
): Flow<List<UrlDescription>> = LocalLayerObjectsDataSourceGetLayerObjectMediaPagesClosure(source, objectId, layerId).invoke(this)

internal fun TransactionWithReturn<Flow<List<ObjectFile>>>.layerObjectMediaFiles(
    objectId: Long,
    source: LocalLayerObjectsDataSource,
    layerId: Long
): Flow<List<ObjectFile>> = LocalLayerObjectsDataSourceGetLayerObjectMediaFilesClosure(objectId, source, layerId).invoke(this)

/**
 * The title fields of each layer, through the collector form in TitlesByLayerId.kt.
 */
internal suspend fun List<TitleVariations>.titlesByLayerId(): Map<Long, List<String>> {
    // Returns the last map passed to the callback before the call returned; if the callback never
    // runs, the result stays empty.
    var result: Map<Long, List<String>> = emptyMap()
    titlesByLayerId(this) { result = it }
    return result
}
