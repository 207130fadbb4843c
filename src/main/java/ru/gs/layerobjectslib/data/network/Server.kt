/*
 * Wraps the server's REST protocol on top of HttpLayer's makeGet, makePost, makePatch and
 * makeDelete, turning JSON responses read with atPath into the library's layer, object, media and
 * field models. Read calls go from request to JSON tree to a private parser: parseLayerObject for
 * features, parseObjectMedia for attached files and pages, and the two parseToLayerInfo overloads
 * for layer descriptions. Write calls go the other way, building a JsonObject body with
 * kotlinx.serialization builders and closure helpers before sending it. Shared state comes from
 * HttpLayer's globalJson and from GlobalLibConfiguration.serverInfoProvider, whose server version
 * changes field visibility rules and whether geometry is required on create.
 */
package ru.gs.layerobjectslib.data.network

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

import ru.gs.layerobjectslib.models.Access
import ru.gs.layerobjectslib.models.Attribute
import ru.gs.layerobjectslib.models.FieldValueImpl
import ru.gs.layerobjectslib.models.Geometry
import ru.gs.layerobjectslib.models.LayerInfo
import ru.gs.layerobjectslib.models.LayerInfoImpl
import ru.gs.layerobjectslib.models.LayerObject
import ru.gs.layerobjectslib.models.LayerObjectCredential
import ru.gs.layerobjectslib.models.LayerObjectImpl
import ru.gs.layerobjectslib.models.LayerObjectsMedia
import ru.gs.layerobjectslib.models.LayersGroup
import ru.gs.layerobjectslib.models.LocalFileInterface
import ru.gs.layerobjectslib.models.MultiPoint
import ru.gs.layerobjectslib.models.ObjectFile
import ru.gs.layerobjectslib.models.ObjectFileType
import ru.gs.layerobjectslib.models.Point
import ru.gs.layerobjectslib.models.ReferenceValue
import ru.gs.layerobjectslib.models.ServerFieldMeta
import ru.gs.layerobjectslib.models.TitleVariation
import ru.gs.layerobjectslib.models.UrlDescription
import ru.gs.layerobjectslib.models.UserGeolocation

/**
 * Класс, реализующий протокол обмена данными с сервером.
 */
class Server : HttpLayer() {
    /**
     * Reads service_objects.layer.id from the configuration endpoint. Only the extraction is
     * inside the try, so any failure there becomes ServiceObjectsUnavailableException, while
     * errors thrown by makeGet itself pass through unchanged.
     */
    @Throws(ServiceObjectsUnavailableException::class)
    suspend fun fetchServiceLayerId(): Long {
        val json = makeGet("/rest/configuration/service-objects")
        try {
            return json.atPath("service_objects", "layer", "id").jsonPrimitive.long
        }catch (e : Exception){
            throw ServiceObjectsUnavailableException()
        }
    }

    /**
     * Функция загрузки списка объектов с сервера.
     */
    suspend fun fetchObjects(layerId: Long, page: Int? = null, limit: Int? = null, filterQuery : String? = null , sortingQuery: String? = null, isASC : Boolean = false): List<LayerObject> {
        // "asc" is always sent, and the other parameters only when non-null. For example, page = 2
        // with everything else left at its default gives {asc=false, pageNumber=2}.
        val parameters = mutableMapOf<String, Any>("asc" to isASC)
        if (page != null) parameters["pageNumber"] = page
        if (limit != null) parameters["limit"] = limit
        if (filterQuery != null)  parameters["cql_filter"] = filterQuery
        if (sortingQuery != null)  parameters["orderBy"] = sortingQuery
        val json = makeGet("/layers/$layerId/features", queryParams = parameters)
        // Each feature is parsed with the whole response object, because parseLayerObject reads
        // geomFieldName from that top-level object and not from the feature.
        return json.atPath("features").jsonArray.map { parseLayerObject(it, json.jsonObject) }
    }

    /**
     * Runs a geocoding search and returns only the hits that belong to layerId, each wrapped as a
     * LayerObjectCredential.
     */
    suspend fun fetchObjectsFromQuery(layerId: Long,  query: String?, userGeolocation: UserGeolocation?): List<LayerObjectCredential> {
        // A null query is sent as an empty string, so the "query" parameter is always present.
        val parameters = mutableMapOf<String, Any>("layersId" to layerId, "query" to (query ?: ""))
        if (userGeolocation != null) {
            // Builds a tiny box around the user position. For example, lon 37.5 and lat 55.7 give
            // roughly "37.499999,55.699999,37.500001,55.700001".
            val ext = 0.000001
            parameters["bbox"] = "${userGeolocation.lon - ext},${userGeolocation.lat - ext},${userGeolocation.lon + ext},${userGeolocation.lat + ext}"
        }
        val geoJson = makeGet("/geocoding", parameters)
        // The response is an array of per-layer groups. A group whose layerId is missing or not a
        // number yields null from longOrNull and is dropped, like any group for another layer.
        return geoJson.jsonArray
            .filter { it.atPath("layerId").jsonPrimitive.longOrNull == layerId }
            .flatMap { it.atPath("items").jsonArray.map { element -> ServerFetchObjectsFromQueryClosure4x1x1(this, element) } }
    }

    /**
     * Функция загрузки объекта с сервера.
     */
    suspend fun fetchObject(layerId: Long, objectId: Long): LayerObject {
        // A null "feature" value means the server has no such object, and it is reported as
        // ObjectNotFoundException before any parsing.
        val json = makeGet("/layers/$layerId/feature/$objectId")
        val objJson = json.atPath("feature")
        if (objJson is JsonNull) throw (ObjectNotFoundException("Object with specified ID = $objectId not found"))
        return parseLayerObject(objJson, json.jsonObject)
    }

    suspend fun fetchObjectMedia(layerId: Long, objectId: Long): LayerObjectsMedia {
        // Media for one object lives under the object's path, and the "files" array is handed to
        // parseObjectMedia together with the requested objectId.
        val json = makeGet("/layers/eis/$layerId/$objectId")
        return parseObjectMedia(json.atPath("files"), objectId)
    }

    suspend fun fetchAllObjectsMedia(layerId: Long): List<LayerObjectsMedia> {
        val res = mutableListOf<LayerObjectsMedia>()
        val json = makeGet("/layers/eis/$layerId")
        // Each array element carries its own layerObjectId, which becomes the objectId of the
        // resulting LayerObjectsMedia. Results keep the server's order.
        for (jsonElem in json.jsonArray) {
            res.add(parseObjectMedia(jsonElem.atPath("files"), jsonElem.atPath("layerObjectId").jsonPrimitive.long))
        }
        return res
    }

    /**
     * Splits one object's attachment entries into page links and files. Every entry must have
     * type.id, objectId, url and fileName, or the primitive conversion fails.
     */
    private fun parseObjectMedia(obj: JsonElement, objectId: Long): LayerObjectsMedia {
        // Both media fetchers treat a null "files" value as a missing object.
        if (obj is JsonNull) throw (ObjectNotFoundException("Object with specified ID = $objectId not found"))
        val files = mutableListOf<ObjectFile>()
        val pages = mutableListOf<UrlDescription>()
        for (file in obj.jsonArray) {
            val fileTypeId = file.atPath("type", "id").jsonPrimitive.int
            val fileId = file.atPath("objectId").jsonPrimitive.long
            val urlPath = file.atPath("url").jsonPrimitive.content
            val filename = file.atPath("fileName").jsonPrimitive.content
            // Тип 5 — ссылка на страницу, остальные типы — файлы
            if (fileTypeId == 5) {
                pages.add(UrlDescription(filename, urlPath, fileId))
            } else {
                // Each file keeps its relative url, and also gets an absolute URL resolved through
                // serverInfoProvider.getUrl.
                files.add(
                    ObjectFile(
                        fileId, filename, urlPath, ObjectFileType.fromId(
                            fileTypeId
                        ), urlAbsolute = GlobalLibConfiguration.serverInfoProvider.getUrl(urlPath)))
            }
        }
        return LayerObjectsMedia(objectId, files, pages)
    }

    /**
     * Turns every property of the feature into a FieldValueImpl holding its text content. A JSON
     * null gives a null value, and a nested object or array fails in jsonPrimitive.
     */
    private fun parseLayerObject(obj: JsonElement, json:JsonObject): LayerObjectImpl {
        val allFields = obj.jsonObject.entries.map {
            FieldValueImpl(it.key, it.value.jsonPrimitive.contentOrNull)
        }
        // The geometry is the value of whichever field is named by the container's geomFieldName.
        // If no field matches, null is passed to Geometry.parse. The raw feature JSON is kept as a
        // string on the result.
        val geometryFieldName = json.atPath("geomFieldName").jsonPrimitive.content
        val geometryValue = allFields.firstOrNull { it.keyName == geometryFieldName }?.value
        return LayerObjectImpl(allFields, Geometry.parse(geometryValue), obj.toString())
    }

    /**
     * Функция загрузки информации о слое с сервера.
     */
    suspend fun fetchLayerInfo(id: Long): LayerInfo {
        // The layer description sits at layer.layer and its group id at layer.groupId, so both
        // paths must exist.
        val json = makeGet("/layers/$id")
        return parseToLayerInfo(json.atPath("layer", "layer").jsonObject, json.atPath("layer", "groupId").jsonPrimitive.long)
    }

    /**
     * Adds the group id to the parsed layer. The cast relies on the single-argument overload,
     * which always returns a LayerInfoImpl.
     */
    private fun parseToLayerInfo(json: JsonObject, groupId: Long): LayerInfo {
        val result = parseToLayerInfo(json)
        (result as LayerInfoImpl).groupIdentifier = groupId
        return result
    }

    private fun parseToLayerInfo(json: JsonObject): LayerInfo {
        // globalJson decodes the base properties first. Values from the nested info object and
        // from the optional keys below then overwrite or fill in the decoded fields.
        val result : LayerInfoImpl = globalJson.decodeFromString(json.toString())
        // info.typeName and info.style are required for every layer, and a missing one makes
        // parsing fail.
        result.typeName = json.atPath("info", "typeName").jsonPrimitive.content
        result.style = json.atPath("info", "style").jsonPrimitive.content
        if (json.containsKey("geometryType"))
            result.geometryType = json.atPath("geometryType").jsonPrimitive.content
        if (json.containsKey("layerType"))
            result.layerType = json.atPath("layerType").jsonPrimitive.content
        // Inside access, read, edit and write are required, and a missing one throws from !!.
        // serviceObjects defaults to false when absent.
        if (json.containsKey("access")) {
            val access = json.atPath("access").jsonObject
            val read = access["read"]!!.jsonPrimitive.boolean
            val edit = access["edit"]!!.jsonPrimitive.boolean
            val write = access["write"]!!.jsonPrimitive.boolean
            val serviceObjects = access["serviceObjects"]?.jsonPrimitive?.boolean ?: false
            result.access = Access(read, edit, write, serviceObjects)
        }
        // Title and subtitle formats are kept only when the value is a JSON object. The subtitle
        // is checked only when the titleFields key is also present.
        if (json.containsKey("titleFields")) {
            val titleFields = json.atPath("titleFields")
            if (titleFields is JsonObject) {
                result.fieldsTitle =
                    TitleVariation(
                        titleFields["format"]!!.jsonPrimitive.content, titleFields["fields"]!!.jsonArray.map { it.jsonPrimitive.content }
                    )
            }
            if (json.containsKey("subTitleFields")) {
                val subtitle = json.atPath("subTitleFields")
                if (subtitle is JsonObject)
                    result.fieldsSubtitle = TitleVariation(
                    subtitle["format"]!!.jsonPrimitive.content,
                    subtitle["fields"]!!.jsonArray.map { it.jsonPrimitive.content }
                )
            }
        }
        // Every field entry must contain name, title, view, htmlEscape, reference and rusName.
        // type is optional and becomes null when absent.
        val meta = json.atPath("fields").jsonArray
        val visibilBorder = "3.34.0"
        val fieldsMeta = meta.map { it.jsonObject }.map { obj ->
            val reference = obj["reference"]!!.jsonPrimitive.boolean
            val view = obj["view"]!!.jsonPrimitive.boolean
            // forSearch and forUpsert both default to false when the server omits them.
            val forSearch = if (obj.containsKey("forSearch"))
                obj["forSearch"]!!.jsonPrimitive.boolean
            else false
            val forUpsert = obj["forUpsert"]?.jsonPrimitive?.boolean ?: false
            ServerFieldMeta(
                obj["name"]!!.jsonPrimitive.content,
                obj["title"]!!.jsonPrimitive.boolean,
                view,
                obj["type"]?.jsonPrimitive?.content,
                obj["htmlEscape"]!!.jsonPrimitive.boolean,
                reference,
                obj["rusName"]!!.jsonPrimitive.content,
                forUpsert,
                forSearch
            ).also {
                // Visibility depends on the server version reported by serverInfoProvider. Below
                // the border, a field with view = true and reference = true is browsable but not
                // editable. At 3.34.0 or above, the same field is editable exactly when forUpsert
                // is true.
                if(!GlobalLibConfiguration.serverInfoProvider.mapSurferVersion.isSameOrAbove(visibilBorder)) {
                    /**
                     * Для версий Mapsurfer ниже 3.34.0 доступность поля для редактирования
                     * определяется по полям view и reference, а не по forUpsert.
                     */
                    it.visibleForEdit = view && !reference
                    it.visibleForBrowse = view
                }else{
                    it.visibleForEdit = forUpsert
                    it.visibleForBrowse = view
                }
            }
        }
        result.fieldsMeta = fieldsMeta
        return result
    }

    /**
     * Функция загрузки информации о всех слоях с сервера.
     */
    suspend fun fetchLayers(): List<LayersGroup> {
        // Loads every group with its layers, then fills value lists for reference, systemorg and
        // systemcluster fields. Each such field costs one more GET, run one after another. A layer
        // with two reference fields and one systemorg field therefore adds three requests.
        val json = makeGet("/groups/withLayers")
        return json.atPath("groups").jsonArray.map { group ->
            val layers = group.atPath("groupLayers").jsonArray.map {
                val layer = parseToLayerInfo(it.atPath("layer").jsonObject, it.atPath("groupId").jsonPrimitive.long)
                layer.fieldsMeta.filter { it.referenceField || it.typeName == "systemorg" || it.typeName == "systemcluster"}.forEach {
                    if (it.referenceField) {
                        // Reference values come from the layer's per-field endpoint. A JSON null
                        // response leaves fieldValues as it was instead of clearing it.
                        val fieldValuesJson = makeGet("/layers/${layer.identifier}/fields/${it.keyName}/values")
                        if (fieldValuesJson !is JsonNull) {
                            it.fieldValues = globalJson.decodeFromJsonElement<List<ReferenceValue>>(
                                fieldValuesJson.jsonArray
                            )
                        }
                    }else if(it.typeName == "systemorg"){
                        // Organization choices are department ids converted to strings, paired
                        // with their names. Any failure, including the request itself, yields an
                        // empty list, so one bad response does not stop layer loading.
                        it.fieldValues = try {
                            val resp = makeGet("/rest/organizations/list")
                            resp.jsonObject.atPath("departments").jsonArray.map {
                                val obj = it.jsonObject
                                obj["id"]!!.jsonPrimitive.long.let { id -> ReferenceValue("$id",obj["name"]!!.jsonPrimitive.content)
                                }
                            }
                        }catch (e : Exception){
                            listOf()
                        }
                    }else{
                        // This branch handles systemcluster fields, using each cluster's id and
                        // title. Failures yield an empty list, as with organizations.
                        it.fieldValues = try{
                            val resp = makeGet("/rest/clusters/list")
                            resp.jsonObject.atPath("items").jsonArray.map {
                                val obj = it.jsonObject
                                obj["id"]!!.jsonPrimitive.long.let { id -> ReferenceValue("$id",obj["title"]!!.jsonPrimitive.content)
                                }
                            }
                        }catch (e : Exception){
                            listOf()
                        }

                    }
                }
                layer
            }
            // A group is built only after all of its layers and their field values have been
            // loaded.
            LayersGroup(group.atPath("id").jsonPrimitive.long, group.atPath("name").jsonPrimitive.content, layers)
        }
    }

    /**
     * Функция загрузки объектов внутри границ с сервера.
     */
    suspend fun fetchObjectsInBbox(layers : List<LayerInfo>, extent: Extent): List<BboxObject> {
        // Copies the corners into ExtentImp and LonLatImpl so the request body has a serializable
        // form.
        val ext = ExtentImp(LonLatImpl(extent.southWest.lon,extent.southWest.lat),LonLatImpl(extent.northEast.lon,extent.northEast.lat))
        val query = BboxQueryBody(layers.map { it.identifier },ext)
        // The POST body lists the identifiers of all requested layers together with the extent.
        val json = makePost("/layers/feature/bbox", bodyObject = query)
        val data = json.atPath("data")
        // data is keyed by layer type name. Each key is matched to the first requested layer with
        // that typeName, and first throws if none matches. Each entry's own object is passed as
        // the container, so geomFieldName is read per layer.
        return data.jsonObject.map { (id, data) ->
            BboxObject(layers.first { it.typeName == id }, data.atPath("features").jsonArray
                    .map { parseLayerObject(it,data.jsonObject)} )
        }
    }


    /**
     * Builds a partial update body. Null and empty lists are both left out of the JSON, while
     * removeGeometry is always sent as false. The parsed server response is returned.
     */
    suspend fun patchLayerObject(
        attributes: List<Attribute>?,
        photos: List<LocalFileInterface>?,
        files: List<LocalFileInterface>?,
        pages: List<UrlDescription>?,
        removeFiles: List<Long>?,
        removePages: List<Long>?,
        removePhotos: List<Long>?,
        geometry : Geometry?,
        layerId: Long,
        objectId: Long?
    ): JsonObject {
        // This Json instance, configured by ServerPatchLayerObjectFormatClosure, is used only to
        // encode ID lists and coordinate pairs.
        val json = Json(builderAction = ServerPatchLayerObjectFormatClosure)
        val ml = buildJsonObject {
            if (photos != null) {
                if(photos.isNotEmpty()) {
                    putJsonArray("photos") {
                        for (photo in photos) {
                            addJsonObject(ServerPatchLayerObjectElementClosure1x1x1x1(photo))
                        }
                    }
                }
            }

            if (files != null) {
                if(files.isNotEmpty()) {
                    putJsonArray("files") {
                        for (file in files) {
                            addJsonObject(ServerPatchLayerObjectElementClosure1x2x1x1(file))
                        }
                    }
                }
            }

            if (pages != null) {
                if(pages.isNotEmpty()) {
                    putJsonArray("pages") {
                        for (page in pages) {
                            addJsonObject(ServerPatchLayerObjectElementClosure1x3x1x1(page))
                        }
                    }
                }
            }
            put("removeGeometry", false)
            if (removeFiles != null) {
                if(removeFiles.isNotEmpty()) {
                    put("removeFiles", json.encodeToJsonElement(removeFiles))
                }
            }
            if (removePages != null) {
                if(removePages.isNotEmpty()) {
                    put("removePages", json.encodeToJsonElement(removePages))
                }
            }
            if (removePhotos != null) {
                if(removePhotos.isNotEmpty()) {
                    put("removePhotos", json.encodeToJsonElement(removePhotos))
                }
            }
            // Coordinates are written as longitude then latitude. A Point gives [[lon, lat]], a
            // MultiPoint gives one pair per point, and any other geometry type adds no "geometry"
            // key.
            if (geometry != null) {
                when (geometry) {
                    is Point -> {
                        put("geometry", buildJsonObject {
                            put("type", "Point")
                            putJsonArray("coordinates") {
                                add(json.encodeToJsonElement(arrayListOf(geometry.coordinates.longitude, geometry.coordinates.latitude)))
                            }
                        })
                    }
                    is MultiPoint -> {
                        put("geometry", buildJsonObject {
                            put("type", "MultiPoint")
                            putJsonArray("coordinates") {
                                for (coord in geometry.coordinates) {
                                    add(json.encodeToJsonElement(arrayListOf(coord.longitude, coord.latitude)))
                                }
                            }
                        })
                    }
                    else -> {}
                }
            }
            if (attributes != null){
                if(attributes.isNotEmpty()) {
                    putJsonArray("attributes") {
                        for (attribute in attributes) {
                            addJsonObject(ServerPatchLayerObjectElementClosure1x6x1x1(attribute))
                        }
                    }
                }
            }
        }
        println(ml)
        // Sends the body as a PATCH to the object's path and returns the response as a JsonObject.
        return makePatch("/layers/$layerId/feature/$objectId", bodyObject = ml).jsonObject
    }


    /**
     * Функция создания объекта на сервере.
     */
    @Throws(GeometryRequiredException::class)
    suspend fun createLayerObject(
        attributes: List<Attribute>,
        photos: List<LocalFileInterface>,
        files: List<LocalFileInterface>,
        pages: List<UrlDescription>,
        geometry: Geometry?,
        layerId: Long
    ): Long {
        // Unlike the patch body, the photos, files, pages and attributes arrays are always sent
        // here, even when empty.
        val json = Json(builderAction = ServerCreateLayerObjectFormatClosure)
        val ml = buildJsonObject {
            putJsonArray("photos") {
                for (photo in photos) {
                    addJsonObject(ServerCreateLayerObjectElementClosure1x1x1x1(photo))
                }
            }
            putJsonArray("files") {
                for (file in files) {
                    addJsonObject(ServerCreateLayerObjectElementClosure1x2x1x1(file))
                }
            }
            putJsonArray("pages") {
                for (page in pages) {
                    addJsonObject(ServerCreateLayerObjectElementClosure1x3x1x1(page))
                }
            }

            // When geometry is null and the server version is below 3.31.2,
            // GeometryRequiredException is thrown while the body is built, so no request is sent.
            if (geometry != null) {
                when (geometry) {
                    is Point -> {
                        put("geometry", buildJsonObject {
                            put("type", "Point")
                            putJsonArray("coordinates") {
                                add(json.encodeToJsonElement(arrayListOf(geometry.coordinates.longitude, geometry.coordinates.latitude)))
                            }
                        })
                    }
                    is MultiPoint -> {
                        put("geometry", buildJsonObject {
                            put("type", "MultiPoint")
                            putJsonArray("coordinates") {
                                for (coord in geometry.coordinates) {
                                    add(json.encodeToJsonElement(arrayListOf(coord.longitude, coord.latitude)))
                                }
                            }
                        })
                    }
                    else -> {}
                }
            }
            else if(!GlobalLibConfiguration.serverInfoProvider.mapSurferVersion.isSameOrAbove("3.31.2")){
                throw GeometryRequiredException()
            }
            putJsonArray("attributes") {
                for (attribute in attributes) {
                    addJsonObject(ServerCreateLayerObjectElementClosure1x6x1x1(attribute))
                }
            }
        }
        println(ml)
        // The server reports the new object's id as "fid". If that key is missing, !! throws.
        val pointResp = makePost("/layers/$layerId/features", bodyObject = ml).jsonObject
        return pointResp["fid"]!!.jsonPrimitive.long
    }

    /**
     * Deletes the object and returns the server's response as a JsonObject.
     */
    suspend fun deleteObject(layerId: Long, layerObjectId: Long) : JsonObject {
        return makeDelete("/layers/$layerId/features/$layerObjectId").jsonObject
    }

}
