package ru.gs.sscclient.ui.settings

import kotlinx.coroutines.CoroutineScope
import ru.gs.sscclient.R
import ru.gs.sscclinet.shared.result.Event

// Reports a successful cache cleaning to the view model's message LiveData
internal class SettingsViewModelOnCleanCacheSettingClickedClosure1x1(
    private val model: SettingsViewModel
) : suspend (CoroutineScope) -> Unit
{
    // The scope argument goes unused; this only writes the message, so it must run where
    // LiveData.value may be set, which is the main thread.
    override suspend fun invoke(scope: CoroutineScope)
    {
        model.mCleaningCacheResultMessage.value = Event(R.string.cache_cleaned)
    }
}
