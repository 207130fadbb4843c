/*
 * Keeps three LiveData values in step with TrackerManager callbacks: whether the tracker service
 * is running, the status colour and the provider status. It also starts or stops the tracker on
 * request. The callbacks registered in init post to the UI handler before writing, because
 * LiveData values set this way must change on the main thread. Each account's on/off choice is
 * stored as a set of sender ids in the general preferences. putState writes that set and
 * monitoringWasEnabledLastTime reads it.
 */
package ru.gs.sscclient.ui.monitoring

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import ru.gs.draralor.tracker.TrackerManager
import ru.gs.draralor.tracker.core.ColorsManager
import ru.gs.draralor.tracker.core.providersStatus.ProvidersStatusType
import ru.gs.sscclient.BuildConfig
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.analytics.AnalyticsHelper
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.utils.ThreadUtilities

class GeoMonitoringViewModelDelegate @Inject constructor(private val analyticsHelper: AnalyticsHelper) : MonitoringViewModelDelegate {
    /**
     * Preference key for the string set of sender ids whose monitoring was last left on.
     */
    private val KEY_ENABLED_MONITORING_ACCOUNT_IDS = "KEY_ENABLED_MONITORING_ACCOUNT_IDS"

    /**
     * These starting values are read from TrackerManager when the object is built, before any
     * callback fires.
     */
    private val monitoringStateColor = MutableLiveData(ColorsManager.getMonitoringStatusColor())
    private val isMonitoringOn = MutableLiveData(TrackerManager.isServiceRunning())
    private val monitoringState = MutableLiveData(TrackerManager.getProvidersStatus().statusType)

    init {
        TrackerManager.setTrackerManagerMockLocationCallback(this)
        TrackerManager.setActivityForNotificationClickClass(MainActivity::class.java)

        // Whenever monitoring turns off, the colour is forced to offline, overriding the last
        // provider-status colour.
        isMonitoringOn.observeForever {
            if (!it) monitoringStateColor.value = R.color.tracker_lib_offline_color
        }

        // A status change updates the colour and the status together on the main thread.
        TrackerManager.setTrackerManagerProvidersStatusTypeCallback { statusType ->
            ThreadUtilities.uiHandler.post {
                monitoringStateColor.value = ColorsManager.getColorByType(statusType)
                monitoringState.value = statusType
            }
        }

        // Service connect and disconnect events drive isMonitoringOn, which in turn triggers the
        // offline-colour rule above.
        TrackerManager.setTrackerManagerServiceConnectionCallback { isConnected ->
            ThreadUtilities.uiHandler.post {
                isMonitoringOn.value = isConnected
            }
        }
    }

    override fun observeMonitoringOn(): LiveData<Boolean> = isMonitoringOn
    override fun observeMonitoringStateColor(): LiveData<Int> = monitoringStateColor
    override fun observeMonitoringState(): LiveData<ProvidersStatusType> = monitoringState

    /**
     * The LiveData takes the requested state first, so the UI follows the request even when the
     * service needs no change. For example, with the service running and state false, the code
     * saves the state, logs, stops the tracker and records false for senderId. With the service
     * running and state true, only the LiveData is updated.
     */
    override fun switchMonitoringState(state: Boolean, senderId: String) {
        val isServiceRunning = TrackerManager.isServiceRunning()
        isMonitoringOn.value = state

        if (isServiceRunning == state) return  // Изменений состояния нет. Выходим из метода

        TrackerManager.saveMonitoringState(state, senderId)
        if (isServiceRunning) {
            analyticsHelper.logUiEvent("onClick monitoring disabled", "User monitoring switched")
            TrackerManager.stopTracker()
        } else {
            analyticsHelper.logUiEvent("onClick monitoring enabled", "User monitoring switched")
            // The notification target and the mock-location callback are set again before each
            // start.
            TrackerManager.setActivityForNotificationClickClass(MainActivity::class.java)
            TrackerManager.setTrackerManagerMockLocationCallback(this)
            TrackerManager.startTracker(senderId)
        }
        putState(senderId, state)
    }

    /**
     * Returns true in debug builds (MyApp.isDebug or build type "debug"). In any other build it
     * returns true only when the system has mock location turned off.
     */
    override fun isAllowedToUseTrackerService(isMockLocationEnabledInSystem: Boolean): Boolean {
        return (MyApp.isDebug()
                || BuildConfig.BUILD_TYPE == "debug"
                || BuildConfig.BUILD_TYPE != "debug" && !isMockLocationEnabledInSystem)
    }

    /**
     * Records monitoring as off for the current account's sender id.
     */
    override fun onTrackerStoppedBecauseOfMockLocation() {  // Т.е., включена фейковая гео
        putState(AppAccount.get().senderId, false)
    }

    /**
     * Does nothing when AppAccount.get() is null or when that account has tracking disabled.
     */
    override fun putState(senderId: String, monitoringIsEnabled: Boolean) {
        if (AppAccount.get() == null) return

        if (AppAccount.get().isTrackingEnabled) {
            // The stored set is copied before editing because the instance returned by
            // getStringSet must not be modified. apply then writes the new set asynchronously.
            val senderIds: MutableSet<String> = HashSet(MyApp.getGeneralPreference().getStringSet(KEY_ENABLED_MONITORING_ACCOUNT_IDS, HashSet<String>())!!)
            if (monitoringIsEnabled) {
                senderIds.add(senderId)
            } else {
                senderIds.remove(senderId)
            }
            MyApp.getGeneralPreference().edit().putStringSet(KEY_ENABLED_MONITORING_ACCOUNT_IDS, senderIds).apply()
        }
    }

    /**
     * Returns false when the id was never stored, including when the set itself is absent.
     */
    override fun monitoringWasEnabledLastTime(senderId: String): Boolean {
        val senderIds: MutableSet<String> = MyApp.getGeneralPreference().getStringSet(KEY_ENABLED_MONITORING_ACCOUNT_IDS, HashSet<String>())
                ?: return false
        return senderIds.contains(senderId)
    }

    /**
     * The sender id here is the account's id converted to a string.
     */
    override fun getCurrentSenderId(): String = AppAccount.get().get_Id().toString()
}
