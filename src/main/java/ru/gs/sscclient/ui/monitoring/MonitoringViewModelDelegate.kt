/*
 * Contract for a view-model helper that exposes tracker monitoring state as LiveData, switches
 * monitoring per sender id and remembers which ids had it on. It also receives the tracker's
 * mock-location stop callback.
 */
package ru.gs.sscclient.ui.monitoring

import androidx.lifecycle.LiveData

import ru.gs.draralor.tracker.TrackerManager
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType

interface MonitoringViewModelDelegate : TrackerManager.TrackerManagerMockLocationCallback {
    fun observeMonitoringOn(): LiveData<Boolean>

    fun observeMonitoringStateColor(): LiveData<Int>

    fun observeMonitoringState(): LiveData<ProvidersStatusType>

    fun switchMonitoringState(state: Boolean, senderId: String)

    fun putState(senderId: String, monitoringIsEnabled: Boolean)

    fun monitoringWasEnabledLastTime(senderId: String): Boolean

    fun getCurrentSenderId(): String
}
