/*
 * Turns a newly added page into a media entry with no id, using its URL as both key and path, and
 * media type 5.
 */
package ru.gs.layerobjectslib.htmlgen

import ru.gs.layerobjectslib.models.UrlDescription

internal object JsShowMediaAddedPages : Function1<UrlDescription, CharSequence> {
    override fun invoke(it: UrlDescription): CharSequence {
        return HtmlGenerator.jsShowMediaFuncBodyJsObj(
            mediaId = null,
            mediaKey = it.url,
            serverRelativeOrAbsoluteUrlPath = it.url,
            mediaName = it.name,
            mediaType = 5
        )
    }
}
