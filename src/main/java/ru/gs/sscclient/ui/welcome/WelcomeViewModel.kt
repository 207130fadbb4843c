/*
 * Runs the welcome screen's first download for the active account. init starts it, and
 * startDownLoading collects DownloadDictionariesUseCase and forwards its progress. Once a result
 * reports the download over, it collects FlexibleConfigurationUseCase inside the same job. When
 * that ends in success or error, the catalog flags are written, the update observer is set up for
 * the account, and downloadingDataFinishedWithSuccess gets the account. Errors go to
 * mErrorMessage, inherited from BaseViewModel, and a retry simply calls startDownLoading again.
 */
package ru.gs.sscclient.ui.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.domain.welcome.DownloadDictionariesUseCase
import ru.gs.sscclient.domain.welcome.DownloadProgress
import ru.gs.sscclient.domain.welcome.FlexibleConfigurationUseCase
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.ui.monitoring.MonitoringViewModelDelegate
import ru.gs.sscclient.ui.settings.catalogsLastUpdateKey
import ru.gs.sscclinet.shared.result.Event
import ru.gs.sscclinet.shared.result.Result

/**
 * Downloads the catalogs of the signed-in account (with progress), then its flexible settings;
 * when both are done the account is reported and the download is marked as finished.
 */
class WelcomeViewModel @Inject constructor(
    private val downloadDictionariesUseCase: DownloadDictionariesUseCase,
    private val flexibleConfigurationUseCase: FlexibleConfigurationUseCase,
    accountInteractDelegate: AccountInteractDelegate,
    monitoringViewModelDelegate: MonitoringViewModelDelegate
) : BaseViewModel(),
    AccountInteractDelegate by accountInteractDelegate,
    MonitoringViewModelDelegate by monitoringViewModelDelegate {

    /** The account whose catalogs are downloaded (the active one). */
    val account: AppAccount
        get() = AppAccount.get()

    /**
     * Starts at 0 of 0, so the progress view has a value before the first report.
     */
    private val mProgress = MutableLiveData(DownloadProgress(0, 0))
    val progress: LiveData<DownloadProgress>
        get() = mProgress

    private val mDownloadingDataFinishedWithSuccess = MutableLiveData<AppAccount>()
    val downloadingDataFinishedWithSuccess: LiveData<AppAccount>
        get() = mDownloadingDataFinishedWithSuccess

    /**
     * The running download, kept so that a restart can cancel it first.
     */
    private var downloadJob: Job? = null

    init {
        startDownLoading()
    }

    /** Starts (or restarts, after an error) the download. */
    fun startDownLoading() {
        // Cancelling first keeps a retry from running two downloads that write progress at once.
        downloadJob?.cancel()
        val account = AppAccount.get()
        if (account == null) {
            // Without an active account nothing is downloaded, and this error is the only output.
            mErrorMessage.value = Event(IllegalStateException("No active account"))
            return
        }
        downloadJob = viewModelScope.launch {
            try {
                downloadDictionariesUseCase(account).collect { result ->
                    when (result) {
                        is Result.Success -> {
                            result.data.progress?.let { mProgress.value = it }
                            // The configuration load runs inside this collector, so later
                            // dictionary results wait until it has finished.
                            if (result.data.downloadIsOver) loadFlexibleConfiguration(account)
                        }
                        is Result.Error -> mErrorMessage.value = Event(result.exception)
                        else -> Unit
                    }
                }
            } catch (e: Exception) {
                // DownloadDictionariesUseCase asks the server's version before its flow starts.
                mErrorMessage.value = Event(e)
            }
        }
    }

    private suspend fun loadFlexibleConfiguration(account: AppAccount) {
        flexibleConfigurationUseCase(account._Id).collect { result ->
            // On an error the use case has loaded the legacy settings, which the account then
            // works with.
            if (result is Result.Success || result is Result.Error) {
                // startNavigationActivity reads this same flag key to decide whether the main
                // screen opens on the catalog-loading page. apply updates the in-memory
                // preferences at once, so the screen opened next already sees the flag.
                MyApp.getCatalogPrefs().edit()
                    .putBoolean("CATALOGS_LOAD_FINISH_WITH_SUCCESS TIME", true)
                    .putLong(catalogsLastUpdateKey(account._Id), System.currentTimeMillis())
                    .apply()
                // From now on the catalogs follow the server's versions by themselves.
                MyApp.getInstance().sscUpdateObservable.initializeForAccount(account, false)
                // Posted only after the prefs are written and the update observer is set, so
                // whoever reacts to the account finds both ready.
                MyApp.getInstance().sscUpdateObservable.manualDownloadFinished(account)
                mDownloadingDataFinishedWithSuccess.value = account
            }
        }
    }
}
