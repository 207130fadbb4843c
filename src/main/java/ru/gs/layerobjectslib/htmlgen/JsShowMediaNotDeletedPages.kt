/*
 * Turns an existing, not-deleted page into a media entry. It keeps the page's identifier and uses
 * its URL as key and path.
 */
package ru.gs.layerobjectslib.htmlgen

import ru.gs.layerobjectslib.models.UrlDescription

internal object JsShowMediaNotDeletedPages : Function1<UrlDescription, CharSequence> {
    override fun invoke(it: UrlDescription): CharSequence {
        return HtmlGenerator.jsShowMediaFuncBodyJsObj(
            mediaId = it.identifier,
            mediaKey = it.url,
            serverRelativeOrAbsoluteUrlPath = it.url,
            mediaName = it.name,
            mediaType = 5
        )
    }
}
