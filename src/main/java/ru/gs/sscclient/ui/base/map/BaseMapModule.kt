/*
 * A Dagger module for the map screens. Each abstract method marked ContributesAndroidInjector
 * makes Dagger generate a subcomponent that injects members into that fragment type. The
 * FragmentScoped annotation is applied to that subcomponent, so scoped bindings are shared only
 * within one fragment instance's injection. The final Binds method puts MapViewModel into a
 * multibound map keyed by its class, so a ViewModel factory reading that map can create it. It
 * requires MapViewModel to have an injectable constructor. A new map fragment needs its own
 * contributor here, or dagger.android has no injector factory for it.
 */
package ru.gs.sscclient.ui.base.map

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

import ru.gs.sscclient.ui.base.map.boundingboxlayerobjects.BaseBoundingBoxLayerObjectsFragment
import ru.gs.sscclient.ui.base.map.layerobjectdetails.LayerObjectDetailsBottomSheetFragment
import ru.gs.sscclient.ui.base.map.layerobjectdetails.MapLayerObjectDetailsFragment
import ru.gs.sscclient.ui.base.map.layerobjects.LayerObjectsListPopUpFragment
import ru.gs.sscclient.ui.base.map.layerobjects.MapLayerObjectsFragment
import ru.gs.sscclient.ui.base.map.layers.LayersMenuSelectionDialogFragment
import ru.gs.sscclient.ui.base.map.layers.LayersSortSelectionDialogFragment
import ru.gs.sscclient.ui.base.map.layers.MapLayersFragment
import ru.gs.sscclient.ui.base.map.layers.ShowSelectedLayersPopUpFragment
import ru.gs.sscclient.ui.base.map.searchlayerobjects.SearchLayerObjectsSheetFragment
import ru.gs.sscclient.ui.base.map.users.MapUsersFragment
import ru.gs.sscclient.ui.base.map.users.UsersSortSelectionDialogFragment
import ru.gs.sscclient.ui.base.map.users.filter.MapUsersFilterFragment
import ru.gs.sscclient.ui.base.map.users.selecteduserinfo.MapSelectedUserInfoFragment
import ru.gs.sscclient.ui.pointmap.PointMapFragment
import ru.gs.sscclient.ui.trackmap.MapListFragmentForTrack
import ru.gs.sscclinet.shared.di.FragmentScoped
import ru.gs.sscclinet.shared.di.ViewModelKey

/**
 * The module is abstract and holds no state. Dagger reads only the annotations, so none of these
 * methods ever runs. They take effect only once a component includes this module.
 */
@Module
abstract class BaseMapModule {

    /**
     * No modules are listed on any contributor. Each generated subcomponent therefore sees only
     * the bindings visible from the component that includes this module.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributePointMapFragment(): PointMapFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeMapListFragmentForTrack(): MapListFragmentForTrack

    /**
     * dagger.android picks the injector by the fragment's exact runtime class, so a subclass is
     * not covered by its parent's entry and needs a line of its own.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeBaseMapFragment(): BaseMapFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeMapLayersFragment(): MapLayersFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeMapUsersFragment(): MapUsersFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeMapSelectedUserInfoFragment(): MapSelectedUserInfoFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeMapLayerObjectDetailsFragment(): MapLayerObjectDetailsFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeMapLayerObjectsFragment(): MapLayerObjectsFragment

    /**
     * The method name plays no part here. Dagger keys the injector by the return type, here
     * BaseBoundingBoxLayerObjectsFragment.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeMapLayerEntityFragment(): BaseBoundingBoxLayerObjectsFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeLayerObjectDetailsBottomSheetFragment(): LayerObjectDetailsBottomSheetFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeSearchLayerObjectsSheetFragment(): SearchLayerObjectsSheetFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeLayersMenuSelectionDialogFragment(): LayersMenuSelectionDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeLayersSortSelectionDialogFragment(): LayersSortSelectionDialogFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeUsersSortSelectionDialogFragment(): UsersSortSelectionDialogFragment

    /**
     * Likewise keyed by the return type, MapUsersFilterFragment, whatever the method is called.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeMapUsersFilterBottomSheetBottomSheetFragment(): MapUsersFilterFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeLayerObjectsListPopUpFragment(): LayerObjectsListPopUpFragment

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun contributeShowSelectedLayersPopUpFragment(): ShowSelectedLayersPopUpFragment

    //для создания mapViewModel
    @Binds
    @IntoMap
    @ViewModelKey(MapViewModel::class)
    internal abstract fun bindMapViewModel(viewModel: MapViewModel): ViewModel
}
