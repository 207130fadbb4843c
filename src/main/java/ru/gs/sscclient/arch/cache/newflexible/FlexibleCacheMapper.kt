/*
 * Maps a Flexible row to its configuration string and back. New rows are stamped with the account
 * id given to the constructor.
 */
package ru.gs.sscclient.arch.cache.newflexible

import ru.gs.sscclient.arch.cache.CacheMapper

class FlexibleCacheMapper(val accId: Long) : CacheMapper<Flexible, String> {

    override fun mapFromCache(type: Flexible): String {
        // A row whose configuration is null makes this throw a NullPointerException.
        return type.configuration!!
    }

    override fun mapToCache(type: String): Flexible {
        return Flexible(
            databaseId = 0,
            accId = accId,
            configuration = type
        )
    }
}
