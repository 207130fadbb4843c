/*
 * Contract for the flexible settings text, readable from cache or remote, plus the tracker
 * settings list.
 */
package ru.gs.sscclient.arch.data.flexible

import ru.gs.sscclient.arch.remote.flexible.monitoring.Android

interface FlexibleDataRepository {
    suspend fun get(refresh: Boolean):String
    suspend fun update()

    suspend fun getFlexibleFromCache() :String
    suspend fun getFlexibleFromRemote():String
    fun getFlexibleTrackerSetting():List<Android>
}
