/*
 * Plain record holder; isDraft defaults to false and identifier comes from the fields.
 */
package ru.gs.layerobjectslib.models

class LayerObjectImpl(
    override val fields: List<FieldValue>,
    override val geometry: Geometry?,
    override val asJson: String,
    override val isDraft: Boolean = false
) : LayerObject
