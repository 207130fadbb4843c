/*
 * Collects the repository's service layer flow and selects an emitted layer when none is selected
 * yet, then initialises the filter delegate with the repository's controller.
 */
package ru.gs.sscclient.ui.base.layerobjects

import kotlinx.coroutines.CoroutineScope

internal class LayerObjectsViewModelLoadedLayersObserverClosure1x2(
    private val model: LayerObjectsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        model.serviceObjectsRepository.serviceLayerFlow.collect { layerInfo ->
            if(model.mSelectedLayer.value == null){
                model.mSelectedLayer.value = layerInfo
                model.initFilterViewModelDelegate(model.serviceObjectsRepository.controller)
            }
        }
    }
}
