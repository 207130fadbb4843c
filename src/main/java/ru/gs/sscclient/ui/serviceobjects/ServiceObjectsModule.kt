/*
 * Registers Dagger Android injectors, each fragment-scoped, for the service objects fragment, the
 * filter fragment and the layers sheet. It also puts LayerObjectsViewModel into the multibound
 * ViewModel map, keyed by its class.
 */
package ru.gs.sscclient.ui.serviceobjects

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

import ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel
import ru.gs.sscclient.ui.base.layerobjects.filter.FilterFragment
import ru.gs.sscclient.ui.serviceobjects.servicelayerssheet.ServiceLayersFragment
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class ServiceObjectsModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeServiceObjectsFragment(): ServiceObjectsFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeFilterFragment(): FilterFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeLayersFragment(): ServiceLayersFragment

    @Binds
    @IntoMap
    @ViewModelKey(LayerObjectsViewModel::class)
    internal abstract fun bindServiceObjectsViewModel(viewModel: LayerObjectsViewModel): ViewModel

}
