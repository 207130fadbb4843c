/*
 * Account-scoped store for flexible settings. Reads and writes of the raw configuration string go
 * through FlexibleSettingsManager's DAO, and the mapper converts between rows and strings. The
 * tracker settings come from the parsed configuration held by AccountFlexibleSettingManager.
 */
package ru.gs.sscclient.arch.cache.newflexible

import ru.gs.sscclient.AccountFlexibleSettingManager
import ru.gs.sscclient.arch.data.flexible.repository.FlexibleDataStore
import ru.gs.sscclient.arch.remote.flexible.monitoring.Android
import ru.gs.sscclient.utils.logs.FileLog

class FlexibleDataImpl(
    val accId: Long,
    val mapper: FlexibleCacheMapper
) : FlexibleDataStore {

    /**
     * queryForAll(accId) yields a single row or null. Null becomes a generic Exception. Release
     * then drops the cached DAO, so the next access builds a new one.
     */
    override suspend fun getFlexible(): String {
        val flexible = FlexibleSettingsManager
            .getFlexibleDao()
            .queryForAll(accId) ?: throw Exception("flexible setting is null")
        FlexibleSettingsManager.release()
        return mapper.mapFromCache(flexible)
    }

    /**
     * Deleting the account's old rows and creating the new one happen inside one callBatchTasks
     * call. removeFlexible reuses the same cached DAO, so the account is left with only the
     * freshly written row.
     */
    override suspend fun setFlexible(flexibleData: String) {
        val flexible = mapper.mapToCache(flexibleData)
        FlexibleSettingsManager.use { flexibleDao ->
            flexibleDao.callBatchTasks {
                FlexibleSettingsManager.removeFlexible(accId)
                flexibleDao.create(flexible)
                FileLog.i("Set flexible cache update result ")
            }
        }
    }

    /**
     * Returns an empty list when any link in the configuration chain is null.
     */
    override fun getFlexibleTrackerSetting(): List<Android> {
        val flexible = AccountFlexibleSettingManager.getFlexible()
        FlexibleSettingsManager.release()
        return flexible?.configuration?.geolocation?.monitoringModes?.android ?: emptyList()
    }
}
