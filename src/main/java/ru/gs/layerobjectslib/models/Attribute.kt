/*
 * Immutable named, typed attribute whose value may be null.
 */
package ru.gs.layerobjectslib.models

data class Attribute(
    val name: String,
    val type: String,
    val value: String?
)
