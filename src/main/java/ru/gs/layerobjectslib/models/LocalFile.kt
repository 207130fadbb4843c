/*
 * Plain implementation of LocalFileInterface; uuid stays reassignable, while path, name and type
 * are fixed at construction.
 */
package ru.gs.layerobjectslib.models

class LocalFile(
    override var uuid: String?,
    override val path: String,
    override val name: String,
    override val type: ObjectFileType
) : LocalFileInterface
