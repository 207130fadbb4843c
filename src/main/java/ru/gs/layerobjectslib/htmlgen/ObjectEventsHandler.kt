/*
 * Callbacks that the bridge parser invokes for each decoded user action or message. Add methods
 * receive a callback that must be invoked with the result so the parser can record it in local
 * changes.
 */
package ru.gs.layerobjectslib.htmlgen

import ru.gs.layerobjectslib.models.FieldValue
import ru.gs.layerobjectslib.models.LayerObjectItem
import ru.gs.layerobjectslib.models.LocalFile
import ru.gs.layerobjectslib.models.ObjectFile
import ru.gs.layerobjectslib.models.UrlDescription

interface ObjectEventsHandler {

    /**
     * details is optional. The parser passes it only when the bridge message carries one.
     */
    fun showError(message: String, details: String? = null)

    fun showDiff(humanFieldName: String, originalValue: FieldValue, changedValue: FieldValue)

    fun editField(layerObjectItem: LayerObjectItem, fieldValue: FieldValue)

    fun editGeometry(layerObjectItem: LayerObjectItem)

    /**
     * As JsEventsParser calls it, id is null exactly when isLocal is true, and url identifies the
     * page.
     */
    fun deletePage(id: Long?, url: String, isLocal: Boolean)

    /**
     * As with deletePage, a null id goes with isLocal true, and path holds the url sent from the
     * bridge.
     */
    fun deleteFile(id: Long?, path: String, isLocal: Boolean)

    /**
     * Invoking fileAdded appends the file to the item's addedFiles and rebuilds the view.
     */
    fun addFile(layerObjectItem: LayerObjectItem, fileAdded: (LocalFile) -> Unit)

    fun addPhoto(layerObjectItem: LayerObjectItem, photoAdded: (LocalFile) -> Unit)

    fun addLink(layerObjectItem: LayerObjectItem, linkAdded: (UrlDescription) -> Unit)

    fun deleteObject(layerObjectItem: LayerObjectItem)

    fun openTasksList(layerObjectItem: LayerObjectItem)

    fun createTask(layerObjectItem: LayerObjectItem)

    fun openLayerInfo(layerObjectItem: LayerObjectItem)

    fun openFile(file: ObjectFile)

    fun openUrl(url: String)

    /**
     * The parser sends message already cut to at most 140 characters.
     */
    fun logEvent(event: String, message: String? = null)
}
