/*
 * Keeps the current account and its most recently loaded flexible settings JSON in one
 * process-wide object. init and updateAccount store the account, fetch the JSON through a
 * repository built from that account's user, and save it in flexibleJson. getFlexible turns that
 * string into a Flexible with Gson, and the parse functions pick single sections out of a
 * Flexible, giving null when a level along the path is null. loadLegacySettings configures and
 * starts the tracker from server configuration. init or updateAccount must run first, because
 * account is lateinit.
 */
package ru.gs.sscclient

import com.google.gson.Gson
import ru.gs.draralor.tracker.TrackerManager
import ru.gs.sscclient.arch.data.commonexternal.User
import ru.gs.sscclient.arch.data.flexible.FlexibleDataRepositoryImpl
import ru.gs.sscclient.arch.remote.flexible.Flexible
import ru.gs.sscclient.arch.remote.flexible.mobileapp.Camera
import ru.gs.sscclient.arch.remote.flexible.mobileapp.GalleryAttach
import ru.gs.sscclient.arch.remote.flexible.mobileapp.Mobileapp
import ru.gs.sscclient.arch.remote.flexible.mobileapp.TimeLapseVideo
import ru.gs.sscclient.arch.remote.flexible.mobileapp.WebView
import ru.gs.sscclient.arch.remote.flexible.monitoring.MonitoringModes
import ru.gs.sscclient.jext.multi.JServerConfiguration
import ru.gs.sscclient.mngrs.dialogs.DialogActivity
import ru.gs.sscclient.utils.logs.FileLog
import timber.log.Timber

object AccountFlexibleSettingManager {
    /**
     * Reading this before init or updateAccount has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var account: Account

    class Account(val user: User, val senderId: String?, val glonassId: Long?, val trackerState: Boolean)

    suspend fun init(account: Account) {
        this.account = account

        val accountId = account.user.accId
        Timber.tag(TAG).d("init flexible settings manager")
        /**
         * Any failure while loading is logged and swallowed, so startup carries on and
         * flexibleJson keeps whatever it held before, null on a first run.
         */
        try {
            updateAccount(account, false)
            Timber.tag(TAG)
                .i("при запуске ActiveMap Mobile для account $accountId успешно загрузились FlexibleSettings")
        } catch (e: Throwable) {
            Timber.tag(TAG)
                .e("при запуске ActiveMap Mobile для account $accountId прозошла ошибка загрузки FlexibleSettings")
            e.printStackTrace()
        }
    }

    /**
     * The account is replaced before loading, so load builds its repository from this account's
     * user. The loaded JSON is also returned to the caller.
     */
    suspend fun updateAccount(account: Account, refresh: Boolean): String {
        Timber.tag(TAG).d("updateAccount")
        this.account = account
        val json = load(refresh)
        return json
    }

    private suspend fun load(refresh: Boolean): String {
        Timber.tag(TAG).d("load")
        // A new repository is created on every call, and refresh is passed straight to its get.
        val json = FlexibleDataRepositoryImpl(account.user).get(refresh)
        // Stored before returning so a later getFlexible parses this latest copy.
        flexibleJson = json
        Timber.tag(TAG).d("onSuccess")
        return json
    }

    val TAG = "AccountFlexibleManager"

    fun loadLegacySettings() {
        try {
            Timber.tag(TAG).d("loadLegacySettings")
            val settings = JServerConfiguration()
            settings.fillDataFromServer()

            // A missing glonassId is sent as 0.
            TrackerManager.setBaseSettings(
                account.senderId,
                account.glonassId ?: 0,
                settings.daemonHost,
                settings.daemonPort
            )
            TrackerManager.setLocationSendingInterval(
                account.senderId,
                settings.timerSendingFrequency
            )
            TrackerManager.setUseGeoFenceForSleepMode(account.senderId, true, 0)
            TrackerManager.setActivityProperties(
                account.senderId,
                settings.activityFastTime,
            settings.activityFastDistance,
                settings.activityWalkingTime,
                settings.activityWalkingDistance
            )

            // Starts only after every setting above has been applied. If an earlier call throws,
            // the exception is logged and the tracker is not started.
            TrackerManager.startTracker(account.senderId)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e.toString())
        }
    }

    // эти данные еще потом используются
    var flexibleJson: String? = null

    fun parseMonitoringModesData(flexible: Flexible?): MonitoringModes? {
        // Every level is checked for null, so a partial configuration yields null instead of
        // throwing.
        if (flexible != null && flexible.configuration != null && flexible.configuration.geolocation != null && flexible.configuration.geolocation.monitoringModes != null) return flexible.configuration.geolocation.monitoringModes
        return null
    }

    fun parseCameraData(flexible: Flexible?): Camera? {
        if (flexible != null && flexible.configuration != null && flexible.configuration.mobileapp != null) return flexible.configuration.mobileapp.camera
        return null
    }

    fun parseWebViewData(flexible: Flexible?): WebView? {
        if (flexible != null && flexible.configuration != null && flexible.configuration.mobileapp != null) return flexible.configuration.mobileapp.webView
        return null
    }

    fun parseWebViewMenusData(flexible: Flexible?): List<WebView>? {
        // Only menu entries with a non-null urlTemplate are returned, so null entries are dropped
        // as well.
        if (flexible != null && flexible.configuration != null && flexible.configuration.mobileapp != null) return flexible.configuration.mobileapp.webViewMenus.filter { it?.urlTemplate != null}
        return null
    }

    fun parseGalleryAttachData(flexible: Flexible?): GalleryAttach? {
        if (flexible != null && flexible.configuration != null && flexible.configuration.mobileapp != null) return flexible.configuration.mobileapp.galleryAttach
        return null
    }

    fun parseMobileAppData(flexible: Flexible?): Mobileapp? {
        if (flexible != null && flexible.configuration != null && flexible.configuration.mobileapp != null) return flexible.configuration.mobileapp
        return null
    }

    fun parseTimeLapseData(flexible: Flexible?): TimeLapseVideo? {
        if (flexible != null && flexible.configuration != null && flexible.configuration.mobileapp != null) return flexible.configuration.mobileapp.timeLapseVideo
        return null
    }

    fun getFlexible(): Flexible? {
        var flexible: Flexible? = null
        try {
            // Gson gives null for a null flexibleJson. Malformed JSON throws, which logs the
            // error, shows an error dialog and makes the method return null.
            flexible = Gson().fromJson(flexibleJson, Flexible::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            FileLog.e(e)
            MyApp.context.let {
                DialogActivity.showError(
                    it,
                    it.getString(R.string.error_updating_catalog),
                    it.getString(R.string.error_updating_catalog),
                    e
                )
            }
        }
        return flexible
    }

}
