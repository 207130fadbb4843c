/*
 * Dagger module that provides an unscoped delegate, so each injection point gets a fresh instance
 * with empty state.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields

import dagger.Module
import dagger.Provides

@Module
class EditLayerObjectFieldsViewModelDelegateModule {

    @Provides
    fun provideEditLayerObjectFieldsViewModelDelegate(): EditLayerObjectFieldsViewModelDelegate {
        return EditLayerObjectFieldsViewModelDelegateImpl()
    }
}
