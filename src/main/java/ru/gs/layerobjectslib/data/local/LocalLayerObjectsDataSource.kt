/*
 * Stores and reads layer groups, layer metadata, layer objects, their media and pending local
 * edits in a SQLDelight database reached through LocalLayerObjectsDb. Every query is scoped by
 * accId, so instances for different accounts share the same tables without seeing each other's
 * rows. Groups, layer info, objects and media are written by delete-then-insert steps. User edits
 * go to separate local tables (changed fields, added and removed files and urls, changed
 * geometry), which revertLocalChanges clears. Reads turn a query into a flow and take its first
 * emission, so each call returns a snapshot of the table rather than observing later changes.
 */
package ru.gs.layerobjectslib.data.local

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.gs.layerobjectslib.layerobjects.TitleVariations
import ru.gs.layerobjectslib.models.Access
import ru.gs.layerobjectslib.models.FieldValueImpl
import ru.gs.layerobjectslib.models.Geometry
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.layerobjectslib.models.LayerObjectImpl
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LayerObjectsMedia
import ru.gs.layerobjectslib.models.LayersGroup
import ru.gs.layerobjectslib.models.LocalChanges
import ru.gs.layerobjectslib.models.LocalFile
import ru.gs.layerobjectslib.models.MultiPoint
import ru.gs.layerobjectslib.models.ObjectFile
import ru.gs.layerobjectslib.models.Point
import ru.gs.layerobjectslib.models.Position
import ru.gs.layerobjectslib.models.ServerFieldMeta
import ru.gs.layerobjectslib.models.UiLayersGroup
import ru.gs.layerobjectslib.models.UrlDescription

/**
 * Open so it can be subclassed; accId is internal so helper functions in the module can read it
 * from the instance they are handed.
 */
open class LocalLayerObjectsDataSource(internal val accId: Long) : LayerObjectsDataSource {

    /**
     * A missing access block is replaced by a default Access(), so the insert always gets the four
     * access flags. The layer row and its title variations are written in one transaction. Field
     * metadata is written afterwards in a separate transaction, so a failure there leaves the
     * layer row and variations committed.
     */
    override fun insertLayerInfo(layerInfo: LayerInfo) {
        val access = layerInfo.access ?: Access()
        LocalLayerObjectsDb.layerInfoQueries.transaction {
            LocalLayerObjectsDb.layerInfoQueries.insert(
                accId = accId,
                id = layerInfo.identifier,
                name = layerInfo.name,
                geometryType = layerInfo.geometryType,
                editAccess = access.edit,
                writeAccess = access.write,
                readAccess = access.read,
                serviceAccess = access.serviceObjects,
                groupId = layerInfo.groupIdentifier,
                styleJson = layerInfo.style,
                typeName = layerInfo.typeName,
                layerType = layerInfo.layerType,
                fieldsTitleFormat = layerInfo.fieldsTitle?.format,
                fieldsSubtitleFormat = layerInfo.fieldsSubtitle?.format,
            )
            // Clearing the layer's variations before re-adding them keeps repeated calls from
            // stacking duplicates; a null fieldsTitle or fieldsSubtitle leaves the layer with none
            // of that kind.
            LocalLayerObjectsDb.titleVariationsQueries.deleteByLayerId(
                accId,
                layerInfo.identifier
            )
            // The final boolean is the only difference between the two loops: title fields are
            // stored with true, subtitle fields with false.
            layerInfo.fieldsTitle?.fields?.forEach {
                LocalLayerObjectsDb.titleVariationsQueries.insertTitleVariations(
                    accId,
                    layerInfo.identifier,
                    it,
                    true
                )
            }
            layerInfo.fieldsSubtitle?.fields?.forEach {
                LocalLayerObjectsDb.titleVariationsQueries.insertTitleVariations(
                    accId,
                    layerInfo.identifier,
                    it,
                    false
                )
            }
        }
        // The helper receives this instance rather than individual values.
        LocalLayerObjectsDb.fieldMetaQueries.transaction {
            insertLayerInfoFieldMeta(layerInfo, this@LocalLayerObjectsDataSource)
        }
    }

    /**
     * All field reference values of the account are wiped first, even when layersGroups is empty.
     * Then each group gets its own transaction that inserts the group row and every one of its
     * layers through insertLayerInfo.
     */
    override fun insertLayerGroup(layersGroups: List<LayersGroup>) {
        LocalLayerObjectsDb.fieldReferenceValuesQueries.transaction {
            LocalLayerObjectsDb.fieldReferenceValuesQueries.deleteAll(accId)
        }

        layersGroups.forEach {
            LocalLayerObjectsDb.layerGroupQueries.transaction {
                LocalLayerObjectsDb.layerGroupQueries.insert(
                    accId = accId,
                    groupId = it.id,
                    name = it.name,
                )
                it.layers.forEach { lInfo -> insertLayerInfo(lInfo) }
            }
        }
    }

    /**
     * Removes the group row, then each of its layers' info and field metadata through
     * removeLayerInfo. Stored objects and media of those layers are handled by removeLayerObjects,
     * not here.
     */
    override fun removeLayerGroup(layerGroup: LayersGroup) {
        LocalLayerObjectsDb.layerGroupQueries.transaction {
            LocalLayerObjectsDb.layerGroupQueries.deleteByGroupId(accId, layerGroup.id)
            layerGroup.layers.forEach { removeLayerInfo(it.identifier) }
        }
    }

    /**
     * Deletes every group of the account, then every layer info and field-meta row through
     * removeAllLayerInfo.
     */
    override fun removeLayerGroups() {
        LocalLayerObjectsDb.layerGroupQueries.transaction {
            LocalLayerObjectsDb.layerGroupQueries.deleteAll(accId)
            removeAllLayerInfo()
        }
    }

    /**
     * The two deletes run in separate transactions, layer info first.
     */
    override fun removeAllLayerInfo() {
        LocalLayerObjectsDb.layerInfoQueries.transaction {
            LocalLayerObjectsDb.layerInfoQueries.deleteAll(accId)
        }
        LocalLayerObjectsDb.fieldMetaQueries.transaction {
            LocalLayerObjectsDb.fieldMetaQueries.deleteAll(accId)
        }
    }

    /**
     * asFlow emits the current query result when collected, so firstOrNull returns the table as it
     * is now, mapped by layerGroupsMap with this instance. A flow that ends without emitting
     * yields an empty list.
     */
    override suspend fun getLayerGroups(): List<LayersGroup> =
        LocalLayerObjectsDb.layerGroupQueries
            .getAll(accId)
            .asFlow()
            .mapToList(Dispatchers.Default)
            .layerGroupsMap(this)
            .firstOrNull() ?: listOf()

    /**
     * Same read as getLayerGroups, but mapped to UiLayersGroup through uiLayerGroupsMap.
     */
    override suspend fun getUiLayerGroups(): List<UiLayersGroup> =
        LocalLayerObjectsDb.layerGroupQueries
            .getAll(accId)
            .asFlow()
            .mapToList(Dispatchers.Default)
            .uiLayerGroupsMap(this)
            .firstOrNull() ?: listOf()

    /**
     * Deleting by object and layer id before inserting keeps at most one row per object in a
     * layer. updatedAt is the wall-clock time in epoch milliseconds at the moment of the call.
     */
    override fun insertLayerObject(layerObject: LayerObjectItem) {
        LocalLayerObjectsDb.layerObjectQueries.transaction {
            LocalLayerObjectsDb.layerObjectQueries.deleteByObjectId(
                accId,
                layerObject.identifier,
                layerObject.layerInfo.identifier
            )
            LocalLayerObjectsDb.layerObjectQueries.insert(
                identifier = layerObject.identifier,
                accId = accId,
                layerId = layerObject.layerInfo.identifier,
                json = layerObject.asJson,
                draft = layerObject.isDraft,
                updatedAt = Clock.System.now().toEpochMilliseconds()
            )
        }
    }

    /**
     * All objects of the batch are written in one transaction by the shared helper, which also
     * gets the layer info.
     */
    override fun insertLayerObject(layerObjects: List<LayerObject>, layerInfo: LayerInfo) {
        LocalLayerObjectsDb.layerObjectQueries.transaction {
            insertLayerObjectsBody(layerObjects, this@LocalLayerObjectsDataSource, layerInfo)
        }
    }

    /**
     * Ids of objects with pending local edits are gathered first and handed to the mapper.
     * isDrafts = true reads only the drafts query through layerObjectsDraftsMap; false reads every
     * row of the layer through the layerObjectsObjects mapper. Either branch falls back to an
     * empty list.
     */
    override suspend fun getLayerObjects(layerInfo: LayerInfo, isDrafts: Boolean): List<LayerObjectItem> {
        val changedObjectsIds = getChangedObjectsId(layerInfo.identifier)
        return if (isDrafts) {
            LocalLayerObjectsDb.layerObjectQueries.getAllDrafts(accId, layerInfo.identifier)
                .asFlow()
                .mapToList(Dispatchers.Default)
                .layerObjectsDraftsMap(this, layerInfo, changedObjectsIds)
        } else {
            LocalLayerObjectsDb.layerObjectQueries.getAllByLayerId(
                accId,
                layerInfo.identifier,
                layerObjectsObjects(layerInfo, this, changedObjectsIds)
            ).asFlow().mapToList(Dispatchers.Default)
        }.firstOrNull() ?: listOf()
    }


    /**
     * Each key of the JSON object becomes a FieldValueImpl holding the primitive's content; a JSON
     * null gives a null value. A nested object or array value makes jsonPrimitive throw, and so
     * does an obj that is not an object.
     */
    internal fun parseLayerObject(obj: JsonElement, geomFieldName: String): LayerObjectImpl {
        val fields = obj.jsonObject.map { field ->
            FieldValueImpl(
                field.key,
                field.value.jsonPrimitive.contentOrNull
            )
        }

        // The geometry is found by searching field values, not keys: the first value containing
        // geomFieldName, ignoring case, is used. With geomFieldName "point", a value "POINT (1 2)"
        // matches. With no match, Geometry.parse receives null.
        val objectRectangle = fields.firstOrNull { field ->
            field.value?.contains(geomFieldName, ignoreCase = true) == true
        }?.value

        // asJson keeps the whole serialized input object next to the parsed fields.
        return LayerObjectImpl(
            fields = fields,
            geometry = Geometry.parse(objectRectangle),
            asJson = obj.toString()
        )
    }

    /**
     * Reads the six local-edit tables for one object and copies the rows into a fresh
     * LocalChanges. The generated queries take accId, objectId and layerId in different orders, so
     * each call follows its own query's signature.
     */
    override suspend fun getLocalChanges(objectId: Long, layerId: Long): LocalChanges {
        val changedFields = LocalLayerObjectsDb.localChangedFieldValueQueries
            .getAllByObjectId(objectId, layerId, accId, ChangedFieldsMapper)
            .asFlow()
            .mapToList(Dispatchers.Default).firstOrNull() ?: listOf()
        val addedFiles = LocalLayerObjectsDb.localObjectFileQueries
            .getAllByLayerObjectId(accId, layerId, objectId, AddedFilesMapper)
            .asFlow()
            .mapToList(Dispatchers.Default).firstOrNull() ?: listOf()
        val addedPages = LocalLayerObjectsDb.localObjectUrlQueries
            .getAllByLayerObjectId(objectId, accId, layerId, AddedPagesMapper)
            .asFlow()
            .mapToList(Dispatchers.Default).firstOrNull() ?: listOf()
        val removedFiles = LocalLayerObjectsDb.localObjectRemovedFileQueries
            .getAllByLayerObjectId(objectId, accId, layerId)
            .asFlow()
            .mapToList(Dispatchers.Default).firstOrNull() ?: listOf()
        val removedPages = LocalLayerObjectsDb.localObjectRemovedUrlQueries
            .getAllByLayerObjectId(objectId, accId, layerId)
            .asFlow()
            .mapToList(Dispatchers.Default).firstOrNull() ?: listOf()

        // mapToOneOrNull emits null when the object has no changed geometry. Geometry.parse then
        // receives null as well.
        val changedGeometry = LocalLayerObjectsDb.localObjectChangedGeometryQueries
            .getAllByLayerObjectId(accId, objectId, layerId)
            .asFlow()
            .mapToOneOrNull(Dispatchers.Default).first()

        val localChanges = LocalChanges(objectId)
        localChanges.changedFields.addAll(changedFields)
        localChanges.addedFiles.addAll(addedFiles)
        localChanges.addedPages.addAll(addedPages)
        localChanges.removedPages.addAll(removedPages)
        localChanges.removedFiles.addAll(removedFiles)
        localChanges.changedGeometry = Geometry.parse(changedGeometry?.coordinates_as_json)
        return localChanges
    }

    /**
     * Unions the object ids found in all six local-edit tables of the layer. The set drops
     * repeats: field changes on objects 5 and 7, an added file on 7 and a geometry change on 9
     * give {5, 7, 9}.
     */
    override suspend fun getChangedObjectsId(layerId: Long): Set<Long> {
        val changedObjectsId = mutableSetOf<Long>()
        val changedFieldsId = LocalLayerObjectsDb.localChangedFieldValueQueries.getAll(accId, layerId)
            .asFlow().mapToList(Dispatchers.Default).first()
        changedObjectsId.addAll(changedFieldsId.map { it.layer_object_id })
        // Entries without an object id are collected as -1
        val addedFilesId = LocalLayerObjectsDb.localObjectFileQueries.getAll(accId, layerId)
            .asFlow().mapToList(Dispatchers.Default).first()
        // Because of the -1 mapping, the returned set can contain -1 alongside real object ids.
        changedObjectsId.addAll(addedFilesId.map { it.layer_object_id ?: -1L })
        val addedPagesId = LocalLayerObjectsDb.localObjectUrlQueries.getAll(accId, layerId)
            .asFlow().mapToList(Dispatchers.Default).first()
        changedObjectsId.addAll(addedPagesId.map { it.layer_object_id ?: -1L })
        val removedFiles = LocalLayerObjectsDb.localObjectRemovedFileQueries.getAll(accId, layerId)
            .asFlow().mapToList(Dispatchers.Default).first()
        changedObjectsId.addAll(removedFiles.map { it.layer_object_id ?: -1L })
        val removedPages = LocalLayerObjectsDb.localObjectRemovedUrlQueries.getAll(accId, layerId)
            .asFlow().mapToList(Dispatchers.Default).first()
        changedObjectsId.addAll(removedPages.map { it.layer_object_id ?: -1L })
        val changedGeometries = LocalLayerObjectsDb.localObjectChangedGeometryQueries
            .getAll(accId, layerId)
            .asFlow().mapToList(Dispatchers.Default).first()
        changedObjectsId.addAll(changedGeometries.map { it.layer_object_id })
        return changedObjectsId
    }

    override suspend fun getLayerInfo(layerId: Long): LayerInfo? {
        // -1 is answered with null without touching the database.
        if (layerId == -1L) return null
        // Titles and subtitles are loaded for the whole account and grouped by layer id. The
        // mapper then only has to look up the requested layer.
        val subTitles = LocalLayerObjectsDb.titleVariationsQueries.getAllSubTitles(accId)
            .asFlow()
            .mapToList(Dispatchers.Default)
            .first()
        val titles = LocalLayerObjectsDb.titleVariationsQueries.getAllTitles(accId)
            .asFlow()
            .mapToList(Dispatchers.Default)
            .first()

        val titlesByLayerId = titles.getTitleFrom()
        val subTitlesByLayerId = subTitles.getTitleFrom()

        // The result is the first row of the first emission, or null when the layer is not stored.
        return LocalLayerObjectsDb.layerInfoQueries.getAll(
            accId, layerId, layerInfoFirstOrNull(layerId, this, titlesByLayerId, subTitlesByLayerId)
        ).asFlow().mapToList(Dispatchers.Default).firstOrNull()?.firstOrNull()
    }

    /**
     * Uses the same title and subtitle preparation as getLayerInfo. The group query runs inside
     * transactionWithResult, and its result is reduced with firstOrNull, falling back to an empty
     * list.
     */
    override suspend fun getLayerInfoByGroup(groupId: Long): List<LayerInfo> {
        val subTitles = LocalLayerObjectsDb.titleVariationsQueries.getAllSubTitles(accId)
            .asFlow()
            .mapToList(Dispatchers.Default)
            .first()
        val titles = LocalLayerObjectsDb.titleVariationsQueries.getAllTitles(accId)
            .asFlow()
            .mapToList(Dispatchers.Default)
            .first()

        val titlesByLayerId = titles.getTitleFrom()
        val subTitlesByLayerId = subTitles.getTitleFrom()

        return LocalLayerObjectsDb.layerInfoQueries.transactionWithResult {
            this.layerInfoByGroupTransaction(
                this@LocalLayerObjectsDataSource,
                groupId,
                titlesByLayerId,
                subTitlesByLayerId
            )
        }.firstOrNull() ?: listOf()
    }

    /**
     * Wraps titlesByLayerId in a one-shot flow and takes its single value. The grouping therefore
     * runs once, in the caller's coroutine, mapping each layer id to its field names.
     */
    private suspend fun List<TitleVariations>.getTitleFrom(): Map<Long, List<String>> =
        flow { emit(titlesByLayerId()) }.first()

    /**
     * The enable or disable work is done by the helper inside one transaction on the active-layers
     * queries.
     */
    override fun enableLayerInfo(layerId: Long, groupId: Long, enable: Boolean) {
        LocalLayerObjectsDb.activeLayersInfoQueries.transaction {
            enableLayerInfoBody(enable, this@LocalLayerObjectsDataSource, layerId, groupId)
        }
    }

    /**
     * Unlike the other reads, this one is not suspending: executeAsList runs the query at once
     * inside a transaction. The mapper is built for the given layerId.
     */
    fun getFields(layerId: Long): List<ServerFieldMeta> =
        LocalLayerObjectsDb.fieldMetaQueries.transactionWithResult {
            LocalLayerObjectsDb.fieldMetaQueries.getAll(
                accId, layerId,
                mapper = fieldsMapper(this@LocalLayerObjectsDataSource, layerId)
            ).executeAsList()
        }

    /**
     * The layer row and its field metadata are deleted in two separate transactions.
     */
    override fun removeLayerInfo(identifier: Long) {
        LocalLayerObjectsDb.layerInfoQueries.transaction {
            LocalLayerObjectsDb.layerInfoQueries.deleteByLayerId(accId, identifier)
        }
        LocalLayerObjectsDb.fieldMetaQueries.transaction {
            LocalLayerObjectsDb.fieldMetaQueries.deleteByLayerId(accId, identifier)
        }
    }

    /**
     * Deletes the layer's stored objects, urls and files in three transactions. The local-edit
     * tables are not touched.
     */
    override fun removeLayerObjects(layerId: Long) {
        LocalLayerObjectsDb.layerObjectQueries.transaction {
            LocalLayerObjectsDb.layerObjectQueries.deleteAllByLayerId(accId, layerId)
        }

        LocalLayerObjectsDb.objectUrlQueries.transaction {
            LocalLayerObjectsDb.objectUrlQueries.deleteAllByLayerId(accId, layerId)
        }

        LocalLayerObjectsDb.objectFileQueries.transaction {
            LocalLayerObjectsDb.objectFileQueries.deleteAllByLayerId(accId, layerId)
        }
    }

    /**
     * The object row is deleted directly, while its urls and files are removed through helpers
     * that get this instance.
     */
    override fun removeLayerObject(objectId: Long, layerId: Long) {
        LocalLayerObjectsDb.layerObjectQueries.transaction {
            LocalLayerObjectsDb.layerObjectQueries.deleteByObjectId(accId, objectId, layerId)
        }

        LocalLayerObjectsDb.objectUrlQueries.transaction { removeObjectUrls(objectId, this@LocalLayerObjectsDataSource, layerId) }

        LocalLayerObjectsDb.objectFileQueries.transaction { removeObjectFiles(objectId, this@LocalLayerObjectsDataSource, layerId) }
    }

    /**
     * Replaces the object's stored files and pages: the existing rows are deleted, then the given
     * lists are inserted. Empty lists simply clear them. The file type is stored as its id, and
     * these statements run without an enclosing transaction.
     */
    override fun insertLayerObjectMedia(
        objectId: Long,
        objectFiles: List<ObjectFile>,
        objectPages: List<UrlDescription>,
        layerId: Long
    ) {
        LocalLayerObjectsDb.objectFileQueries.deleteByObjectId(accId, objectId, layerId)
        objectFiles.forEach {
            LocalLayerObjectsDb.objectFileQueries.insert(
                acc_id = accId,
                layer_object_id = objectId,
                id = it.identifier,
                name = it.name,
                url = it.url,
                url_absolute = it.urlAbsolute,
                type = it.type.id,
                layer_id = layerId
            )
        }

        LocalLayerObjectsDb.objectUrlQueries.deleteByObjectId(accId, objectId, layerId)
        objectPages.forEach {
            LocalLayerObjectsDb.objectUrlQueries.insert(
                acc_id = accId,
                layer_object_id = objectId,
                id = it.identifier,
                name = it.name,
                url = it.url,
                layer_id = layerId
            )
        }
    }

    /**
     * Pages and files are read by helpers inside separate transactionWithResult calls. Each falls
     * back to an empty list.
     */
    override suspend fun getLayerObjectMedia(objectId: Long, layerId: Long): LayerObjectsMedia {
        val pages = LocalLayerObjectsDb.objectUrlQueries.transactionWithResult {
            layerObjectMediaPages(this@LocalLayerObjectsDataSource, objectId, layerId)
        }.firstOrNull() ?: listOf()
        val files = LocalLayerObjectsDb.objectFileQueries.transactionWithResult {
            layerObjectMediaFiles(objectId, this@LocalLayerObjectsDataSource, layerId)
        }.firstOrNull() ?: listOf()

        return LayerObjectsMedia(objectId, files, pages)
    }

    /**
     * The delete followed by the insert keeps one pending change per object, layer and field name.
     * A null newValue is stored as null, and modified is saved with it.
     */
    override fun updateFieldValue(
        objectId: Long,
        fieldName: String,
        newValue: String?,
        modified: Boolean,
        layerId: Long
    ) {
        LocalLayerObjectsDb.localChangedFieldValueQueries
            .deleteByKeyName(accId, objectId, layerId, fieldName)
        LocalLayerObjectsDb.localChangedFieldValueQueries.insert(
            layer_object_id = objectId,
            key_name = fieldName,
            acc_id = accId,
            layer_id = layerId,
            value = newValue,
            modified = modified
        )
    }

    /**
     * Only the exact lowercase string "multipoint" gives a one-position MultiPoint; any other
     * value, including "MultiPoint", gives a Point. The stored value is what Geometry.parse
     * returns for that geometry object.
     */
    override fun updateGeometry(objectId: Long, position: Position, geometryType: String, layerId: Long) {
        val geometry = when (geometryType) {
            "multipoint" -> MultiPoint(listOf(position))
            else -> Point(position)
        }
        LocalLayerObjectsDb.localObjectChangedGeometryQueries.insert(
            accId, objectId, Geometry.parse(geometry), layerId
        )
    }

    /**
     * Local changes and media are loaded before the query, so the mapper can merge them into the
     * stored object. Returns null when no row matches.
     */
    override suspend fun getLayerObject(objectId: Long, layerInfo: LayerInfo): LayerObjectItem? {
        val localChanges = getLocalChanges(objectId, layerInfo.identifier)
        val layerObjectMedia = getLayerObjectMedia(objectId, layerInfo.identifier)
        return LocalLayerObjectsDb.layerObjectQueries.getAllByObjectId(
            accId,
            objectId,
            layerInfo.identifier,
            layerObjectMapper(localChanges, this, layerInfo, layerObjectMedia)
        ).asFlow().mapToList(Dispatchers.Default).first().firstOrNull()
    }

    /**
     * Records a locally added file with its uuid, path and type id. getLocalChanges reads it back
     * as an added file, and revertLocalChanges clears it.
     */
    override fun saveFilePath(localFile: LocalFile, objectId: Long, layerId: Long) {
        LocalLayerObjectsDb.localObjectFileQueries.insert(
            accId,
            objectId,
            localFile.name,
            localFile.uuid,
            localFile.path,
            localFile.type.id,
            layerId
        )
    }

    /**
     * Records a locally added url for the object. It appears in getLocalChanges as an added page.
     */
    override fun saveUrl(url: UrlDescription, objectId: Long, layerId: Long) {
        LocalLayerObjectsDb.localObjectUrlQueries.insert(accId, objectId, url.identifier, url.name, url.url, layerId)
    }

    /**
     * Removal of a stored file is only recorded in the local removed-files table. The stored media
     * row stays until removeObjectMediaFile deletes it.
     */
    override fun removeFile(fileId: Long, objectId: Long, layerId: Long) {
        LocalLayerObjectsDb.localObjectRemovedFileQueries.insert(accId, objectId, fileId, layerId)
    }

    /**
     * Drops a pending added file, matched by its path.
     */
    override fun removeLocalFile(path: String, objectId: Long, layerId: Long) {
        LocalLayerObjectsDb.localObjectFileQueries.deleteByPath(accId, path, objectId, layerId)
    }

    /**
     * Deletes the stored media file row itself, unlike removeFile, which only records the removal.
     */
    override fun removeObjectMediaFile(fileId: Long, objectId: Long, layerId: Long) {
        LocalLayerObjectsDb.objectFileQueries.deleteById(objectId, accId, layerId, fileId)
    }

    /**
     * Records removal of a stored url in the local removed-urls table. The stored row stays.
     */
    override fun removeUrl(urlId: Long, objectId: Long, layerId: Long) {
        LocalLayerObjectsDb.localObjectRemovedUrlQueries.insert(accId, objectId, urlId, layerId)
    }

    /**
     * Drops a pending added url, matched by its url text.
     */
    override fun removeLocalUrl(url: String, objectId: Long, layerId: Long) {
        LocalLayerObjectsDb.localObjectUrlQueries.deleteByUrl(accId, objectId, url, layerId)
    }

    /**
     * Deletes the stored url row itself.
     */
    override fun removeObjectMediaUrl(urlId: Long, objectId: Long, layerId: Long) {
        LocalLayerObjectsDb.objectUrlQueries.deleteById(objectId, accId, layerId, urlId)
    }

    /**
     * Clears all six local-edit tables for the object, each in its own transaction. The stored
     * object and its media are left unchanged.
     */
    override fun revertLocalChanges(objectId: Long, layerId: Long) {
        LocalLayerObjectsDb.localChangedFieldValueQueries.transaction {
            LocalLayerObjectsDb.localChangedFieldValueQueries.deleteByObjectId(accId, objectId, layerId)
        }
        LocalLayerObjectsDb.localObjectFileQueries.transaction {
            LocalLayerObjectsDb.localObjectFileQueries.deleteAllByLayerObjectId(
                accId, objectId, layerId
            )
        }
        LocalLayerObjectsDb.localObjectUrlQueries.transaction {
            LocalLayerObjectsDb.localObjectUrlQueries.deleteByObjectId(accId, objectId, layerId)
        }
        LocalLayerObjectsDb.localObjectRemovedFileQueries.transaction {
            LocalLayerObjectsDb.localObjectRemovedFileQueries.deleteByObjectId(accId, objectId, layerId)
        }
        LocalLayerObjectsDb.localObjectRemovedUrlQueries.transaction {
            LocalLayerObjectsDb.localObjectRemovedUrlQueries.deleteByObjectId(accId, objectId, layerId)
        }
        LocalLayerObjectsDb.localObjectChangedGeometryQueries.transaction {
            LocalLayerObjectsDb.localObjectChangedGeometryQueries.deleteByObjectId(accId, objectId, layerId)
        }
    }

}
