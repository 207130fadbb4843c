/*
 * Merges a layer's field metadata, an optional stored object and a shared LocalChanges into one
 * editable view. Fields are rebuilt from metadata and stored values, then recorded changes are
 * overlaid; changeField keeps LocalChanges in step with each edit.
 */
package ru.gs.layerobjectslib.models

data class LayerObjectItem(
    val layerInfo: LayerInfo,
    val layerObject: LayerObject?,
    val hasChanges: Boolean,
    val localChanges: LocalChanges,
    val readDate: Long? = null
) : LayerObject, LayerObjectCredential {

    var objectFiles: List<ObjectFile> = emptyList()
    var objectPages: List<UrlDescription> = emptyList()

    private var _fields: List<FieldValueImpl> = emptyList()

    init {
        val newFields: MutableMap<String, FieldValueImpl> = collectFields()
        localChanges.changedFields.forEach {
            // Each changed key must already be in the collected map, or !! throws during
            // construction.
            newFields[it.keyName]!!.apply {
                value = it.value
                modified = true
            }
        }
        _fields = newFields.values.toList()
    }

    override val identifier: Long get() = layerObject?.identifier ?: -1
    override val title: String get() = layerInfo.titleFrom(layerObject).orEmpty()
    override val subtitle: String get() = layerInfo.subTitleFrom(layerObject)
    override val fields: List<FieldValue> get() = _fields
    /**
     * Locally changed geometry takes precedence over the stored one.
     */
    override val geometry: Geometry? get() = localChanges.changedGeometry ?: layerObject?.geometry
    override val asJson: String get() = layerObject?.asJson ?: "{}"
    override val isDraft: Boolean get() = layerObject?.isDraft ?: false
    /**
     * Keeps only fields whose metadata is visibleForEdit, in _fields order; stored keys without
     * metadata are dropped.
     */
    val visibleFields: List<VisibleField> get() = _fields
        .mapNotNull { newField ->
            layerInfo.fieldsMeta
                .firstOrNull { it.keyName == newField.keyName }
                ?.takeIf { it.visibleForEdit }
                ?.let {
                    VisibleField(
                        fieldValue = newField,
                        meta = it
                    )
                }
        }


    /**
     * Begins with an empty entry per metadata key, then fills stored values, appending unknown
     * keys. Example: metadata [a, b] with stored b=1, c=2 gives a=null, b=1, c=2.
     */
    private fun collectFields(): MutableMap<String, FieldValueImpl> {
        val newFields: MutableMap<String, FieldValueImpl> = layerInfo
            .fieldsMeta
            .associateTo(mutableMapOf()) {
                it.keyName to FieldValueImpl(
                    keyName = it.keyName,
                    serverValue = null
                )
            }
        layerObject?.fields
            ?.forEach {
                newFields
                    .getOrPut(it.keyName) {
                        FieldValueImpl(
                            keyName = it.keyName,
                            serverValue = null
                        )
                    }
                    .apply {
                        value = it.value
                    }
            }
        return newFields
    }

    fun changeField(fieldName: String, newValue: String?) {
        // Blank input clears the field, so " " becomes null; unknown field names change nothing.
        val value: String? = newValue?.ifBlank { null }
        _fields.find {
            it.keyName == fieldName
        }?.let {
            // Drops any earlier change for this name, so at most one entry per field remains.
            localChanges.changedFields.removeAll { it.keyName == fieldName }
            val dbValue: FieldValue? = layerObject?.fields?.find { it.keyName == fieldName }
            it.value = value
            // Example: stored "5" and new "5" leave it unmodified with no entry; no stored field
            // and new "" also record nothing.
            it.modified = false

            // Only a value differing from the stored one counts as a local change
            if (dbValue == null && value != null || dbValue != null && value != dbValue.value) {
                it.modified = true
                localChanges.changedFields.add(
                    FieldValueImpl(
                        keyName = fieldName,
                        serverValue = value
                    )
                )
            }
        }
    }

    /**
     * Discards edits: rebuilds fields from metadata and stored values, then empties every list and
     * the geometry in the shared LocalChanges.
     */
    fun turnToDefault() {
        _fields = collectFields().values.toList()
        localChanges.apply {
            addedFiles.clear()
            addedPages.clear()
            removedFiles.clear()
            removedPages.clear()
            changedFields.clear()
            changedGeometry = null
        }
    }
}
