/*
 * Streams the layer groups held by the layers controller as Result values: Loading first, then
 * Success with one collapsed, inactive ExpandableLayerGroup per cached group, or Error if any step
 * throws. The Boolean parameter decides whether groups are fetched before the cache is read.
 */
package ru.gs.sscclient.domain.map.layers

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.gs.layerobjectslib.controllers.LayersController
import ru.gs.sscclient.domain.FlowUseCase
import ru.gs.sscclient.ui.base.map.layers.ExpandableLayerGroup
import ru.gs.sscclient.ui.base.map.layers.LayersViewModelDelegateImpl
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class LoadLayersGroupListUseCase @Inject constructor(dispatcher: CoroutineDispatcher,
        val layersController: LayersController
): FlowUseCase<Boolean, List<ExpandableLayerGroup>>(dispatcher) {

    override fun execute(parameters: Boolean): Flow<Result<List<ExpandableLayerGroup>>> = flow {
        try {
            emit(Result.Loading)
            // refresh the groups before reading them from the cache
            if (parameters) {
                layersController.fetchLayersGroup()
            }

            val allUiLayers = layersController.getUiLayersGroupFromCache()
                .map {
                    ExpandableLayerGroup(
                        it.id, it.name, it.layers,
                        groupAndLayersNames = it.name.lowercase(Locale.getDefault()) + " " + LayersViewModelDelegateImpl.mergeNames(
                            it.layers
                        ),
                        hasServiceLayers = it.layers.any { it.layerInfo.access?.serviceObjects == true },
                        isExpanded = false,
                        isActive = false
                    )
                }

            emit(Result.Success(allUiLayers))
        }catch (e: Exception){
            FileLog.e("Error happen during $e")
            e.printStackTrace()
            FileLog.e(e)
            emit(Result.Error(e))
        }
    }
}
