package ru.gs.sscclient.domain.settings

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.gs.sscclient.domain.SuspendUseCase

/**
 * Video capture quality: "0" low, "1" high (the camera intent's quality extra).
 */
class GetAvailableVideoQualityRatesUseCase @Inject constructor(dispatcher: CoroutineDispatcher) :
    SuspendUseCase<Unit, List<String>>(dispatcher) {

    override suspend fun execute(parameters: Unit): List<String> = listOf("0", "1")
}
