package ru.gs.sscclient.domain.settings

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.gs.sscclient.domain.SuspendUseCase

/**
 * JPEG quality values (percent) offered for compressing photos; the stored default is 80.
 */
class GetAvailableImageQualityRatesUseCase @Inject constructor(dispatcher: CoroutineDispatcher) :
    SuspendUseCase<Unit, List<String>>(dispatcher) {

    override suspend fun execute(parameters: Unit): List<String> =
        listOf("10", "20", "30", "40", "50", "60", "70", "80", "90", "100")
}
