/*
 * Turns a locally added file into a media entry for HtmlGenerator, with no id. Its path serves as
 * both the key and the URL.
 */
package ru.gs.layerobjectslib.htmlgen

import ru.gs.layerobjectslib.models.LocalFileInterface

internal object JsShowMediaAddedFiles : Function1<LocalFileInterface, CharSequence> {
    override fun invoke(it: LocalFileInterface): CharSequence {
        return HtmlGenerator.jsShowMediaFuncBodyJsObj(
            mediaId = null,
            mediaKey = it.path,
            serverRelativeOrAbsoluteUrlPath = it.path,
            mediaName = it.name,
            mediaType = it.type.id
        )
    }
}
