/*
 * Permission flags: read, edit and write default to true, serviceObjects to false.
 */
package ru.gs.layerobjectslib.models

data class Access(
    val read: Boolean = true,
    val edit: Boolean = true,
    val write: Boolean = true,
    val serviceObjects: Boolean = false
)
