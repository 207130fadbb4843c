/*
 * Data holder implementing FieldMeta from constructor values, with several flags that can still
 * change after creation.
 */
package ru.gs.layerobjectslib.htmlgen

import ru.gs.layerobjectslib.models.FieldMeta
import ru.gs.layerobjectslib.models.ReferenceValue

internal data class FieldMetaStub(
    override val keyName: String,
    override val humanName: String,
    override var isTitle: Boolean,
    override var visible: Boolean,
    override var typeName: String,
    override var escapeHtmlSymbols: Boolean,
    override val referenceField: Boolean,
    override val upsert: Boolean,
    override var visibleForBrowse: Boolean,
    override var visibleForEdit: Boolean,
    override val search: Boolean
) : FieldMeta {
    /**
     * This must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException; because it is outside the constructor, equals and
     * hashCode ignore it.
     */
    override lateinit var fieldValues: List<ReferenceValue>
}
