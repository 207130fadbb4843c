package ru.gs.sscclient.domain.settings

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.gs.sscclient.domain.SuspendUseCase

/**
 * Longest side (pixels) a photo is shrunk to; the settings dialog has a title for each of these.
 */
class GetAvailableSizeRatesUseCase @Inject constructor(dispatcher: CoroutineDispatcher) :
    SuspendUseCase<Unit, List<String>>(dispatcher) {

    override suspend fun execute(parameters: Unit): List<String> =
        listOf("256", "352", "480", "858", "1280", "1920", "2560", "3840", "5120", "7680")
}
