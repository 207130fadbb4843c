/*
 * Backs the main screen by joining the monitoring, navigation-header and account delegates through
 * Kotlin interface delegation, and turns actions into one-shot Event values on LiveData for the
 * activity to observe. On creation it feeds every monitoring change into setMonitoringState,
 * checks the account's server version, initializes AccountFlexibleSettingManager for a non-ghost
 * account and routes account errors into mErrorMessage. Scanned QR URLs are checked against the
 * account's server host and become task or layer-object launch events.
 */
package ru.gs.sscclient.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.gs.draralor.tracker.TrackerManager
import ru.gs.rest.server.SscRestServer
import ru.gs.sscclient.AccountFlexibleSettingManager
import ru.gs.sscclient.BuildConfig
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.activities.task.TaskActivity
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectsDetailsParams
import ru.gs.sscclient.ui.monitoring.MonitoringViewModelDelegate
import ru.gs.sscclinet.shared.result.Event
import java.net.URL
import javax.inject.Inject

class MainActivityViewModel @Inject constructor(
    monitoringViewModelDelegate: MonitoringViewModelDelegate,
    navigationHeaderViewModelDelegate: NavigationHeaderViewModelDelegate,
    accountInteractDelegate: AccountInteractDelegate
) : BaseViewModel(),
    NavigationHeaderViewModelDelegate by navigationHeaderViewModelDelegate,
    MonitoringViewModelDelegate by monitoringViewModelDelegate,
    AccountInteractDelegate by accountInteractDelegate {

    /**
     * Each action pairs a private MutableLiveData with a read-only LiveData view, and every
     * trigger posts a new Event.
     */
    private val mLaunchUpdateCatalogsAction = MutableLiveData<Event<Unit>>()
    val launchUpdateCatalogsAction: LiveData<Event<Unit>> = mLaunchUpdateCatalogsAction

    private val mServerNotSupportedEvent = MutableLiveData<Event<Unit>>()
    val serverNotSupportedEvent: LiveData<Event<Unit>> = mServerNotSupportedEvent

    private val mOpenQrCodeReaderAction = MutableLiveData<Event<Unit>>()
    val openQrCodeReaderAction: LiveData<Event<Unit>> = mOpenQrCodeReaderAction

    private val mLaunchTaskActivityAction = MutableLiveData<Event<Int>>()
    val launchTaskActivityAction: LiveData<Event<Int>> = mLaunchTaskActivityAction

    private val mLaunchLayerObjectActivityAction = MutableLiveData<Event<LayerObjectsDetailsParams>>()
    val launchServiceObjectActivityAction: LiveData<Event<LayerObjectsDetailsParams>> =
        mLaunchLayerObjectActivityAction


    init {
        // observeForever has no lifecycle owner, so every monitoring change reaches
        // setMonitoringState whether or not a screen observes.
        monitoringViewModelDelegate.observeMonitoringOn().observeForever { isMonitoringOn ->
            setMonitoringState(isMonitoringOn)
        }

        val currentAccount = AppAccount.get()

        currentAccount?.run {
            // Raises the unsupported-server event when versionAbove does not report the stored
            // server version as above 0.30.0; with no account nothing is checked.
            if (!SscRestServer.versionAbove(this.cerebellumServerVersion, "0.30.0")) {
                showProhibitMessage()
            }
        }

        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared; a missing
            // or ghost account skips initialization.
            if (currentAccount != null && !currentAccount.isGhost) {
                AccountFlexibleSettingManager.init(
                    AccountFlexibleSettingManager.Account(
                        user = currentAccount.toUser(),
                        senderId = currentAccount.senderId,
                        glonassId = currentAccount.glonassId,
                        trackerState = currentAccount.isTrackingEnabled
                    )
                )
            }
        }

        // addSource makes mErrorMessage a MediatorLiveData, so each accountInteractError value
        // reappears on this ViewModel's error stream.
        this.mErrorMessage.addSource(this.accountInteractError) {
            mErrorMessage.value = it
        }
    }

    fun logOutCurrentAccount(appAccount: AppAccount) {
        // Saves the sender's tracker-running flag through putState before logout is called.
        putState(appAccount.senderId, TrackerManager.isServiceRunning())
        logout(appAccount)
    }

    fun openQrCodeReader() {
        mOpenQrCodeReaderAction.setValue(Event(Unit))
    }

    /**
     * With no account nothing happens. Otherwise data is refreshed when DB reports an update is
     * due and the network is online. The tracker is then set: if tracking is enabled and
     * monitoring was on last time, a running service with base settings gets the sender id, a
     * running one without them is stopped, and a stopped one is started; every other case stops
     * it.
     */
    fun launchMonitoringIfNeed() {
        if (AppAccount.get() == null) {
            return
        }

        val sender = AppAccount.get().senderId

        if (AppAccount.get() != null) {
            if (DB.isNeedUpdate() && MyApp.getInstance().isNetworkStateOnline) {
                AppAccount.get().actionsIfNeedDataUpdate()
            }
        }

        if (AppAccount.get() != null && AppAccount.get().isTrackingEnabled && monitoringWasEnabledLastTime(sender)) {
            TrackerManager.saveUserSignIn(sender)
            if (TrackerManager.isServiceRunning()) {
                if (TrackerManager.areBaseSettingsSet(sender)) {
                    TrackerManager.setSenderIdAndNotify(sender)
                } else {
                    TrackerManager.stopTracker()
                }
            } else {
                TrackerManager.startTracker(sender)
            }
        } else {
            TrackerManager.stopTracker()
        }
    }

    fun showProhibitMessage() {
        // The scoutTasks flavor never receives the unsupported-server event.
        if (BuildConfig.FLAVOR != "scoutTasks")
            mServerNotSupportedEvent.setValue(Event(Unit))
    }

    fun parseUrlFromQrCode(urlFromQrCode: URL) {
        try {
            AppAccount.get()?.let {
                val currentAccountServerUrl = URL(it.serverUrl)

                if (urlFromQrCode.host != currentAccountServerUrl.host) {
                    mToastMessage.setValue(Event(R.string.message_server_is_different))
                } else {
                    val url = urlFromQrCode.toString()
                    val path = urlFromQrCode.path
                    if (path.contains("tasks")) {
                        val id = TaskActivity.readTaskIdFromUrl(Uri.parse(urlFromQrCode.toString()))
                        mLaunchTaskActivityAction.setValue(Event(id))
                    }
                    else if (urlFromQrCode.path.length > 3 && urlFromQrCode.path[1] == 's' &&
                        urlFromQrCode.path[2] == 'o' && urlFromQrCode.path[3] == '/'
                    ) {
                        val posl_so = url.substring(url.indexOf("so/") + 3)
                        val layerId = posl_so.substring(0, posl_so.indexOf("/")).toLong()
                        val objectId = posl_so.substring(posl_so.indexOf("/") + 1, posl_so.length).toLong()

                        mLaunchLayerObjectActivityAction.setValue(Event(LayerObjectsDetailsParams(layerId, objectId, false)))
                    } else {
                        mToastMessage.setValue(Event(android.R.string.httpErrorBadUrl))
                    }
                }
            }
        } catch (error: Exception) {
            mErrorMessage.setValue(Event(IncorrectLinkException()))
        }
    }

    fun updateCatalogs() {
        // Only emits the event; the observer performs the update.
        mLaunchUpdateCatalogsAction.value = Event(Unit)
    }
}
