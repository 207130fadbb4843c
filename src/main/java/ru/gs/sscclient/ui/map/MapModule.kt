/*
 * Dagger module that makes MapFragment injectable, with its injector held in the fragment scope.
 */
package ru.gs.sscclient.ui.map

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.gs.sscclinet.shared.di.FragmentScoped

@Module
abstract class MapModule {
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributesAndroidInjectorMapFragment(): MapFragment
}
