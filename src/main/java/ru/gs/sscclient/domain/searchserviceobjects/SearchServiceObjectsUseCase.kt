/*
 * Searches service layer objects as a Flow that first emits Loading and then a single Success or
 * Error. With no network, or when the controller is in offline mode, it filters cached objects
 * locally. Otherwise it delegates the query and the optional user location to the controller. Any
 * throwable from either path is logged and turned into Result.Error instead of failing the flow.
 */
package ru.gs.sscclient.domain.searchserviceobjects

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.layerobjectslib.models.LayerObjectCredential
import ru.gs.layerobjectslib.models.UserGeolocation
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.mngrs.layerobjects.CacheLayerObjectsDataSource
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class SearchServiceObjectsUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    val networkUtils: NetworkUtils,
    val cacheLayerObjectsDataSource: CacheLayerObjectsDataSource
) : FlowUseCase<SearchServiceObjectsUseCaseParams, List<LayerObjectCredential>>(dispatcher) {
    override fun execute(parameters: SearchServiceObjectsUseCaseParams): Flow<Result<List<LayerObjectCredential>>> {
        return flow {
            try {
                emit(Result.Loading)
                if (!networkUtils.hasNetworkConnection() || parameters.controller.isOfflineModeActive()) {
                    // Offline: keep cached objects whose text contains every word of the query
                    val cachedObjects = cacheLayerObjectsDataSource.getCachedLayerObjectData()?.objects?.filterNotNull() ?: emptyList()
                    val filteredList: MutableList<LayerObjectCredential> = mutableListOf()
                    cachedObjects.forEach { loc ->
                        val searchableFields: MutableList<String> = mutableListOf()
                        // Only fields whose metadata has search set take part in matching. A null
                        // value counts as an empty string.
                        loc.layerInfo.fieldsMeta.filter { fm -> fm.search }
                            .forEach { fm ->
                                val v = loc.fields.first { it.keyName == fm.keyName }.value
                                searchableFields.add(v ?: "")
                            }
                        var wordsMatches = true
                        // Splitting on single spaces yields empty words for repeated spaces, and
                        // an empty word is contained in any text. An empty query therefore matches
                        // every cached object.
                        parameters.query.split(" ").forEach { q ->
                            val locationName = loc.title ?: "id=${loc.identifier}"
                            // The text is the title (or id=identifier), an underscore, the
                            // subtitle, then the searchable fields joined with underscores. For
                            // example, Pump, North and [A1, B2] give pump_northa1_b2, so the query
                            // pump b2 matches.
                            if (!"${locationName}_${loc.subtitle}${searchableFields.joinToString("_")}".lowercase(
                                    Locale.getDefault()
                                )
                                    .contains(
                                        q.lowercase(Locale.getDefault())
                                    )
                            ) {
                                // There is no early exit: the remaining words are still checked,
                                // but one miss keeps the object out.
                                wordsMatches = false
                            }
                        }
                        if (wordsMatches) filteredList.add(loc)
                    }
                    emit(Result.Success(filteredList))
                } else {
                    emit(
                        Result.Success(
                            parameters.controller.fetchObjectsByQuerySearch(
                                query = parameters.query,
                                userGeolocation = parameters.userLocation?.run {
                                    // Location time is in milliseconds and is converted to whole
                                    // seconds by integer division, so 12345 becomes 12.
                                    UserGeolocation(
                                        lat = latitude,
                                        lon = longitude,
                                        locationTimeSec = time / 1000
                                    )
                                }
                            )
                        )
                    )
                }
            } catch (throwable: Throwable) {
                // Catching Throwable lets network and lookup failures reach collectors as
                // Result.Error after being written to the file log.
                FileLog.e(throwable)
                emit(Result.Error(throwable))
                throwable.printStackTrace()
            }
        }
    }
}
