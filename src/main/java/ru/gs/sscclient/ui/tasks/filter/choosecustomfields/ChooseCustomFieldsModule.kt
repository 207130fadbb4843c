/*
 * Dagger module that binds ChooseCustomFieldsViewModel into the multibound ViewModel map, keyed by
 * its class.
 */
package ru.gs.sscclient.ui.tasks.filter.choosecustomfields

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class ChooseCustomFieldsModule {
    @Binds
    @IntoMap
    @ViewModelKey(ChooseCustomFieldsViewModel::class)
    internal abstract fun bindLaunchViewModel(viewModel: ChooseCustomFieldsViewModel): ViewModel
}
