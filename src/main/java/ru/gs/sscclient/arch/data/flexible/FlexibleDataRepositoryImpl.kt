/*
 * Serves the flexible settings string cache-first, falling back to the remote source, and keeps
 * the cache in step with every remote fetch. Reads go to the FlexibleDataStore unless a refresh is
 * requested or the cache read throws. In either of those cases the FlexibleRemote is queried, and
 * its result is written to the store before being returned.
 */
package ru.gs.sscclient.arch.data.flexible

import ru.gs.sscclient.arch.cache.newflexible.FlexibleCacheMapper
import ru.gs.sscclient.arch.cache.newflexible.FlexibleDataImpl
import ru.gs.sscclient.arch.data.commonexternal.User
import ru.gs.sscclient.arch.data.flexible.repository.FlexibleDataStore
import ru.gs.sscclient.arch.data.flexible.repository.FlexibleRemote
import ru.gs.sscclient.arch.remote.flexible.FlexibleRemoteImpl
import ru.gs.sscclient.arch.remote.flexible.monitoring.Android
import ru.gs.sscclient.utils.logs.FileLog

open class FlexibleDataRepositoryImpl (protected val accId:Long,
                                       protected val flexibleCache : FlexibleDataStore,
                                       protected val flexibleRemote : FlexibleRemote
): FlexibleDataRepository {

    constructor(user: User):this(user.accId,
                                 FlexibleDataImpl(user.accId, FlexibleCacheMapper(user.accId)),
                                 FlexibleRemoteImpl(user))

    override suspend fun get(refresh: Boolean):String {
        FileLog.d("FlexibleSetting get $refresh")
        if (refresh) return getFlexibleFromRemote()

        // Any throwable from the cache read triggers one remote fetch; a failure there propagates
        // to the caller.
        return try {
            getFlexibleFromCache()
        } catch (ex:Throwable) {
            get(true)
        }
    }

    override suspend fun update() {
        getFlexibleFromRemote()
    }

    override suspend fun getFlexibleFromCache():String = flexibleCache.getFlexible()


    override suspend fun getFlexibleFromRemote():String {
         val s = flexibleRemote.getFlexible()
        FileLog.d("FlexibleSetting getFlexibleFromRemote")
        // The cache is written only after a successful remote read, so a failed fetch leaves it
        // untouched.
        flexibleCache.setFlexible(s)

        return s
    }

    override fun getFlexibleTrackerSetting(): List<Android> = flexibleCache.getFlexibleTrackerSetting()
}
