/*
 * Adds MainActivityViewModel to the view model map under its class key, so the injected factory
 * can create it.
 */
package ru.gs.sscclient.ui

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ru.gs.sscclinet.shared.di.ViewModelKey

/**
 * Registers the main screen's view model in the view model map of MainActivity's graph.
 */
@Module
abstract class MainActivityModule {

    @Binds
    @IntoMap
    @ViewModelKey(MainActivityViewModel::class)
    internal abstract fun bindMainActivityViewModel(viewModel: MainActivityViewModel): ViewModel
}
