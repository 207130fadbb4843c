/*
 * Dagger module that binds the delegate interface to a new
 * BoundingBoxLayerObjectsViewModelDelegateImpl. The binding is unscoped, so each injection gets
 * its own instance.
 */
package ru.gs.sscclient.ui.base.map.boundingboxlayerobjects

import dagger.Module
import dagger.Provides

@Module
class LayerObjectsViewModelDelegateModule {

    @Provides
    fun provideLayersViewModelDelegateModule(): BoundingBoxLayerObjectsViewModelDelegate {
        return BoundingBoxLayerObjectsViewModelDelegateImpl()
    }
}
