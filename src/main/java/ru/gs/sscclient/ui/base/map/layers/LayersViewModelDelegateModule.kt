/*
 * Dagger module that supplies the layers view model delegate. The provider has no scope
 * annotation, so each injection builds a new LayersViewModelDelegateImpl with its own
 * LoadLayersGroupListUseCase, made from the injected dispatcher and layers controller, plus the
 * local layer objects data source.
 */
package ru.gs.sscclient.ui.base.map.layers

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import ru.gs.layerobjectslib.controllers.LayersController
import ru.gs.layerobjectslib.data.local.LocalLayerObjectsDataSource
import ru.gs.sscclient.domain.map.layers.LoadLayersGroupListUseCase

@Module
class LayersViewModelDelegateModule {

    @Provides
    fun provideLayersViewModelDelegateModule(
        coroutineDispatcher: CoroutineDispatcher,
        layersController: LayersController,
        layerObjectsDataSource: LocalLayerObjectsDataSource

    ): LayersViewModelDelegate {

        return LayersViewModelDelegateImpl(
            LoadLayersGroupListUseCase(coroutineDispatcher, layersController),
            layerObjectsDataSource
        )
    }

}
