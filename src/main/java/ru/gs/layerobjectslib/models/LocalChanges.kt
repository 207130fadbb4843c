/*
 * Collects unsaved edits to one object: new geometry, added and removed files and pages, and
 * changed fields, which hasChanges summarizes.
 */
package ru.gs.layerobjectslib.models

class LocalChanges(
    val identifier: Long
) {
    var changedGeometry: Geometry? = null
    val addedFiles: MutableList<LocalFileInterface> = mutableListOf()
    val addedPages: MutableList<UrlDescription> = mutableListOf()
    val removedFiles: MutableList<Long> = mutableListOf()
    val removedPages: MutableList<Long> = mutableListOf()
    val changedFields: MutableList<FieldValue> = mutableListOf()

    @Throws(Exception::class)
    fun removedPhotosFor(layerObjectItem: LayerObjectItem): List<Long> {
        val files = layerObjectItem.objectFiles ?: throw Exception("ObjectFiles not initialized")
        return files.filter { it.type == ObjectFileType.PHOTO }
            .filter { it.identifier in removedFiles }
            .map { it.identifier!! }
    }

    @Throws(Exception::class)
    fun removedFilesWithoutPhotosFor(layerObjectItem: LayerObjectItem): List<Long> {
        val files = layerObjectItem.objectFiles ?: throw Exception("ObjectFiles not initialized")
        return files.filter { it.type != ObjectFileType.PHOTO }
            .filter { it.identifier in removedFiles }
            .map { it.identifier!! }
    }

    /**
     * True when any list is non-empty or a geometry is set.
     */
    fun hasChanges(): Boolean =
        addedFiles.isNotEmpty() ||
                addedPages.isNotEmpty() ||
                removedFiles.isNotEmpty() ||
                removedPages.isNotEmpty() ||
                changedFields.isNotEmpty() ||
                changedGeometry != null

}
