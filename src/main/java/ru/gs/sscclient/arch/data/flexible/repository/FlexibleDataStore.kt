/*
 * Contract for storing and reading flexible data as a string, plus a list of Android settings.
 */
package ru.gs.sscclient.arch.data.flexible.repository

import ru.gs.sscclient.arch.remote.flexible.monitoring.Android

interface FlexibleDataStore {

    suspend fun setFlexible(flexibleData: String)
    suspend fun getFlexible(): String
    fun getFlexibleTrackerSetting(): List<Android>
}
