/*
 * Runs as a suspend lambda after the user switches account. It saves the chosen account to the
 * flexible settings and applies that account's monitoring modes to the tracker when tracking is
 * on. Then it re-authenticates against the account's server when the network is online, or opens
 * the main screen straight away when offline. If the stored flexible data cannot be parsed as
 * JSON, the tracker gets an empty settings list, and neither authentication nor navigation happens
 * in this call.
 */
package ru.gs.sscclient.ui.changeaccount

import com.google.gson.JsonSyntaxException

import kotlinx.coroutines.CoroutineScope

import ru.gs.sscclient.AccountFlexibleSettingManager
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.arch.remote.flexible.monitoring.MonitoringModes
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.tracker.MapMobileTrackerManager
import ru.gs.sscclient.utils.logs.FileLog

// Coroutine run after the account has been changed: stores the account settings, then re-authenticates or opens the main screen
internal class ChangeAccountActivityAccountChangedClosure2(
    private val appAccount: AppAccount?,
    private val activity: ChangeAccountActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Builds the settings record from the chosen account's user, senderId, glonassId and
        // tracking flag.
        val account =
            AccountFlexibleSettingManager.Account(
                appAccount!!.toUser(),
                appAccount.senderId,
                appAccount.glonassId,
                appAccount.isTrackingEnabled
            )

        AccountFlexibleSettingManager.updateAccount(account, false)
        try {
            // применяем параметры отслеживания аккаунта по умолчанию
            val objMonitoringModeData: MonitoringModes? =
                AccountFlexibleSettingManager.parseMonitoringModesData(AccountFlexibleSettingManager.getFlexible())
            // Monitoring modes go to the tracker only for accounts with tracking enabled;
            // otherwise the tracker settings are left as they were.
            if (appAccount.isTrackingEnabled) {
                MapMobileTrackerManager.setSetting(
                    activity,
                    objMonitoringModeData!!.android
                )
            }
            // Online, the view model authenticates with the account's server URL, login and
            // password; offline, authentication is skipped and the main activity opens directly.
            if (MyApp.getInstance().isNetworkStateOnline) {
                activity.viewModel.auth(appAccount.serverUrl, appAccount.login, appAccount.password)
            } else activity.launchMainActivity()


        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            FileLog.e(e)
            // When parsing fails, the tracker is reset to an empty settings list.
            MapMobileTrackerManager.setSetting(activity, listOf())
        }
    }
}
