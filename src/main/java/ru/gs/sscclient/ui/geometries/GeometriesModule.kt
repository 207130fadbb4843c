/*
 * Dagger module that generates a fragment-scoped Android injector for GeometriesFragment, the list
 * of map geometries, so it receives injected dependencies.
 */
package ru.gs.sscclient.ui.geometries

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ru.gs.sscclient.fragments.GeometriesFragment
import ru.gs.sscclinet.shared.di.FragmentScoped

@Module
abstract class GeometriesModule {

    /**
     * Список геометрий карты
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributesAndroidInjectorGeometriesFragment(): GeometriesFragment

}
