/*
 * Dagger module that declares what the choose-object flow can inject. Four fragments get generated
 * Android injectors, and the shared layer-objects ViewModel is registered in a multibound map.
 */
package ru.gs.sscclient.ui.task.chooseserviceobject

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import ru.gs.sscclient.ui.base.layerobjects.LayerObjectsViewModel
import ru.gs.sscclient.ui.base.map.layers.LayersMenuSelectionDialogFragment
import ru.gs.sscclient.ui.base.map.layers.LayersSortSelectionDialogFragment
import ru.gs.sscclient.ui.serviceobjects.servicelayerssheet.ServiceLayersFragment
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

@Module
abstract class ChooseServiceObjectModule {

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeChooseServiceObjectFragment(): ChooseServiceObjectFragment

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeLayersFragment(): ServiceLayersFragment

    /**
     * Adds LayerObjectsViewModel to the ViewModel map under its class key, so a lookup by that
     * class yields an instance.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LayerObjectsViewModel::class)
    internal abstract fun bindServiceObjectsViewModel(viewModel: LayerObjectsViewModel): ViewModel

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeLayersMenuSelectionDialogFragment(): LayersMenuSelectionDialogFragment

    @ContributesAndroidInjector
    @FragmentScoped
    internal abstract fun contributeLayersSortSelectionDialogFragment(): LayersSortSelectionDialogFragment

}
