/*
 * Declares an abstract controller that loads, caches and edits the objects of one map layer,
 * switching between a remote API and a local data source. Subclasses only supply the layer through
 * provideLayerInfo, which getLayerInfo calls and caches in layerInfo before most remote work.
 * Reads go to the network while a connection exists and offline mode is off; otherwise they are
 * served from the local store, and online reads write results back into that store. Local edits
 * are bundled into UploadObjectChangesPackage values, sent to the server, then cleared locally.
 * The offline flag is shared state, held both as a plain field and as a StateFlow.
 */
package ru.gs.layerobjectslib.controllers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import ru.gs.layerobjectslib.data.local.LayerObjectsDataSource
import ru.gs.layerobjectslib.data.network.api
import ru.gs.layerobjectslib.domain.NetworkConnectionUtils
import ru.gs.layerobjectslib.domain.TimeProvider
import ru.gs.layerobjectslib.layerobjectsfilter.LayerObjectsFilter
import ru.gs.layerobjectslib.layerobjectsfilter.LayerObjectsFilterInterface
import ru.gs.layerobjectslib.layerobjectssorting.LayerObjectsSorting
import ru.gs.layerobjectslib.layerobjectssorting.Sorting
import ru.gs.layerobjectslib.models.Attribute
import ru.gs.layerobjectslib.models.FieldValue
import ru.gs.layerobjectslib.models.FieldValueImpl
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerObjectCredential
import ru.gs.layerobjectslib.models.LayerObjectImpl
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LayerObjectsMedia
import ru.gs.layerobjectslib.models.LocalChanges
import ru.gs.layerobjectslib.models.ObjectFileType
import ru.gs.layerobjectslib.models.UserGeolocation

abstract class BaseLayerObjectsController(
    internal val localLayerObjectsDataSource: LayerObjectsDataSource,
    private val networkUtils: NetworkConnectionUtils,
    private val timeProvider: TimeProvider
) {

    private companion object {
        private const val TAG = "LayerObjectsController"
    }

    /**
     * Last layer returned by provideLayerInfo; getLayerObjectItem reuses it when set, while other
     * methods refresh it on every call.
     */
    var layerInfo: LayerInfo? = null

    /**
     * Once true it stays true until a caller passes false to isOfflineModeActive(Boolean), because
     * the network branch in fetch is the only place that sets it false and it only runs while the
     * flag is already false.
     */
    private var mIsOfflineModeActive = false
    /**
     * Filter and sorting are given the current layer in fetch before their query strings are read.
     */
    val filter: LayerObjectsFilterInterface = LayerObjectsFilter()
    val sorting: Sorting = LayerObjectsSorting()

    private val mIsOfflineModeActiveFlow = MutableStateFlow(false)
    fun isOfflineModeActiveFlow(): StateFlow<Boolean> = mIsOfflineModeActiveFlow

    protected abstract suspend fun provideLayerInfo(): LayerInfo

    private suspend fun getLayerInfo(): LayerInfo {
        val layer = provideLayerInfo()
        layerInfo = layer
        return layer
    }

    fun isOfflineModeActive() = mIsOfflineModeActive

    fun add() {}
    fun edit() {}
    fun remove() {}

    suspend fun fetchObjectsByQuerySearch(
        query: String,
        userGeolocation: UserGeolocation?
    ): List<LayerObjectCredential> {
        val layer = getLayerInfo()
        println("before delay")
        println("after delay")
        // Only a present location is checked for age; a null one is sent as null directly.
        if (userGeolocation != null) {
            // A location older than 30 minutes is not sent
            val location = if ((Clock.System.now().epochSeconds - userGeolocation.locationTimeSec) >= 30 * 60) {
                null
            } else {
                userGeolocation
            }
            return api.fetchObjectsFromQuery(
                layerId = layer.identifier,
                query = query,
                userGeolocation = location
            )
        } else {
            println("fetch requested")
            return api.fetchObjectsFromQuery(layerId = layer.identifier, query = query, userGeolocation = null)
        }

    }

    suspend fun uploadAllChangesToServer(
        objectsToUpload: List<UploadObjectChangesPackage>,
    ) {
        // Packages are handled one after another; an exception from any call stops the loop,
        // leaving later packages untouched.
        objectsToUpload.forEach {
            val localChanges = it.localChanges
            val itemInfo = it.layerObjectItem
            val layerInfoId = itemInfo.layerInfo.identifier
            val layerObjectItemId = itemInfo.identifier
            // Added files are split by type: photos go to the photos argument and every other type
            // goes to files.
            val newPhotos = localChanges.addedFiles.filter { it.type == ObjectFileType.PHOTO }
            val newFiles = localChanges.addedFiles.filter { it.type != ObjectFileType.PHOTO }
            val addedPages = localChanges.addedPages
            val changedFields = localChanges.changedFields.map {
                Attribute(
                    name = it.keyName,
                    type = itemInfo.layerInfo.fieldsMeta.firstOrNull { meta -> meta.keyName == it.keyName }!!.typeName,
                    value = it.value
                )
            }
            val filesToRemove = localChanges.removedFiles
            // Local media files and pages are removed before the server call, so if the patch
            // throws, these local removals have already happened while the stored changes are not
            // reverted.
            if (filesToRemove.isNotEmpty()) {
                filesToRemove.forEach { number ->
                    localLayerObjectsDataSource.removeObjectMediaFile(
                        number,
                        layerObjectItemId,
                        layerInfoId
                    )
                }
            }
            val pagesToRemove = localChanges.removedPages
            if (pagesToRemove.isNotEmpty()) {
                pagesToRemove.forEach { number ->
                    localLayerObjectsDataSource.removeObjectMediaUrl(
                        number,
                        layerObjectItemId,
                        layerInfoId
                    )
                }
            }

            // Positional layerInfoId and layerObjectItemId follow the named arguments, so their
            // order must match the last two parameters of patchLayerObject.
            val newData: JsonElement = api.patchLayerObject(
                attributes = changedFields,
                photos = newPhotos,
                files = newFiles,
                pages = addedPages,
                removeFiles = localChanges.removedFilesWithoutPhotosFor(itemInfo),
                removePages = localChanges.removedPages,
                removePhotos = localChanges.removedPhotosFor(itemInfo),
                geometry = localChanges.changedGeometry,
                layerInfoId,
                layerObjectItemId
            )
            println("<- ${newData.jsonObject}")

            // Clearing the stored changes after a successful patch stops the same edits from being
            // uploaded again.
            localLayerObjectsDataSource.revertLocalChanges(itemInfo.identifier, itemInfo.layerInfo.identifier)
        }
    }

    suspend fun getLayerObjectMedia(layerObjectId: Long, layerInfoId: Long): LayerObjectsMedia {
        // Online, the fetched media is also written to the local store so that a later offline
        // call for the same object finds it. The network request uses the refreshed layer
        // identifier, while storage uses the layerInfoId argument.
        if (networkUtils.hasNetworkConnection() && !isOfflineModeActive()) {
            val layerInfo = getLayerInfo()
            val media = api.fetchObjectMedia(layerId = layerInfo.identifier, objectId = layerObjectId)
            localLayerObjectsDataSource.insertLayerObjectMedia(
                layerObjectId,
                media.files,
                media.descriptions,
                layerInfoId
            )
            return media
        } else {
            return localLayerObjectsDataSource.getLayerObjectMedia(
                layerObjectId,
                layerId = layerInfoId
            )
        }
    }

    /**
     * Sends a locally built object to the server as a new object, then deletes the local copy and
     * its pending changes, returning the identifier the server assigned.
     */
    suspend fun createLayerObject(uploadObjectChangesPackage: UploadObjectChangesPackage): Long {
        val localChanges = uploadObjectChangesPackage.localChanges
        val layerObjectItem = uploadObjectChangesPackage.layerObjectItem
        val layerInfoId = layerObjectItem.layerInfo.identifier
        val layerObjectItemId = layerObjectItem.identifier
        val photos = localChanges.addedFiles.filter { it.type == ObjectFileType.PHOTO }
        val files = localChanges.addedFiles.filter { it.type != ObjectFileType.PHOTO }
        val webLinks = localChanges.addedPages
        val attributes = localChanges.changedFields.map {
            Attribute(
                name = it.keyName,
                type = layerObjectItem.layerInfo.fieldsMeta.firstOrNull { meta -> meta.keyName == it.keyName }!!.typeName,
                value = it.value
            )
        }
        val changedGeometry = localChanges.changedGeometry
        val savedId = api.createLayerObject(
            attributes,
            photos,
            files,
            webLinks,
            geometry = changedGeometry,
            layerId = layerInfoId
        )
        println("<- $savedId")
        localLayerObjectsDataSource.revertLocalChanges(
            layerObjectItemId,
            layerInfoId
        )
        // The local item is removed because the server now holds the object under savedId; it is
        // not re-inserted here under the new id.
        localLayerObjectsDataSource.removeLayerObject(layerObjectItemId, layerInfoId)
        return savedId
    }

    /**
     * Same steps as the single-package overload for each package in turn, but the new server
     * identifiers are discarded.
     */
    suspend fun createLayerObject(
        objectsToUpload: List<UploadObjectChangesPackage>
    ) {
        objectsToUpload.forEach {
            val localChanges = it.localChanges
            val itemInfo = it.layerObjectItem
            val layerInfoId = itemInfo.layerInfo.identifier
            val layerObjectItemId = itemInfo.identifier
            val photos = localChanges.addedFiles.filter { it.type == ObjectFileType.PHOTO }
            val files = localChanges.addedFiles.filter { it.type != ObjectFileType.PHOTO }
            val webLinks = localChanges.addedPages
            val attributes = localChanges.changedFields.map {
                Attribute(
                    name = it.keyName,
                    type = itemInfo.layerInfo.fieldsMeta.firstOrNull { meta -> meta.keyName == it.keyName }!!.typeName,
                    value = it.value
                )
            }
            val changedGeometry = localChanges.changedGeometry
            val savedId = api.createLayerObject(
                attributes,
                photos,
                files,
                webLinks,
                geometry = changedGeometry,
                layerId = layerInfoId
            )
            println("<- $savedId")
            localLayerObjectsDataSource.revertLocalChanges(
                layerObjectItemId,
                layerInfoId
            )
            localLayerObjectsDataSource.removeLayerObject(layerObjectItemId, layerInfoId)
        }
    }

    /**
     * The local copy is removed first, so it is gone even when the server call later fails or
     * reports false.
     */
    suspend fun deleteObject(layerObjectItem: LayerObjectItem): Boolean {
        localLayerObjectsDataSource.removeLayerObject(
            layerObjectItem.identifier,
            layerObjectItem.layerInfo.identifier
        )
        // A draft exists only locally, so no request is made and the result is false.
        if (layerObjectItem.isDraft) {
            return false
        }
        val data = api.deleteObject(
            layerObjectItem.layerInfo.identifier,
            layerObjectItem.identifier
        )
        println("<- $data")
        // The result comes from the "delete" key of the response; a missing key gives false.
        return data["delete"]?.jsonPrimitive?.boolean ?: false
    }

    fun objectsPaging(limit: Int): ObjectsPaging {
        return ObjectsPaging(limit)
    }

    /**
     * Page numbers start at 1: currentPage begins at 0, so the first loadNextPage requests page 1.
     */
    inner class ObjectsPaging(val limit: Int) {
        var currentPage: Int = 0
            set(value) {
                println("current page changed $value")
                field = value
            }

        var isLoading = false
            set(value) {
                println("isLoading changed $value")
                field = value
            }

        suspend fun loadPrevPage(): List<LayerObjectItem> {
            // At currentPage 0 nothing is loaded; at currentPage 2 page 1 is loaded and
            // currentPage becomes 1.
            if (currentPage < 1) {
                return emptyList()
            }
            return loadPage(page = currentPage - 1).also {
                currentPage--
            }
        }

        suspend fun loadNextPage(): List<LayerObjectItem> {
            val firstPage = loadPage(page = currentPage + 1)
            // currentPage advances only after loadPage returns, so a failed load keeps the current
            // position.
            currentPage++
            return firstPage
        }

        suspend fun loadPage(page: Int): List<LayerObjectItem> {
            isLoading = true
            try {
                return fetch(page)
            } finally {
                isLoading = false
            }
        }

        private suspend fun fetch(page: Int): List<LayerObjectItem> {
            val layerInfo = getLayerInfo()
            filter.updateLayerInfo(layerInfo)
            sorting.updateLayerInfo(layerInfo)
            // Identifiers of objects with stored local edits mark network results as locally
            // changed.
            val localChangedData = localLayerObjectsDataSource.getChangedObjectsId(layerInfo.identifier)
            val filterQueryParam = filter.getQueryForRequest()
            val sortingQueryParam = sorting.getQueryForRequest()
            val sortingAscendingParam = sorting.isASC()
            // The offline branch returns the stored objects of the layer without using page,
            // limit, filter or sorting, so every page gets the same list.
            val response: List<LayerObjectItem> = if (networkUtils.hasNetworkConnection() && !mIsOfflineModeActive) {
                isOfflineModeActive(false)
                api.fetchObjects(
                    layerId = layerInfo.identifier,
                    page = page,
                    limit = limit,
                    filterQuery = filterQueryParam,
                    sortingQuery = sortingQueryParam,
                    isASC = sortingAscendingParam
                ).map {
                    LayerObjectItem(
                        layerInfo,
                        it,
                        localChangedData.contains(it.identifier),
                        LocalChanges(identifier = it.identifier)
                    )
                }
            } else {
                isOfflineModeActive(true)
                localLayerObjectsDataSource.getLayerObjects(layerInfo)
            }
            // For page 1 the result is the first value emitted by a flow built from the
            // controller, the layer and the response; other pages return the response as is.
            return if (page == 1) {
                flow(
                    BaseLayerObjectsControllerObjectsPagingFetchClosure2(
                        this@BaseLayerObjectsController,
                        layerInfo,
                        response
                    )
                ).first()
            } else {
                response
            }
        }
    }

    suspend fun fetchAllObjects(
        layerInfo: LayerInfo
    ) {
        val layerId = layerInfo.identifier
        val layerObjects = api.fetchObjects(layerId)
        // All stored objects of the layer are removed before inserting the fresh list, so objects
        // deleted on the server do not remain locally.
        localLayerObjectsDataSource.removeLayerObjects(layerInfo.identifier)
        localLayerObjectsDataSource.insertLayerObject(layerObjects, layerInfo)
        api.fetchAllObjectsMedia(layerId).forEach { media ->
            localLayerObjectsDataSource.insertLayerObjectMedia(
                objectId = media.layerObjectId,
                objectFiles = media.files,
                objectPages = media.descriptions,
                layerId = layerId
            )
        }
        // After a full download, offline mode is switched on, so later reads come from the local
        // store even with a connection.
        isOfflineModeActive(true)
    }

    suspend fun getLayerObjectItem(itemId: Long): LayerObjectItem {
        // Uses the cached layer when available and only calls provideLayerInfo when nothing is
        // cached yet.
        val layerInfoForItem = layerInfo ?: getLayerInfo()
        return if (networkUtils.hasNetworkConnection() && !mIsOfflineModeActive) {
            // Local changes are read before the server copy so that the merged item keeps pending
            // edits and its changed flag.
            val localChanges = getLocalChanges(itemId, layerInfoForItem.identifier)
            val item = api.fetchObject(
                layerId = layerInfoForItem.identifier,
                objectId = itemId
            )
            val layerObjectItem = LayerObjectItem(
                layerInfoForItem,
                item,
                localChanges.hasChanges(),
                localChanges = localChanges
            )
            // getLayerObjectMedia checks connection and offline mode again and also stores the
            // media, before the full item is written locally.
            val media = getLayerObjectMedia(layerObjectItem.identifier, layerInfoForItem.identifier)
            layerObjectItem.objectFiles = media.files
            layerObjectItem.objectPages = media.descriptions
            localLayerObjectsDataSource.insertLayerObject(layerObjectItem)
            layerObjectItem
        } else {
            // Offline, an object that was never stored makes the !! throw.
            localLayerObjectsDataSource.getLayerObject(itemId, layerInfoForItem)!!
        }
    }

    internal suspend fun getLocalChanges(objectId: Long, layerInfoId: Long): LocalChanges {
        return localLayerObjectsDataSource.getLocalChanges(objectId, layerInfoId)
    }

    /**
     * Builds a new local-only object with every metadata field set to null, stores it at once and
     * returns it.
     */
    fun createDraft(layerInfo: LayerInfo): LayerObjectItem {
        val currentTime = timeProvider.getCurrentTime()
        val fields = ArrayList<FieldValue>()
        layerInfo.fieldsMeta.forEach {
            fields.add(FieldValueImpl(it.keyName, null))
        }
        // The current time fills an extra "fid" field as text and also serves as the LocalChanges
        // identifier, tying the draft's field to its pending changes.
        fields.add(FieldValueImpl(keyName = "fid", serverValue = currentTime.toString()))
        val layerObjectItem = LayerObjectItem(
            layerInfo,
            LayerObjectImpl(fields, null, "{}", true),
            false,
            LocalChanges(currentTime)
        )
        localLayerObjectsDataSource.insertLayerObject(layerObjectItem)
        return layerObjectItem
    }

    /**
     * The plain field serves synchronous reads and the StateFlow serves collectors; both are set
     * together so they never disagree. Setting the same value again emits nothing new, since
     * StateFlow ignores equal values.
     */
    fun isOfflineModeActive(isActive: Boolean) {
        mIsOfflineModeActive = isActive
        mIsOfflineModeActiveFlow.value = isActive
    }
}
