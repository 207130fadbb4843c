/*
 * Builds a UrlDescription from a six-value row, as a singleton function object matching this
 * function type.
 */
package ru.gs.layerobjectslib.data.local

import ru.gs.layerobjectslib.models.UrlDescription

internal object AddedPagesMapper : (Long, Long?, Long?, String, String, Long) -> UrlDescription {
    override fun invoke(
        adapter0: Long,
        adapter1: Long?,
        adapter2: Long?,
        name: String,
        url: String,
        adapter5: Long
    ): UrlDescription {
        // adapter2 is a nullable Long, so the identifier may be null.
        return UrlDescription(
            name = name,
            url = url,
            identifier = adapter2,
        )
    }
}
