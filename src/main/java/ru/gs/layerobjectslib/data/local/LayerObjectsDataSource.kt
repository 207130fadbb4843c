/*
 * Declares the local storage contract for layer groups, layer info, layer objects and their media,
 * and an object's locally saved edits. Reads are suspend functions, while inserts, removals and
 * updates are plain blocking calls, so callers must keep writes off threads that must not block.
 * Objects and media are addressed by an object id paired with a layer id.
 */
package ru.gs.layerobjectslib.data.local

import kotlin.coroutines.cancellation.CancellationException
import ru.gs.layerobjectslib.controllers.LayerNotFoundException
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LayerObjectsMedia
import ru.gs.layerobjectslib.models.LayersGroup
import ru.gs.layerobjectslib.models.LocalChanges
import ru.gs.layerobjectslib.models.LocalFile
import ru.gs.layerobjectslib.models.ObjectFile
import ru.gs.layerobjectslib.models.Position
import ru.gs.layerobjectslib.models.UiLayersGroup
import ru.gs.layerobjectslib.models.UrlDescription

interface LayerObjectsDataSource{

    @Throws(CancellationException::class, LayerNotFoundException::class)
    suspend fun getUiLayerGroups(): List<UiLayersGroup>

    @Throws(CancellationException::class, LayerNotFoundException::class)
    suspend fun getLayerGroups(): List<LayersGroup>

    /**
     * The signature allows two outcomes: a null result or a thrown LayerNotFoundException.
     */
    @Throws(CancellationException::class, LayerNotFoundException::class)
    suspend fun getLayerInfo(layerId: Long): LayerInfo?

    @Throws(CancellationException::class, LayerNotFoundException::class)
    suspend fun getLayerInfoByGroup(groupId: Long): List<LayerInfo>

    /**
     * The false default is declared here, and implementations cannot redeclare it. A call without
     * the flag therefore always asks for non-draft objects.
     */
    suspend fun getLayerObjects(layerInfo: LayerInfo, isDrafts: Boolean = false): List<LayerObjectItem>

    suspend fun getLayerObject(objectId: Long, layerInfo: LayerInfo): LayerObjectItem?

    suspend fun getLayerObjectMedia(objectId: Long, layerId: Long): LayerObjectsMedia

    /**
     * A Set result holds each changed object id at most once.
     */
    suspend fun getChangedObjectsId(layerId: Long): Set<Long>

    fun insertLayerGroup(layersGroups: List<LayersGroup>)

    fun removeLayerGroup(layerGroup: LayersGroup)

    fun removeLayerGroups()

    fun insertLayerInfo(layerInfo: LayerInfo)

    fun removeLayerInfo(identifier: Long)

    fun removeAllLayerInfo()

    fun insertLayerObject(layerObject: LayerObjectItem)

    /**
     * This overload takes bare LayerObject values plus the LayerInfo they belong to. The other
     * overload takes a single LayerObjectItem.
     */
    fun insertLayerObject(layerObjects: List<LayerObject>, layerInfo: LayerInfo)

    fun removeLayerObject(objectId: Long, layerId: Long)

    fun removeLayerObjects(layerId: Long)

    fun removeFile(fileId: Long, objectId: Long, layerId: Long)

    fun removeUrl(urlId: Long, objectId: Long, layerId: Long)

    fun removeObjectMediaFile(fileId: Long, objectId: Long, layerId: Long)

    fun removeObjectMediaUrl(urlId: Long, objectId: Long, layerId: Long)

    fun updateGeometry(objectId: Long, position: Position, geometryType: String, layerId: Long)

    /**
     * The caller passes the modified flag explicitly instead of leaving it to the store. A null
     * newValue is allowed.
     */
    fun updateFieldValue(objectId: Long, fieldName: String, newValue: String?, modified: Boolean, layerId: Long)

    fun saveFilePath(localFile: LocalFile, objectId: Long, layerId: Long)

    fun removeLocalFile(path: String, objectId: Long, layerId: Long)

    fun saveUrl(url: UrlDescription, objectId: Long, layerId: Long)

    fun removeLocalUrl(url: String, objectId: Long, layerId: Long)

    fun revertLocalChanges(objectId: Long, layerId: Long)

    fun enableLayerInfo(layerId: Long, groupId: Long, enable: Boolean)

    fun insertLayerObjectMedia(
        objectId: Long,
        objectFiles: List<ObjectFile>,
        objectPages: List<UrlDescription>,
        layerId: Long
    )

    /**
     * This is the only suspend read keyed by both an object id and a layer id that returns a
     * non-null result.
     */
    suspend fun getLocalChanges(objectId: Long, layerId: Long): LocalChanges

}
