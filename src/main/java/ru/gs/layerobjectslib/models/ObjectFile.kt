/*
 * Immutable file record holding a relative url and a host-qualified urlAbsolute; identifier may be
 * null.
 */
package ru.gs.layerobjectslib.models

data class ObjectFile(
    val identifier: Long?,
    val name: String,
    val url: String,
    val type: ObjectFileType,
    val urlAbsolute: String // путь с хостом
)
