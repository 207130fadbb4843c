package ru.gs.sscclient.ui.settings

import kotlinx.coroutines.CoroutineScope
import ru.gs.sscclient.R
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Event

// Logs the failure and reports a cache cleaning error to the view model's message LiveData
internal class SettingsViewModelOnCleanCacheSettingClickedClosure1x2(
    private val e: Exception,
    private val model: SettingsViewModel
) : suspend (CoroutineScope) -> Unit
{
    // Runs after cleaning failed; the exception is logged before the user-facing error message is
    // published.
    override suspend fun invoke(scope: CoroutineScope)
    {
        FileLog.e(e)
        model.mCleaningCacheResultMessage.value = Event(R.string.error_during_cache_cleaning)
    }
}
