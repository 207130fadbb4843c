package ru.gs.layerobjectslib.models

/**
 * Representation of value of particular field.
 */
interface FieldValue {

    /**
     * Identifies the field this value belongs to, matching FieldMeta.keyName.
     */
    val keyName: String

    /**
     * Actual value to be saved on a server.
     * String type is used, so its values depend on a particular client and
     * the way it stores it.
     */
    val value: String?

    /// Modified value. This value will be `true` if [value](value) was changed since last load
    /// or construction.
    val modified: Boolean
}
