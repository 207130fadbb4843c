/*
 * Adapts a field description built from plain flags and strings to the FieldMeta interface by
 * copying each constructor value into the matching interface property.
 */
package ru.gs.layerobjectslib.models

data class ServerFieldMeta(
    val name: String,
    val title: Boolean,
    val view: Boolean,
    val type: String?,
    val htmlEscape: Boolean,
    val reference: Boolean,
    val rusName: String,
    val forUpsert: Boolean,
    val forSearch: Boolean
) : FieldMeta {
    /**
     * Starts false and is not derived from any constructor value.
     */
    override var visibleForBrowse: Boolean = false
    override var visibleForEdit: Boolean = false

    override var fieldValues: List<ReferenceValue> = listOf()

    override val keyName: String = name
    override val humanName: String = rusName
    override val isTitle: Boolean = title
    override val visible: Boolean = view
    /**
     * Reference fields report "string" whatever type holds; otherwise a null type also falls back
     * to "string".
     */
    override val typeName: String =
        if (reference)
            "string" // refFields будут типа string
        else
            type ?: "string"

    override val escapeHtmlSymbols: Boolean = htmlEscape
    override val search: Boolean = forSearch
    override val upsert: Boolean = forUpsert
    override val referenceField: Boolean = reference
}
