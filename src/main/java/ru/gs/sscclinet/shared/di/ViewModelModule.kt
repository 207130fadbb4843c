/*
 * Dagger module whose single @Binds maps requests for ViewModelProvider.Factory to the given
 * factory, with no method body needed.
 */
package ru.gs.sscclinet.shared.di

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module

/**
 * Makes [MapMobileViewModelFactory] the [ViewModelProvider.Factory] every injected screen gets.
 */
@Module
@Suppress("UNUSED")
abstract class ViewModelModule {

    @Binds
    internal abstract fun bindViewModelFactory(factory: MapMobileViewModelFactory):
            ViewModelProvider.Factory
}
