/*
 * Dagger module that puts ChangeAccountViewModel into the ViewModel map under its class key, so
 * the injected ViewModelProvider.Factory can create it.
 */
package ru.gs.sscclient.ui.changeaccount

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class ChangeAccountModule {

    @Binds
    @IntoMap
    @ViewModelKey(ChangeAccountViewModel::class)
    internal abstract fun bindInviteMailViewModel(viewModel: ChangeAccountViewModel): ViewModel
}
