/*
 * Puts StickersViewModel into Dagger's ViewModel map under its class key, so a factory that reads
 * that map can build it.
 */
package ru.gs.sscclient.ui.stickers

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class StickersModule {

    @Binds
    @IntoMap
    @ViewModelKey(StickersViewModel::class)
    internal abstract fun stickersViewModelViewModel(viewModel: StickersViewModel): ViewModel

}
