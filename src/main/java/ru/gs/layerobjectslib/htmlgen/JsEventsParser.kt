/*
 * Decodes JSON messages from a JavaScript bridge and routes each one to an ObjectEventsHandler
 * callback, chosen by the "method" field. parse turns the literal "undefined" and any Exception
 * thrown while parsing or dispatching into a handler.showError call, so such failures do not reach
 * the caller. showError and logEvent are handled before the manipulator's current item is read.
 * Every other method needs a non-null layerObjectItem. Adding or deleting files, photos, links and
 * pages changes the item's localChanges and then calls manipulator.rebuildView.
 */
package ru.gs.layerobjectslib.htmlgen

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import ru.gs.layerobjectslib.models.FieldValueImpl
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.ObjectFile
import ru.gs.layerobjectslib.models.ObjectFileType

/**
 * manipulator supplies the item being shown and rebuilds its view. handler carries out the user
 * actions decoded here.
 */
class JsEventsParser(
    private val manipulator: LayerObjectItemManipulator,
    private val handler: ObjectEventsHandler
) {
    /**
     * Returns null when the key is absent or holds JSON null. jsonPrimitive throws if the value is
     * an object or array.
     */
    private fun JsonObject.getStringOrNull(key: String): String? =
        get(key)?.jsonPrimitive?.contentOrNull

    /**
     * The thrown Exception is caught in parse, so a missing field ends as an error shown to the
     * user.
     */
    private fun JsonObject.getRequiredString(key: String): String =
        getStringOrNull(key)
            ?: throw Exception("Not nullable field $key is null. (json from JS bridge)")

    fun parse(jsonString: String) {
        // "undefined" is not valid JSON, so it is caught here to give a clearer message than the
        // parse error would.
        if (jsonString == "undefined") {
            handler.showError(
                message = "Something went wrong",
                details = "undefined come from JS bridge"
            )
            return
        }
        try {
            // jsonObject throws when the root is not an object, for example an array, and the
            // catch below reports it.
            val json = Json.parseToJsonElement(jsonString).jsonObject
            chooseHandlerMethod(json, jsonString)
        } catch (e: Exception) {
            // The raw input is printed to standard output before the error is reported.
            println("jsonString $jsonString")
            handler.showError(e.toString())
        }
    }

    /**
     * Dispatch runs in two stages: methods that need no item first, then methods that act on the
     * current item.
     */
    private fun chooseHandlerMethod(
        json: JsonObject,
        jsonString: String
    ) {
        val layerObjectItem: LayerObjectItem
        // This when has no else, so unmatched methods fall through to the second stage.
        when (json.getRequiredString("method")) {
            "showError" -> {
                handler.showError(
                    message = json.getRequiredString("message"),
                    details = json.getStringOrNull("details")
                )
                return
            }
            "logEvent" -> {
                handler.logEvent(
                    event = json.getRequiredString("event"),
                    message = json.getStringOrNull("message")?.take(140)
                )
                return
            }
        }
        // The item is read only here, so showError and logEvent still work while no item is
        // loaded.
        layerObjectItem = manipulator.layerObjectItem
            ?: throw Exception("layerObjectItem must be initialized at this place")

        when (json.getRequiredString("method")) {
            "showDiff" -> {
                val keyName = json.getRequiredString("keyName")
                // The meta entry is needed only for the humanName shown in the diff.
                val meta = layerObjectItem.layerInfo.fieldsMeta.find { it.keyName == keyName }
                    ?: throw Exception("keyName $keyName not found in meta collection")
                // Without a layerObject there is no stored field to compare against. The original
                // side is then a FieldValueImpl built from keyName and null.
                val value = if (layerObjectItem.layerObject != null) {
                    layerObjectItem.fields.find { it.keyName == keyName }
                        ?: throw Exception("keyName $keyName not found in fields collection")
                } else {
                    FieldValueImpl(keyName, null)
                }
                // A diff needs a local change for the field. Asking for a diff of an unchanged
                // field throws.
                val newValue = layerObjectItem.localChanges.changedFields.find { it.keyName == keyName }
                    ?: throw Exception("keyName $keyName not found in local changedFields collection")
                handler.showDiff(meta.humanName, value, newValue)
            }
            "fieldPressed" -> {
                val keyName = json.getRequiredString("keyName")
                val fieldValue = layerObjectItem.fields.find { it.keyName == keyName }
                    ?: throw Exception("keyName $keyName not found in fields collection")
                handler.editField(layerObjectItem, fieldValue)
            }
            "buttonPressed" -> {
                when (val buttonName = json.getRequiredString("name")) {
                    "addPhoto" -> handler.addPhoto(layerObjectItem) { fileMeta ->
                        println("kotlin: addPhoto lambda called")
                        // This lambda runs when the handler reports the picked file, which may be
                        // after parse has returned. It records the file and then refreshes the
                        // view.
                        layerObjectItem.localChanges.addedFiles.add(fileMeta)
                        manipulator.rebuildView()
                    }
                    "addFile" -> handler.addFile(layerObjectItem) { fileMeta ->
                        layerObjectItem.localChanges.addedFiles.add(fileMeta)
                        manipulator.rebuildView()
                    }
                    "addLink" -> handler.addLink(layerObjectItem) { urlDescription ->
                        layerObjectItem.localChanges.addedPages.add(urlDescription)
                        manipulator.rebuildView()
                    }
                    "deleteObject" -> handler.deleteObject(layerObjectItem)
                    "setGeometry" -> handler.editGeometry(layerObjectItem)
                    "openTasksList" -> handler.openTasksList(layerObjectItem)
                    "createTask" -> handler.createTask(layerObjectItem)
                    else -> throw Exception("Unknown buttonName ($buttonName) from JS bridge")
                }
            }
            "layerInfoPressed" -> handler.openLayerInfo(layerObjectItem)
            "filePressed" -> {
                // typeId and id are parsed with toInt and toLong. Non-numeric text throws
                // NumberFormatException, which parse reports.
                val file = ObjectFile(
                    type = ObjectFileType.fromId(
                        json.getRequiredString("typeId").toInt()
                    ),
                    identifier = json.getStringOrNull("id")?.toLong(),
                    name = json.getRequiredString("name"),
                    url = json.getRequiredString("url"),
                    urlAbsolute = json.getRequiredString("urlAbsolute")
                )
                handler.openFile(file)
            }
            "deleteFile" -> {
                val url = json.getRequiredString("url")
                val id = json.getStringOrNull("id")?.toLong()
                val localChanges = layerObjectItem.localChanges
                // A null id means the file exists only in the local changes, so it is dropped from
                // addedFiles by matching its path to url. A stored file's id is instead queued in
                // removedFiles.
                if (id == null) {
                    localChanges.addedFiles.removeAll { it.path == url }
                    handler.deleteFile(id = null, path = url, isLocal = true)
                } else {
                    localChanges.removedFiles.add(id)
                    handler.deleteFile(id = id, path = url, isLocal = false)
                }
                manipulator.rebuildView()
            }
            "deletePage" -> {
                val url = json.getRequiredString("url")
                val id = json.getStringOrNull("id")?.toLong()
                val localChanges = layerObjectItem.localChanges
                if (id == null) {
                    // Pages follow the same rule as files: local ones are matched by url, stored
                    // ones are queued by id.
                    localChanges.addedPages.removeAll { it.url == url }
                    handler.deletePage(id = null, url = url, isLocal = true)
                } else {
                    localChanges.removedPages.add(id)
                    handler.deletePage(id = id, url = url, isLocal = false)
                }
                manipulator.rebuildView()
            }
            "linkPressed" -> {
                val url = json.getRequiredString("url")
                handler.openUrl(url)
            }
            else -> throw Exception("invalid json from JS bridge:\n$jsonString")
        }
    }
}
