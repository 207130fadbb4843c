/*
 * Dagger module that provides FilterViewModelDelegate as a new FilterViewModelDelegateImpl on each
 * injection, since the method has no scope.
 */
package ru.gs.sscclient.ui.base.layerobjects.filter

import dagger.Module
import dagger.Provides

@Module
class LayerObjectsFilterViewModelDelegateModule {

    @Provides
    fun provideLayerObjectsFilterViewModelDelegate(): FilterViewModelDelegate {
        return FilterViewModelDelegateImpl()
    }
}
