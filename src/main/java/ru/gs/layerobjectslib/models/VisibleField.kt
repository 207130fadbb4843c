/*
 * Exposes a field's value members by delegation, paired with its metadata.
 */
package ru.gs.layerobjectslib.models

class VisibleField(fieldValue: FieldValue, val meta: FieldMeta) : FieldValue by fieldValue
