/*
 * Describes one layer field; LayerObjectsSorting offers only visible fields, using humanName as
 * the label and keyName as the key.
 */
package ru.gs.layerobjectslib.models

interface FieldMeta {
    val isTitle: Boolean

    val visible: Boolean

    var visibleForEdit: Boolean

    var visibleForBrowse: Boolean

    val humanName: String

    val typeName: String

    val keyName: String

    val search: Boolean

    val escapeHtmlSymbols: Boolean

    var fieldValues: List<ReferenceValue>

    val referenceField: Boolean

    val upsert: Boolean
}
